/*
 * Runs the captcha and SMS-code steps of a form that also takes a user name. loadCaptcha fetches a
 * fresh image under a new clock-based key. requestSmsCode sends phone, captcha answer and key, and
 * starts a 60-second button countdown as soon as it subscribes. verifySms checks the code through
 * checkRegister. Network work runs on the io scheduler and results come back on the main thread.
 * All subscriptions share one CompositeDisposable cleared by onStop, and countdownDisposable lets
 * a failed request stop just the countdown, restore the button and fetch a new captcha.
 */
package net.quavato.aqnc.login;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.ApiConfig;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

public class CaptchaPresenterImpl implements CaptchaContract.CaptchaPresenter {
    private CaptchaContract.CaptchaView view;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Handle of the running countdown, kept apart from the composite so resetCountdown can stop
     * only the countdown; null before the first countdown and after a reset.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Application context for Glide, so the image load follows the application's lifecycle rather
     * than the screen's.
     */
    private Context appContext;

    public CaptchaPresenterImpl(CaptchaContract.CaptchaView view, Context context) {
        this.view = view;
        this.appContext = context.getApplicationContext();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear disposes every request and countdown added so far but leaves the composite usable,
        // so later calls still register; results that would arrive afterwards no longer reach the
        // view.
        disposables.clear();
    }

    @Override
    public void loadCaptcha() {
        // Each load gets a new key from the clock; it goes into the URL as sessionkey and back to
        // the view with the image, so the view can pass it to requestSmsCode with the typed
        // answer.
        final String key = String.valueOf(System.currentTimeMillis());

        final String url = ApiConfig.getCaptchaUrl() + "?sessionkey=" + key;
        // Glide decodes the image as a Bitmap with memory and disk caching turned off, so every
        // call downloads the image again.
        com.bumptech.glide.Glide.with(appContext)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        view.showCaptcha(resource, key);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A failed load still hands the view the new key, with a null bitmap, so
                        // the old image and key are replaced either way.
                        view.showCaptcha(null, key);
                    }
                });
    }

    @Override
    public void requestSmsCode(String phone, String captcha, String key) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onError("无网络连接");
            return;
        }
        RetrofitClient.getInstance().getApiService().sendMobileCode(phone, captcha, key)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((DataBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AppLogger.warn(e.toString());
                        view.onError("网络不给力");
                        // A failed request cancels the countdown, restores the button text and
                        // loads a new captcha under a new key.
                        resetCountdown();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                        // The countdown begins on subscription, before any reply, so the button
                        // switches to seconds at once; both failure paths undo it through
                        // resetCountdown.
                        startCountdown();
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        // Only code "10000" counts as success and shows the server message as a
                        // toast; any other code, null included, goes to onError and resets as on
                        // network failure.
                        if ("10000".equals(dataBean.getCode())) {
                            view.showToast(dataBean.getMsg());
                        } else {
                            view.onError(dataBean.getMsg());
                            resetCountdown();
                        }
                    }
                });
    }

    @Override
    public void startCountdown() {
        // emits the remaining seconds from 60 down to 0, one per second
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Trace: i = 0 emits 60, i = 59 emits 1, i = 60 emits 0 and, after that last
                // one-second sleep, completes; i then reaches 61 and the loop ends, so 61 values
                // span about 61 seconds.
                int i = 0;
                while (i < 61) {
                    try {
                        emitter.onNext(60 - i);
                        Thread.sleep(1000);
                        if (i == 60) {
                            emitter.onComplete();
                        }
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Integer seconds) {
                        handleCountdown(seconds);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        countdownDisposable = d;
                        disposables.add(d);
                    }

                    void handleCountdown(Integer seconds) {
                        // At 0 the button returns to the idle text "获取验证码"; any other value shows
                        // seconds, e.g. 45 becomes "45 秒".
                        if (seconds == 0) {
                            CaptchaPresenterImpl.this.view.setCaptchaButtonText("获取验证码");
                        } else {
                            CaptchaPresenterImpl.this.view.setCaptchaButtonText(String.format("%d 秒", seconds));
                        }
                    }
                });
    }

    private void resetCountdown() {
        if (countdownDisposable != null) {
            // delete removes the handle from the composite without disposing it, so dispose is
            // called next and no dead entry stays behind.
            disposables.delete(countdownDisposable);
            countdownDisposable.dispose();
            countdownDisposable = null;
            view.setCaptchaButtonText("获取验证码");
        }
        // A new captcha loads whether or not a countdown was running.
        loadCaptcha();
    }

    @Override
    public void verifySms(String phone, String userName, String smsCode) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onError("无网络连接");
            return;
        }
        RetrofitClient.getInstance().getApiService().checkRegister(phone, userName, smsCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DataBean dataBean) {
                        handleResult(dataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError("网络不给力");
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        // Only code "10000" reaches onSmsVerified. Other codes, including null, go
                        // to onError.
                        if ("10000".equals(dataBean.getCode())) {
                            view.onSmsVerified(dataBean.getMsg());
                        } else {
                            view.onError(dataBean.getMsg());
                        }
                    }
                });
    }
}

/*
 * Runs the captcha and SMS-code steps for SMS login. loadCaptcha fetches a fresh captcha image
 * under a new clock-based key. requestSmsCode sends phone, captcha answer and key, and starts a
 * 60-second button countdown as soon as it subscribes. verifySmsCode checks the code with
 * validateMobileCode. Network work runs on the io scheduler with results on the main thread; every
 * subscription goes into one CompositeDisposable cleared by onStop, while countdownDisposable lets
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

class SmsLoginPresenterImpl implements SmsLoginContract.SmsLoginPresenter {
    private SmsLoginContract.SmsLoginView view;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Handle of the current countdown, also held in the composite; null before the first countdown
     * and after resetCountdown.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Application context for Glide, so the load follows the application lifecycle rather than the
     * screen's.
     */
    private Context appContext;

    SmsLoginPresenterImpl(SmsLoginContract.SmsLoginView view, Context context) {
        this.view = view;
        this.appContext = context.getApplicationContext();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        disposables.clear();
    }

    @Override
    public void loadCaptcha() {
        // Each load makes a new key from the clock; it is sent as sessionkey and handed back with
        // the image so the view can pass it to requestSmsCode.
        final String key = String.valueOf(System.currentTimeMillis());

        final String url = ApiConfig.getCaptchaUrl() + "?sessionkey=" + key;
        // Memory and disk caching are off, so every call downloads the image again.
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
                        // A failed load still hands the view the new key, with a null bitmap.
                        view.showCaptcha(null, key);
                    }
                });
    }

    @Override
    public void requestSmsCode(String phone, String captcha, String key) {
        // Offline, onError is called and neither the request nor the countdown starts.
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
                        // Failure cancels the countdown, restores the button text and loads a new
                        // captcha under a new key.
                        resetCountdown();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                        // The countdown begins on subscription, before any reply, so the button
                        // switches to seconds right away.
                        startCountdown();
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        // Success is only code "10000", shown as a toast; any other code, null
                        // included, goes to onError and resets as on failure.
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
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Trace: i = 0 emits 60 and i = 60 emits 0; after that last one-second sleep
                // onComplete fires and i = 61 ends the loop, giving 61 values over about 61
                // seconds.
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
                        // 0 restores "获取验证码"; any other value shows seconds, e.g. 12 gives "12 秒".
                        if (seconds == 0) {
                            view.setCaptchaButtonText("获取验证码");
                        } else {
                            view.setCaptchaButtonText(String.format("%d 秒", seconds));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        countdownDisposable = d;
                        disposables.add(d);
                    }
                });
    }

    private void resetCountdown() {
        if (countdownDisposable != null) {
            // delete removes the handle without disposing it, so dispose follows and the composite
            // keeps no dead entry.
            disposables.delete(countdownDisposable);
            countdownDisposable.dispose();
            countdownDisposable = null;
            view.setCaptchaButtonText("获取验证码");
        }
        // Runs whether or not a countdown was active.
        loadCaptcha();
    }

    @Override
    public void verifySmsCode(String phone, String smsCode) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onError("无网络连接");
            return;
        }
        // validateMobileCode receives only phone and SMS code; reply code "10000" calls
        // onSmsCodeVerified, any other code calls onError, and a network failure calls onError
        // with a fixed message.
        RetrofitClient.getInstance().getApiService().validateMobileCode(phone, smsCode)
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
                        AppLogger.warn(e.toString());
                        view.onError("网络不给力");
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        if ("10000".equals(dataBean.getCode())) {
                            view.onSmsCodeVerified(dataBean.getMsg());
                        } else {
                            view.onError(dataBean.getMsg());
                        }
                    }
                });
    }
}

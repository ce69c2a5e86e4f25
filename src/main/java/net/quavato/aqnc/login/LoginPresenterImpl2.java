/*
 * Drives the phone login screen: it fetches a captcha image keyed by a fresh sessionkey, asks the
 * server to send an SMS code for that captcha and key, runs a 60-second on-screen countdown, and
 * logs in with phone and SMS code, passing each outcome back to the view. Network calls run on the
 * io scheduler and report on the Android main thread. Each subscription, the countdown included,
 * is added to one CompositeDisposable that onStop disposes. requestSmsCode starts the countdown as
 * soon as it subscribes; if the server rejects the request or the call fails, stopCountdown
 * cancels the countdown, resets the label and loads a new captcha.
 */
package net.quavato.aqnc.login;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.ApiConfig;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.UserBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * description: LoginPresenter implement
 */
class LoginPresenterImpl2 implements LoginContract2.LoginPresenter {
    private LoginContract2.LoginView view;
    /**
     * Used only to give Glide a context when the captcha image is loaded.
     */
    private Context context;
    private CompositeDisposable disposables;
    /**
     * Handle to the running countdown, so stopCountdown can cancel just that one; null before any
     * countdown starts and after stopCountdown.
     */
    private Disposable countdownDisposable;

    /**
     * 获取view实例以便在回调中使用，
     * 用context实例加载登录界面图片验证码
     *
     * @param view    loginView MVPView
     * @param context context
     */
    LoginPresenterImpl2(LoginContract2.LoginView view, Context context) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // dispose, unlike clear, leaves the composite disposed, so any subscription added to it
        // afterwards is disposed as soon as it is added.
        disposables.dispose();
    }

    @Override
    public void loadCaptcha() {
        // The key is the current time in milliseconds as a decimal string; it goes into the image
        // URL and, with the image, to the view, so a later requestSmsCode call can send the key
        // that matches the image shown.
        final String sessionkey = String.valueOf(System.currentTimeMillis());
        String url = ApiConfig.getCaptchaUrl() + "?sessionkey=" + sessionkey;
        // Memory and disk caching are both off, so each call fetches a new image from the server
        // instead of reusing one fetched for an earlier key.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        view.showCaptcha(bitmap, sessionkey);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure the view still gets the new sessionkey, paired with a null
                        // bitmap.
                        view.showCaptcha(null, sessionkey);
                    }
                });
    }

    @Override
    public void login(String phone, String smsCode) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            RetrofitClient.getInstance()
                    .getApiService()
                    .loginByMobileCode(phone, smsCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(UserBean user) {
                            // Only code "10000" counts as success; any other code sends the
                            // server's message to showError and nothing is saved.
                            if ("10000".equals(user.getCode())) {
                                User body = user.getData();
                                // The tokens arrive on the response envelope, not inside the user
                                // data, so they are copied into the User before it is saved.
                                body.setAccess_token(user.getAccess_token());
                                body.setRefresh_token(user.getRefresh_token());
                                body.setExpires_in(user.getExpires_in());
                                body.setToken_type(user.getToken_type());
                                UserUtils.saveUser(body);
                                view.onLoginSuccess(user.getMsg());
                            } else {
                                view.showError(user.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The exception goes only to the stack trace; the view always gets the
                            // same fixed message.
                            view.showError("网络不给力");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            view.showError("无网络连接");
        }
    }

    @Override
    public void requestSmsCode(String phone, String captcha, String key) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            RetrofitClient.getInstance()
                    .getApiService()
                    .sendMobileCode(phone, captcha, key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            // The countdown starts when the request is subscribed, before any
                            // reply, so it is already running while the request is in flight.
                            startCountdown();
                        }

                        @Override
                        public void onNext(DataBean data) {
                            AppLogger.warn(data.toString());
                            if ("10000".equals(data.getCode())) {
                                view.showInfo(data.getMsg());
                            } else {
                                // A rejected request cancels the countdown and, through
                                // stopCountdown, loads a new captcha with a new sessionkey before
                                // the error is shown.
                                stopCountdown();
                                view.showError(data.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            AppLogger.warn(e.toString());
                            stopCountdown();
                            view.showError("网络不给力");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            view.showError("无网络连接");
        }
    }

    @Override
    public void startCountdown() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The loop runs 61 times, emitting 60 down to 0 with a one-second sleep after each
                // value, so 0 arrives about 60 seconds after 60, and onComplete follows one more
                // second later when i is 60.
                for (int i = 0; i < 61; i++) {
                    try {
                        emitter.onNext(60 - i);
                        Thread.sleep(1000);
                        if (i == 60) {
                            emitter.onComplete();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the field so stopCountdown can cancel this countdown alone,
                        // and added to the composite so onStop also ends it.
                        countdownDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Zero puts back the plain label; any other value is shown as a number of
                        // seconds, e.g. 45 becomes "45 秒".
                        if (integer == 0) {
                            view.showCountdown("获取验证码");
                        } else {
                            view.showCountdown(String.format("%d 秒", integer));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void stopCountdown() {
        if (countdownDisposable != null) {
            // delete takes the countdown out of the composite without disposing it; it is then
            // disposed directly and the field cleared, so a second call skips this block.
            disposables.delete(countdownDisposable);
            countdownDisposable.dispose();
            countdownDisposable = null;
            view.showCountdown("获取验证码");
        }
        // A new captcha is loaded whether or not a countdown was running.
        loadCaptcha();
    }
}

package net.quavato.aqnc.login;

import a.a.ad;
import a.a.x;
import a.a.y;
import a.a.z;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * Presenter for captcha and SMS verification. Every subscription handle is added to disposables,
 * so the one call in onStop reaches them all.
 */
public class CaptchaPresenterImpl implements CaptchaContract.CaptchaPresenter {
    private CaptchaContract.CaptchaView view;
    private a.a.c.b_2 disposables;
    private a.a.c.c_2 countdownDisposable;
    private Context appContext;

    public CaptchaPresenterImpl(CaptchaContract.CaptchaView view, Context context) {
        this.view = view;
        // Only the application context is kept, so the context passed in is not referenced
        // afterwards.
        this.appContext = context.getApplicationContext();
        this.disposables = new a.a.c.b_2();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        disposables.c();
    }

    @Override
    public void loadCaptcha() {
        // The millisecond key goes both into the URL and to showCaptcha. The view's stored key
        // therefore matches this image, and loads in the same millisecond share a key.
        final String key = String.valueOf(System.currentTimeMillis());

        final String url = "http://www.news-host.example/api/captcha?sessionkey=" + key;
        com.bumptech.glide.l.c(appContext)
                .a(url)
                .j()
                .a(true)
                .a(com.bumptech.glide.load.b.c_2.NONE)
                .b(new com.bumptech.glide.f.b.j<Bitmap>() {
                    @Override
                    public void a(Bitmap resource, com.bumptech.glide.f.a.c_2<? super Bitmap> glideAnimation) {
                        view.showCaptcha(resource, key);
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        super.a(e, errorDrawable);
                        // On failure the view still receives the new key, with a null bitmap.
                        view.showCaptcha(null, key);
                    }
                });
    }

    @Override
    public void requestSmsCode(String phone, String captcha, String key) {
        // When offline the view gets onError, and no request or countdown starts.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onError("无网络连接");
            return;
        }
        RetrofitClient.getInstance().getApiService().c(phone, captcha, key)
                .c(a.a.l.a_2.b())
                .a(a.a.a.b.a_2.a())
                .e(new ad() {
                    @Override
                    public void d_() {
                    }

                    @Override
                    public void a_(Object o) {
                        handleResult((DataBean) o);
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        AppLogger.warn(e.toString());
                        view.onError("网络不给力");
                        resetCountdown();
                    }

                    // The countdown starts here, not on success. An error or a rejected reply
                    // undoes it through resetCountdown.
                    @Override
                    public void a(a.a.c.c_2 d) {
                        disposables.a(d);
                        startCountdown();
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        // Only code "10000" is success. Any other code, including null, goes to
                        // onError.
                        if ("10000".equals(dataBean.getCode())) {
                            view.showToast(dataBean.getMsg());
                        } else {
                            view.onError(dataBean.getMsg());
                            // resetCountdown also reloads the captcha, so a refused request always
                            // gets a new image and key.
                            resetCountdown();
                        }
                    }
                });
    }

    @Override
    public void startCountdown() {
        // emits the remaining seconds from 60 down to 0, one per second
        x.a(new z<Integer>() {
            @Override
            public void a(y<Integer> emitter) throws Exception {
                // The loop emits 61 values and sleeps after each one, including 0, so completion
                // comes about a second after 0. An interrupt ends the loop with no completion.
                int i = 0;
                while (i < 61) {
                    try {
                        emitter.a(60 - i);
                        Thread.sleep(1000);
                        if (i == 60) {
                            emitter.c();
                        }
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).c(a.a.l.a_2.b())
                .a(a.a.a.b.a_2.a())
                .e(new ad<Integer>() {
                    @Override
                    public void d_() {

                    }

                    @Override
                    public void a_(Integer seconds) {
                        handleCountdown(seconds);
                    }

                    @Override
                    public void a(Throwable e) {
                    }

                    @Override
                    public void a(a.a.c.c_2 d) {
                        // The handle is kept apart from the set so resetCountdown can reach just
                        // this subscription.
                        countdownDisposable = d;
                        disposables.a(d);
                    }

                    void handleCountdown(Integer seconds) {
                        if (seconds == 0) {
                            CaptchaPresenterImpl.this.view.setCaptchaButtonText("获取验证码");
                        } else {
                            // For example, 45 becomes "45 秒". At 0 the button gets back the same
                            // text resetCountdown uses.
                            CaptchaPresenterImpl.this.view.setCaptchaButtonText(String.format("%d 秒", seconds));
                        }
                    }
                });
    }

    /**
     * Button text is restored only while a countdown handle exists. The captcha reloads in every
     * case. Nulling the handle makes a second reset skip that block.
     */
    private void resetCountdown() {
        if (countdownDisposable != null) {
            disposables.c(countdownDisposable);
            countdownDisposable.a();
            countdownDisposable = null;
            view.setCaptchaButtonText("获取验证码");
        }
        loadCaptcha();
    }

    @Override
    public void verifySms(String phone, String smsCode, String key) {
        // When offline no request is made and the view gets onError.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onError("无网络连接");
            return;
        }
        RetrofitClient.getInstance().getApiService().b(phone, smsCode, key)
                .c(a.a.l.a_2.b())
                .a(a.a.a.b.a_2.a())
                .e(new ad<DataBean>() {
                    @Override
                    public void d_() {

                    }

                    @Override
                    public void a_(DataBean dataBean) {
                        handleResult(dataBean);
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        view.onError("网络不给力");
                    }

                    @Override
                    public void a(a.a.c.c_2 d) {
                        disposables.a(d);
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        // Only code "10000" reaches logLifecycle. Other codes, including null, go
                        // to onError.
                        if ("10000".equals(dataBean.getCode())) {
                            view.logLifecycle(dataBean.getMsg());
                        } else {
                            view.onError(dataBean.getMsg());
                        }
                    }
                });
    }
}

package net.quavato.aqnc.login;

import a.a.ad;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.RegisterBean;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

/**
 * Presenter for registration. Handles are collected in disposables, which onStop passes to c().
 */
public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    private RegisterContract.RegisterView view;
    private a.a.c.b_2 disposables;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
        disposables = new a.a.c.b_2();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        disposables.c();
    }

    @Override
    public void register(String username, String captcha, String pwd, String pwdConfirm) {
        // When offline, a toast is shown and the view gets no callback.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            ToastUtil.showShortToast("无网络连接");
            return;
        }

        RetrofitClient.getInstance().getApiService().a(username, captcha, pwd, pwdConfirm)
                .c(a.a.l.a_2.b())
                .a(a.a.a.b.a_2.a())
                .e(new ad() {


                    @Override
                    public void a_(Object o) {
                        handleResult((RegisterBean) o);
                    }

                    @Override
                    public void a(Throwable e) {
                        // Network failure is reported only by toast, so the view is not told.
                        ToastUtil.showShortToast("网络不给力");
                        AppLogger.warn(e.toString());
                    }

                    @Override
                    public void a(a.a.c.c_2 d) {
                        disposables.a(d);
                    }

                    @Override
                    public void d_() {

                    }

                    void handleResult(RegisterBean regBean) {
                        AppLogger.warn(regBean.toString());
                        // Only code "10000" is success. Any other code, including null, goes to
                        // onError.
                        if ("10000".equals(regBean.getCode())) {
                            User user = regBean.getData();
                            // Only the access token is copied from the response onto the user
                            // here, before saving.
                            user.setAccess_token(regBean.getAccess_token());
                            UserUtils.saveUser(user);
                            // The view is told only after the user has been saved.
                            view.logLifecycle(regBean.getMsg());
                        } else {
                            view.onError(regBean.getMsg());
                        }
                    }
                });
    }
}

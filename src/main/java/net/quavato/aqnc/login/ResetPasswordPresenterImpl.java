package net.quavato.aqnc.login;

import a.a.ad;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

/**
 * Presenter for password reset. Handles go into disposables, which onStop passes to c().
 */
class ResetPasswordPresenterImpl implements ResetPasswordContract.ResetPasswordPresenter {
    private ResetPasswordContract.ResetPasswordView view;
    private a.a.c.b_2 disposables;

    ResetPasswordPresenterImpl(ResetPasswordContract.ResetPasswordView view) {
        this.view = view;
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
    public void resetPassword(String phone, String smsCode, String password) {
        // When offline, a toast is shown and the view gets no callback.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            ToastUtil.showShortToast("无网络连接");
            return;
        }

        RetrofitClient.getInstance().getApiService().d(smsCode, password)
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
                        // Network failure is reported only by toast, so the view is not told.
                        ToastUtil.showShortToast("网络不给力");
                        AppLogger.warn(e.toString());
                    }

                    @Override
                    public void a(a.a.c.c_2 d) {
                        disposables.a(d);
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        // Only code "10000" reaches logLifecycle. Any other code, including null,
                        // sends the server message to onError.
                        if ("10000".equals(dataBean.getCode())) {
                            view.logLifecycle(dataBean.getMsg());
                        } else {
                            view.onError(dataBean.getMsg());
                        }
                    }
                });
    }
}

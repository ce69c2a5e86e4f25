/*
 * Sends the old and new password to the resetPassword API off the main thread and reports the
 * server reply to the view through onPasswordChanged or onError; an offline device and network
 * failures are shown as toasts through ToastUtil instead of a view callback.
 */
package net.quavato.aqnc.login;

import io.reactivex.Observer;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

/**
 * Presenter for password reset. Handles go into disposables, which onStop clears.
 */
class ResetPasswordPresenterImpl implements ResetPasswordContract.ResetPasswordPresenter {
    private ResetPasswordContract.ResetPasswordView view;
    private io.reactivex.disposables.CompositeDisposable disposables;

    ResetPasswordPresenterImpl(ResetPasswordContract.ResetPasswordView view) {
        this.view = view;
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
    public void resetPassword(String accessToken, String oldPassword, String newPassword) {
        // Offline, a toast appears and the method returns; no view method is called on this path.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            ToastUtil.showShortToast("无网络连接");
            return;
        }

        // The request carries oldPassword and newPassword; it runs on the io scheduler and
        // delivers on the main thread.
        RetrofitClient.getInstance().getApiService().resetPassword(oldPassword, newPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, cast here to DataBean.
                        handleResult((DataBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure shows a toast and logs the error; like the offline path,
                        // it calls no view method.
                        ToastUtil.showShortToast("网络不给力");
                        AppLogger.warn(e.toString());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Kept in disposables so onStop cancels the call.
                        disposables.add(d);
                    }

                    void handleResult(DataBean dataBean) {
                        AppLogger.warn(dataBean.toString());
                        // Only code "10000" reaches onPasswordChanged. Any other code, including null,
                        // sends the server message to onError.
                        if ("10000".equals(dataBean.getCode())) {
                            view.onPasswordChanged(dataBean.getMsg());
                        } else {
                            view.onError(dataBean.getMsg());
                        }
                    }
                });
    }
}

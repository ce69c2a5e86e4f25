/*
 * Sends a password reset made of phone, new password and SMS code to the API and reports the
 * result to a change-password view, calling onPasswordReset on success and onError otherwise. The
 * request runs on the io scheduler and reports on the main thread. Its subscription is kept in a
 * CompositeDisposable so onStop can cancel it.
 */
package net.quavato.aqnc.login;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * description: change password presenter
 */
class ThirdLoginPresenter implements ChangePasswordContract.ChangePasswordPresenter {
    private ChangePasswordContract.ChangePasswordView view;
    private CompositeDisposable disposables;

    /**
     * Every result of changePassword, success or failure, is delivered to this view.
     */
    ThirdLoginPresenter(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear disposes any pending request but leaves the composite usable, so changePassword
        // still works after onStop.
        disposables.clear();
    }

    @Override
    public void changePassword(String phone, String password, String smsCode) {
        // Without a connection the view gets the error, which ends its loading dialog.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // All three values go to the API unchecked.
            RetrofitClient.getInstance()
                    .getApiService()
                    .resetPasswordByCode(phone, password, smsCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Added so onStop can cancel a request that is still in flight.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(DataBean bean) {
                            // The whole response is logged at warn level before its code is
                            // checked.
                            AppLogger.warn(bean.toString());
                            // Only code "10000" reaches onPasswordReset; any other code goes to
                            // view.onError with the server's message.
                            if ("10000".equals(bean.getCode())) {
                                view.onPasswordReset(bean.getMsg());
                            } else {
                                view.onError(bean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures go to the view as an error too.
                            view.onError("网络不给力");
                            // The exception text goes only to the log; the view gets the fixed
                            // message.
                            AppLogger.warn(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            view.onError("无网络连接");
        }
    }
}

/*
 * Sends the registration fields to the register API on the io scheduler and handles the reply on
 * the main thread: code "10000" saves the returned user with its access token and calls
 * onRegistered, while any other code, an offline device or a network failure calls onError.
 */
package net.quavato.aqnc.login;

import io.reactivex.Observer;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.RegisterBean;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * Presenter for registration. Handles are collected in disposables, which onStop clears.
 */
public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    private RegisterContract.RegisterView view;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        disposables.clear();
    }

    @Override
    public void register(String phone, String password, String userName, String smsCode) {
        // When offline, the view gets the error, which ends its loading dialog.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onError("无网络连接");
            return;
        }

        // Arguments go in the order phone, password, user name, SMS code, the same order as the
        // contract method.
        RetrofitClient.getInstance().getApiService().register(phone, password, userName, smsCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {


                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, cast here to RegisterBean; a reply of
                        // another type would throw ClassCastException.
                        handleResult((RegisterBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure goes to the view as an error too.
                        view.onError("网络不给力");
                        AppLogger.warn(e.toString());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Collected so onStop cancels the request once the screen stops.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Only the access token is copied onto the user before saving; refresh token,
                    // expiry and token type are not set here. The user is saved before
                    // onRegistered so it is stored when the view reacts, and codes other than
                    // "10000", null included, go to onError.
                    void handleResult(RegisterBean regBean) {
                        AppLogger.warn(regBean.toString());
                        if ("10000".equals(regBean.getCode())) {
                            User user = regBean.getData();
                            user.setAccess_token(regBean.getAccess_token());
                            UserUtils.saveUser(user);
                            view.onRegistered(regBean.getMsg());
                        } else {
                            view.onError(regBean.getMsg());
                        }
                    }
                });
    }
}

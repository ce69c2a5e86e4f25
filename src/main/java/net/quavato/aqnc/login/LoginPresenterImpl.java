/*
 * Sends the user name and password to the login API off the main thread and, on reply code
 * "10000", saves the returned user with its tokens before telling the view; any other code, an
 * offline device or a network failure reaches onLoginError.
 */
package net.quavato.aqnc.login;

import io.reactivex.Observer;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.UserBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * Presenter for password login. Subscription handles are collected in disposables, which onStop
 * clears.
 */
class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private LoginContract.LoginView view;
    private io.reactivex.disposables.CompositeDisposable disposables;

    LoginPresenterImpl(LoginContract.LoginView view) {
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
    public void login(String username, String password) {
        // When offline, the view gets the error, which it shows and which ends its loading dialog.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            view.onLoginError("无网络连接");
            return;
        }

        // The call runs on the io scheduler and delivers to the main thread, where the view
        // callbacks touch the UI.
        RetrofitClient.getInstance().getApiService().login(username, password)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, cast here to UserBean; a reply of
                        // another type would throw ClassCastException.
                        handleResult((UserBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure goes to the view as an error too.
                        view.onLoginError("网络不给力");
                        AppLogger.warn(e.toString());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Added so onStop cancels the request and its callbacks stop reaching the
                        // view.
                        disposables.add(d);
                    }

                    // On success the user in data gets access token, refresh token, expiry and
                    // token type from the reply envelope and is saved before onLoginSuccess, so it
                    // is stored by the time the view reacts; any other code, null included, passes
                    // the server message to onLoginError.
                    void handleResult(UserBean userBean) {
                        if ("10000".equals(userBean.getCode())) {
                            User user = userBean.getData();
                            user.setAccess_token(userBean.getAccess_token());
                            user.setRefresh_token(userBean.getRefresh_token());
                            user.setExpires_in(userBean.getExpires_in());
                            user.setToken_type(userBean.getToken_type());
                            UserUtils.saveUser(user);
                            AppLogger.warn("Login: " + user.toString());
                            view.onLoginSuccess(userBean.getMsg());
                        } else {
                            view.onLoginError(userBean.getMsg());
                        }
                    }
                });
    }
}

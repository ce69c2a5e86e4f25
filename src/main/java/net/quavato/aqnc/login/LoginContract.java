package net.quavato.aqnc.login;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

/**
 * Contract for password login. onLoginError receives the message when login is refused or fails.
 */
interface LoginContract {

    interface LoginPresenter extends Lifecycle {
        void login(String username, String password);
    }

    interface LoginView extends Typed<LoginPresenter> {
        void onLoginSuccess(String msg);

        void onLoginError(String error);
    }

}

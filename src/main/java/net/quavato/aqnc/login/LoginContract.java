package net.quavato.aqnc.login;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

/**
 * Contract for password login. onError2 receives the message when login is refused or fails.
 */
interface LoginContract {

    interface LoginPresenter extends Lifecycle {
        void login(String username, String password);
    }

    interface LoginView extends Typed<LoginPresenter> {
        void logLifecycle(String msg);

        void onError2(String error);
    }

}

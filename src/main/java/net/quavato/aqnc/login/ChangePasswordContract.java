package net.quavato.aqnc.login;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

/**
 * Contract for changing a password from the old one plus the new one entered twice.
 */
interface ChangePasswordContract {

    interface ChangePasswordPresenter extends Lifecycle {
        void changePassword(String oldPwd, String newPwd, String confirmNewPwd);
    }

    interface ChangePasswordView extends Typed<ChangePasswordPresenter> {
        void logLifecycle(String msg);

        void onError(String msg);
    }

}

package net.quavato.aqnc.login;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

/**
 * Contract for resetting a password with a phone number, SMS code and new password.
 */
interface ResetPasswordContract {

    interface ResetPasswordPresenter extends Lifecycle {
        void resetPassword(String phone, String smsCode, String password);
    }

    interface ResetPasswordView extends Typed<ResetPasswordPresenter> {
        void logLifecycle(String msg);

        void onError(String error);
    }

}

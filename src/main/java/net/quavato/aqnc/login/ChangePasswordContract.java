package net.quavato.aqnc.login;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

/**
 * Contract for setting a new password from a phone number and SMS code.
 */
interface ChangePasswordContract {

    interface ChangePasswordPresenter extends Lifecycle {
        void changePassword(String phone, String password, String smsCode);
    }

    interface ChangePasswordView extends Typed<ChangePasswordPresenter> {
        void onPasswordReset(String msg);

        void onError(String msg);
    }

}

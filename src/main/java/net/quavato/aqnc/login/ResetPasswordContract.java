package net.quavato.aqnc.login;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

/**
 * Contract for a signed-in user changing the password with the access token and old password.
 */
interface ResetPasswordContract {

    interface ResetPasswordPresenter extends Lifecycle {
        void resetPassword(String accessToken, String oldPassword, String newPassword);
    }

    interface ResetPasswordView extends Typed<ResetPasswordPresenter> {
        void onPasswordChanged(String msg);

        void onError(String error);
    }

}

/*
 * Declares registration from phone, password, user name and SMS code, with one view callback for
 * success and one for errors.
 */
package net.quavato.aqnc.login;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

public class RegisterContract {
    interface RegisterPresenter extends Lifecycle {
        void register(String phone, String password, String userName, String smsCode);
    }

    interface RegisterView extends Typed<RegisterPresenter> {

        void onRegistered(String msg);

        void onError(String error);
    }
}

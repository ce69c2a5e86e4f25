/*
 * Declares the user screen's contract: a presenter that loads user info and uploads an avatar
 * file, and a view that shows the info, errors or successes.
 */
package net.quavato.aqnc.main;

import java.io.File;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.UserInfo;

interface UserContract {

    interface View2 extends Typed<Presenter> {

        void showUserInfo(UserInfo userInfo);

        void showError(String msg);

        void showSuccess(String msg);
    }

    interface Presenter extends Lifecycle {

        void loadUserInfo(String userId);

        void uploadAvatar(String userId, File file);
    }

}

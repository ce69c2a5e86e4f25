/*
 * Pairs a presenter that fetches captcha images, requests and checks SMS codes and runs the resend
 * countdown with the view it reports to; verification here also carries a user name.
 */
package net.quavato.aqnc.login;

import android.graphics.Bitmap;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

public class CaptchaContract {

    interface CaptchaPresenter extends Lifecycle {
        void requestSmsCode(String phone, String captcha, String key);

        void verifySms(String phone, String userName, String smsCode);

        void loadCaptcha();

        void startCountdown();
    }

    interface CaptchaView extends Typed<CaptchaPresenter> {
        void showCaptcha(Bitmap bitmap, String key);

        void onSmsVerified(String msg);

        void showToast(String msg);

        void setCaptchaButtonText(String countdown);

        void onError(String error);
    }
}

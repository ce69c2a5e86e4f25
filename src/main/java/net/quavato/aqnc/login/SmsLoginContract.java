/*
 * Declares the SMS login step: the presenter loads captchas, requests and validates SMS codes and
 * runs the resend countdown, and the view receives images with their keys, button text, toasts,
 * verification results and errors.
 */
package net.quavato.aqnc.login;

import android.graphics.Bitmap;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

interface SmsLoginContract {

    interface SmsLoginPresenter extends Lifecycle {
        void requestSmsCode(String phone, String captcha, String key);

        void verifySmsCode(String phone, String smsCode);

        void loadCaptcha();

        void startCountdown();
    }

    interface SmsLoginView extends Typed<SmsLoginPresenter> {
        void showCaptcha(Bitmap bitmap, String key);

        void setCaptchaButtonText(String text);

        void showToast(String msg);

        void onSmsCodeVerified(String msg);

        void onError(String error);
    }

}

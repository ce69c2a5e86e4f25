package net.quavato.aqnc.login;

import android.graphics.Bitmap;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

/**
 * description: Login contract for MVP.
 */
interface LoginContract2 {

    /**
     * View side of the login screen. LoginPresenterImpl2 calls showCaptcha with a null bitmap when
     * the image fails to load. When the countdown ends or is stopped, it calls showCountdown with
     * "获取验证码" instead of a number.
     */
    interface LoginView extends Typed<LoginPresenter> {

        /**
         * Show info
         *
         * @param text info
         */
        void showInfo(String text);

        /**
         * Show error info
         *
         * @param text error
         */
        void showError(String text);

        /**
         * Show countdown second
         *
         * @param text second
         */
        void showCountdown(String text);

        /**
         * Show captcha image
         *
         * @param bitmap     captcha image
         * @param sessionkey current sessionkey generate from timestamp
         */
        void showCaptcha(Bitmap bitmap, String sessionkey);

        /**
         * Called when login succeeds
         *
         * @param text server message
         */
        void onLoginSuccess(String text);
    }

    /**
     * Presenter side; onStart and onStop come from Lifecycle. requestSmsCode starts the countdown as
     * soon as its request is subscribed, and each loadCaptcha call makes a new sessionkey.
     */
    interface LoginPresenter extends Lifecycle {

        /**
         * Login, save user data if login success, else show error message
         *
         * @param phone    mobile phone number
         * @param smsCode  SMS code
         */
        void login(String phone, String smsCode);

        /**
         * Send the SMS code, show error message if the request fails
         *
         * @param phone       phone number
         * @param captcha     captcha text
         * @param key         sessionkey of the captcha image
         */
        void requestSmsCode(String phone, String captcha, String key);

        /**
         * Show captcha image
         */
        void loadCaptcha();

        /**
         * Start countdown
         */
        void startCountdown();

    }
}

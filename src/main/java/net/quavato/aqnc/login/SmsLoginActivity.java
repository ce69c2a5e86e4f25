/*
 * Shows the SMS login screen and forwards taps to its presenter: it loads a captcha on creation,
 * reloads it on request, asks for an SMS code when the phone number is valid and the button is
 * idle, and logs in with phone and SMS code behind a loading dialog. The presenter answers through
 * showCaptcha, showCountdown, showInfo, showError and onLoginSuccess, and onResume and onDestroy
 * forward to its onStart and onStop.
 */
package net.quavato.aqnc.login;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.quavato.aqnc.R;
import net.quavato.aqnc.app.AppManager;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivitySmsLoginBinding;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.entity.event.DetailLoginEvent;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.util.Validator;

import org.greenrobot.eventbus.EventBus;

public class SmsLoginActivity extends BaseActivity implements View.OnClickListener, LoginContract2.LoginView {

    private ActivitySmsLoginBinding binding;
    private LoginContract2.LoginPresenter presenter;
    private Dialog loadingDialog;
    /**
     * Key of the captcha now shown, set by showCaptcha and sent with the typed answer when an SMS
     * code is requested.
     */
    private String captchaKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sms_login);
        binding.setActivity(this);

        presenter = new LoginPresenterImpl2(this, getContext());

        initToolbar();
        presenter.loadCaptcha();
    }

    private void initToolbar() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.rootLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_sms_login_back:
                finish();
                break;
            case R.id.activity_sms_login_get_captcha:
                presenter.loadCaptcha();
                break;
            case R.id.activity_sms_login_get_identify:
                CharSequence buttonText = binding.sendCaptchaTv.getText();
                String username = binding.accountEt.getText().toString();
                // The SMS request goes out only while the button shows the idle text "获取验证码" and
                // the raw phone text passes Validator.validatePhone; while it shows anything else,
                // such as a countdown, taps do nothing. The trimmed phone, the trimmed captcha
                // answer and captchaKey are sent.
                if ("获取验证码".equals(buttonText) && Validator.validatePhone(username)) {
                    presenter.requestSmsCode(binding.accountEt.getText().toString().trim(),
                            binding.captchaEt.getText().toString().trim(), captchaKey);
                }
                break;
            case R.id.activity_sms_login_login:
                String identity = binding.identifyEt.getText().toString();
                username = binding.accountEt.getText().toString();
                // An empty SMS code gives a toast; an invalid phone number does nothing and shows
                // no message.
                if (identity.isEmpty()) {
                    ToastUtil.showToastText("请填写验证码");
                } else if (Validator.validatePhone(username)) {
                    // The dialog is closed again by onLoginSuccess on success or by showError on
                    // failure.
                    loadingDialog = DialogUtils.showLoadingDialog(SmsLoginActivity.this, "登录中...");
                    presenter.login(binding.accountEt.getText().toString(), binding.identifyEt.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onLoginSuccess(String msg) {
        ToastUtil.showToastText(msg);
        DialogUtils.dismissDialog(loadingDialog);
        EventBus.getDefault().post(new AvatarEvent());
        EventBus.getDefault().post(new DetailLoginEvent());

        // After posting AvatarEvent and DetailLoginEvent on the default EventBus, LoginActivity is
        // closed through AppManager along with this screen.
        AppManager.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void showInfo(String msg) {
        ToastUtil.showToastText(msg);
    }

    @Override
    public void showCountdown(String text) {
        binding.sendCaptchaTv.setText(text);
    }

    @Override
    public void showError(String error) {
        DialogUtils.dismissDialog(loadingDialog);
        AppLogger.warn(error);
        ToastUtil.showToastText(error);
    }

    @Override
    public void showCaptcha(Bitmap bitmap, String key) {
        this.captchaKey = key;
        binding.captchaIv.setImageBitmap(bitmap);
        // The typed answer is cleared because it belonged to the previous image and key.
        binding.captchaEt.setText(null);

        // With a null bitmap the image is cleared and the layout size stays as it was.
        if (bitmap != null) {
            // keep the view's height and scale its width to the bitmap's aspect ratio
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            int changedH = binding.captchaIv.getHeight();
            // Width follows the bitmap's aspect ratio at the view's current height, with integer
            // division: a 120 x 40 bitmap in a view 60 tall gives 60 * 120 / 40 = 180.
            int changedW = changedH * w / h;

            ViewGroup.LayoutParams params = binding.captchaIv.getLayoutParams();
            params.height = changedH;
            params.width = changedW;
            binding.captchaIv.setLayoutParams(params);
        }
    }
}

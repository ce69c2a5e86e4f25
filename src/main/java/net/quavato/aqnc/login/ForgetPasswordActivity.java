/*
 * Runs password recovery by phone as a view driven by SmsLoginPresenterImpl. onCreate builds the
 * binding, creates the presenter and asks it for a captcha image, which comes back through
 * showCaptcha with the captchaId that later SMS requests must carry. Clicks go through onClick to
 * the presenter, which answers through setCaptchaButtonText, showToast, onError or
 * onSmsCodeVerified. The phone and code saved on commit are the state shared between the click and
 * the verified callback.
 */
package net.quavato.aqnc.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityForgetPasswordBinding;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.util.Validator;

/**
 * Password recovery screen: image captcha, then an SMS code, then verifySmsCode with the phone and
 * code; onSmsCodeVerified then opens SetPasswordActivity.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, SmsLoginContract.SmsLoginView {

    private ActivityForgetPasswordBinding binding;
    private SmsLoginContract.SmsLoginPresenter presenter;
    /**
     * Id of the captcha image now shown; set only by showCaptcha and sent with each SMS request,
     * so it stays null until the first captcha arrives.
     */
    private String captchaId;

    private String phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        binding.setForgetPasswordActivity(this);
        presenter = new SmsLoginPresenterImpl(this, getContext());
        initTitleBar();
        presenter.loadCaptcha();
    }

    private void initTitleBar() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so presenter.onStart may be called several times before the single
        // presenter.onStop in onDestroy.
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
            case R.id.activity_forget_password_back:
                finish();
                break;
            // Fetches a new captcha; showCaptcha then replaces both the image and captchaId.
            case R.id.activity_forget_password_get_captcha:
                presenter.loadCaptcha();
                break;
            case R.id.activity_forget_password_get_identify:
                // An SMS request goes out only while the button text equals this exact label; any
                // other text written by setCaptchaButtonText blocks it.
                if ("获取验证码".equals(binding.identifyButton.getText())) {
                    // Only the phone is checked here; the captcha answer goes to the presenter
                    // trimmed, as typed, even if empty.
                    if (Validator.validatePhone(binding.phoneEt.getText().toString())) {
                        presenter.requestSmsCode(binding.phoneEt.getText().toString().trim(),
                                binding.captchaEt.getText().toString().trim(),
                                captchaId);
                    }
                }
                break;
            case R.id.activity_forget_password_commit:
                // Phone validity is checked before the code; an empty code shows a toast and
                // returns without calling the presenter.
                if (Validator.validatePhone(binding.phoneEt.getText().toString())) {
                    if (binding.codeEt.getText().toString().isEmpty()) {
                        ToastUtil.showToastText("请填写验证码");
                        return;
                    }
                    // Kept in fields because onSmsCodeVerified reads them later to build the
                    // SetPasswordActivity intent.
                    phone = binding.phoneEt.getText().toString();
                    code = binding.codeEt.getText().toString();
                    presenter.verifySmsCode(phone, code);
                }
                break;
        }
    }

    @Override
    public void setCaptchaButtonText(String text) {
        binding.identifyButton.setText(text);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastText(msg);
    }

    @Override
    public void onSmsCodeVerified(String text) {
        ToastUtil.showToastText(text);
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        AppLogger.warn(msg);
        ToastUtil.showToastText(msg);
    }

    @Override
    public void showCaptcha(Bitmap bitmap, String captchaId) {
        this.captchaId = captchaId;
        binding.captchaIv.setImageBitmap(bitmap);
        // Clears the typed answer, since it belonged to the previous image.
        binding.captchaEt.setText(null);
        if (bitmap != null) {
            // 对图片进行缩放，保持适配
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            int toH = binding.captchaIv.getHeight();
            // Width follows the bitmap's aspect ratio at the view's current height, in integer
            // math: a 120x40 bitmap in a 36 px tall view gives 36*120/40 = 108 px.
            int toW = toH * w / h;
            ViewGroup.LayoutParams layoutParams = binding.captchaIv.getLayoutParams();
            layoutParams.height = toH;
            layoutParams.width = toW;
            binding.captchaIv.setLayoutParams(layoutParams);
        }
    }
}

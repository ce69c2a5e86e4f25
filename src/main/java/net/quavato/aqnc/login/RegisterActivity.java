/*
 * Runs the first registration step as a view driven by CaptchaPresenterImpl. onCreate requests a
 * captcha image that showCaptcha displays with its captchaId; the SMS request then sends the
 * phone, captcha answer and captchaId, and the presenter updates the button label through
 * setCaptchaButtonText. The register click checks the fields, saves phone, user name and code, and
 * asks verifySms to check them; onSmsVerified carries those three values to
 * RegisterPasswordActivity, where the password is chosen.
 */
package net.quavato.aqnc.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.quavato.aqnc.R;
import net.quavato.aqnc.articledetail.WebActivity;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.RegisterActivityBinding;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.util.Validator;

/**
 * First registration step: image captcha, SMS code to the phone, then verifySms. On success,
 * onSmsVerified opens RegisterPasswordActivity.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, CaptchaContract.CaptchaView {

    private RegisterActivityBinding binding;
    private CaptchaContract.CaptchaPresenter presenter;

    /**
     * Saved on the register click and passed on by onSmsVerified; null until that click runs.
     */
    private String userName, code, phone;

    // 图片验证码所需参数
    private String captchaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        binding.setRegisterActivity(this);
        presenter = new CaptchaPresenterImpl(this, getContext());
        initTitleBar();
        // The first captcha is requested as soon as the screen is built, so the user can answer it
        // before asking for an SMS code.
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
            case R.id.activity_register_back:
                finish();
                break;
            case R.id.activity_registerget_captcha:
                // Reloads the captcha; showCaptcha replaces both image and captchaId and clears
                // the typed answer.
                presenter.loadCaptcha();
                break;
            case R.id.activity_register_get_identify:
                // A request goes out only while sendCodeText shows this exact label, which
                // setCaptchaButtonText may change.
                if ("获取验证码".equals(binding.sendCodeText.getText())) {
                    // Only the phone format is checked; the captcha answer is sent trimmed as
                    // typed, even if empty.
                    if (Validator.validatePhone(binding.accountEt.getText().toString())) {
                        presenter.requestSmsCode(binding.accountEt.getText().toString().trim(), binding.captchaEt.getText().toString().trim(), captchaId);
                    }
                }
                break;
            case R.id.activity_register_register:
                // Checks run in order: verification code, user name, then phone format. A bad
                // phone sends nothing, and the fields are saved only once all three pass.
                if (binding.identifyEt.getText().toString().isEmpty()) {
                    ToastUtil.showToastText("请填写验证码");
                    return;
                }
                if (binding.nameEt.getText().toString().isEmpty()) {
                    ToastUtil.showToastText("请填写用户名");
                    return;
                }
                if (Validator.validatePhone(binding.accountEt.getText().toString())) {
                    phone = binding.accountEt.getText().toString();
                    userName = binding.nameEt.getText().toString();
                    code = binding.identifyEt.getText().toString();
                    presenter.verifySms(phone, userName, code);
                }
                break;
            case R.id.activity_register_agreement:
                // Opens the user agreement page in WebActivity, passing its address under the url
                // extra.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://www.newsportal.example/info/AGREEMENT");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSmsVerified(String msg) {
        ToastUtil.showToastText(msg);
        // These extra keys must match the ones RegisterPasswordActivity reads in initView.
        Intent intent = new Intent(this, RegisterPasswordActivity.class);
        intent.putExtra("account", phone);
        intent.putExtra("userName", userName);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastText(msg);
    }

    @Override
    public void setCaptchaButtonText(String text) {
        binding.sendCodeText.setText(text);
    }

    @Override
    public void onError(String msg) {
        AppLogger.warn(msg);
        ToastUtil.showToastText(msg);
    }

    @Override
    public void showCaptcha(Bitmap bitmap, String captchaId) {
        // Stored for the next SMS request; the typed captcha answer is cleared because it belonged
        // to the previous image.
        this.captchaId = captchaId;
        binding.captchaImage.setImageBitmap(bitmap);
        binding.captchaEt.setText(null);
        // A null bitmap still clears the image and the answer but leaves the view size unchanged.
        if (bitmap != null) {
            // 对图片进行缩放，保持适配
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            int toH = binding.captchaImage.getHeight();
            // Keeps the aspect ratio at captchaImage's height, in integer math. A 150x50 bitmap in
            // a 30 px tall view gives 30*150/50 = 90 px wide.
            int toW = toH * w / h;
            ViewGroup.LayoutParams layoutParams = binding.captchaImage.getLayoutParams();
            layoutParams.height = toH;
            layoutParams.width = toW;
            binding.captchaImage.setLayoutParams(layoutParams);
        }
    }

}

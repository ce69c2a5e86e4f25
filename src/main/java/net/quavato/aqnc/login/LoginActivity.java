/*
 * Signs a user in with phone and password through LoginPresenterImpl and opens the registration,
 * SMS login and password recovery screens. onClick checks the fields, opens a loading dialog and
 * calls presenter.login; onLoginSuccess or onLoginError closes that dialog, and success posts
 * AvatarEvent and DetailLoginEvent on the default EventBus before finishing. The WeChat and Weibo
 * buttons ask UMShareAPI for platform info, with results routed back through onActivityResult to
 * authListener.
 */
package net.quavato.aqnc.login;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityLoginBinding;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.entity.event.DetailLoginEvent;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.util.Validator;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView {

    private ActivityLoginBinding binding;
    private LoginContract.LoginPresenter presenter;
    /**
     * Set by each login click and read by both login callbacks to dismiss the dialog that click
     * opened.
     */
    private Dialog loadingDialog;
    /**
     * Shared by the WeChat and Weibo buttons; onComplete only logs the returned uid, name and icon
     * URL, and nothing in this class signs the user in from that data.
     */
    private UMAuthListener authListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(getApplicationContext(), "Authorize onStart", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // 授权成功的回调
            AppLogger.warn("ID：" + map.get("uid") +
                    "name:" + map.get("name") +
                    "icon: " + map.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setLoginActivity(this);
        presenter = new LoginPresenterImpl(this);
        initTitleBar();
    }

    private void initTitleBar() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so presenter.onStart can run several times before the one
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
            case R.id.activity_login_back:
                finish();
                break;
            case R.id.activity_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.activity_login_visibility:
                // The icon's selected state tracks visibility: selected means the password shows
                // as plain text, unselected means it is masked.
                if (binding.visibilityIv.isSelected()) {
                    binding.passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.visibilityIv.setSelected(false);
                } else {
                    binding.passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.visibilityIv.setSelected(true);
                }
                break;
            case R.id.activity_login_login:
                // An empty password is rejected before the phone check. The loading dialog opens
                // only once both checks pass, and onLoginSuccess or onLoginError dismisses it.
                if (binding.passwordEt.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("请填写密码");
                    return;
                }
                // If the phone check fails, no dialog opens and no request is sent.
                if (Validator.validatePhone(binding.accountEt.getText().toString())) {
                    loadingDialog = DialogUtils.showLoadingDialog(this, "登录中...");
                    presenter.login(binding.accountEt.getText().toString(), binding.passwordEt.getText().toString());
                }
                break;
            case R.id.activity_login_sms_login:
                startActivity(new Intent(this, SmsLoginActivity.class));
                break;
            case R.id.activity_login_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.activity_login_wx:
                // Requests the user's WeChat profile; the outcome arrives at authListener.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.activity_login_wb:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    @Override
    public void onLoginSuccess(String msg) {
        ToastUtil.showLongToast(msg);
        // Dismisses the dialog opened by the login click before the screen finishes.
        DialogUtils.dismissLoadingDialog(loadingDialog);
        // Both events go to the default EventBus for whatever subscribers other screens
        // registered, and only then does the activity close.
        EventBus.getDefault().post(new AvatarEvent());
        AppLogger.warn(msg);
        EventBus.getDefault().post(new DetailLoginEvent());
        finish();
    }

    @Override
    public void onLoginError(String msg) {
        AppLogger.warn(msg);
        ToastUtil.showLongToast(msg);
        // Only dismisses the dialog; the screen stays open with the typed values so the user can
        // retry.
        DialogUtils.dismissLoadingDialog(loadingDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to UMShareAPI, which uses it to complete the authorization started by
        // getPlatformInfo and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Changes the password of the signed-in user through ResetPasswordPresenterImpl. onClick reads the
 * old, new and confirmation passwords, checks them in a fixed order with a toast for the first
 * failure, and sends them with the stored access token. On success onPasswordChanged logs the user
 * out, posts LogoutEvent and closes the screen, so the user must sign in again with the new
 * password.
 */
package net.quavato.aqnc.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ModificationPasswordActivityBinding;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.event.LogoutEvent;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

public class ModificationPasswordActivity extends BaseActivity implements ResetPasswordContract.ResetPasswordView {

    private ResetPasswordContract.ResetPasswordPresenter presenter;
    private ModificationPasswordActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modification_password);
        binding.setModificationPasswordActivity(this);
        initTitleBar();
    }

    private void initTitleBar() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.container);
        // The presenter is created here rather than in onCreate, so initTitleBar must run before
        // onResume calls presenter.onStart.
        presenter = new ResetPasswordPresenterImpl(this);
    }

    /**
     * Not an override of an interface method; it is public, and the activity is passed to the
     * binding in onCreate.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_modification_back:
                finish();
                break;
            case R.id.activity_modification_forget:
                // Opens the SMS-based recovery flow; SetPasswordActivity later closes this screen
                // and logs out if it is still open.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.activity_modification_sure:
                String accessToken = UserUtils.getAccessToken();
                String oldPassword = binding.oldPasswordEt.getText().toString();
                String newPassword = binding.newPasswordEt.getText().toString();
                String confirmPassword = binding.confirmPasswordEt.getText().toString();
                if (oldPassword.isEmpty()) {
                    ToastUtil.showShortToast("请填写旧密码");
                    return;
                }
                if (newPassword.isEmpty()) {
                    ToastUtil.showShortToast("请填写密码");
                    return;
                }
                if (confirmPassword.isEmpty()) {
                    ToastUtil.showShortToast("请填写确认密码");
                    return;
                }
                // Length bounds are inclusive: 6 or 24 characters pass, 5 or 25 fail. The
                // confirmation is compared only after this.
                if (newPassword.length() < 6 || newPassword.length() > 24) {
                    ToastUtil.showShortToast("新密码长度不符合规范");
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.showShortToast("两次新密码不一致");
                    return;
                }
                // The token is checked last, so field errors show even when no one is signed in.
                if (accessToken.isEmpty()) {
                    ToastUtil.showShortToast("无登录信息");
                    return;
                }
                presenter.resetPassword(accessToken, oldPassword, newPassword);
                break;
        }
    }

    @Override
    public void onPasswordChanged(String msg) {
        ToastUtil.showShortToast(msg);
        UserUtils.logout();
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showShortToast(msg);
        AppLogger.warn(msg);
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
}

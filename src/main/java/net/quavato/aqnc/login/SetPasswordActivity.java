/*
 * Sets a new password at the end of SMS recovery, using the phone and code that
 * ForgetPasswordActivity put in the intent. The click checks the two fields, opens a loading
 * dialog and calls changePassword on a ThirdLoginPresenter. onPasswordReset closes
 * ForgetPasswordActivity and this screen; if ModificationPasswordActivity is open, it is closed
 * too and the signed-in user is logged out with a LogoutEvent.
 */
package net.quavato.aqnc.login;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import net.quavato.aqnc.R;
import net.quavato.aqnc.app.AppManager;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivitySetPasswordBinding;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.event.LogoutEvent;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

public class SetPasswordActivity extends BaseActivity implements ChangePasswordContract.ChangePasswordView {

    private ActivitySetPasswordBinding binding;
    /**
     * Given this activity as its view, so results come back through onPasswordReset or onError.
     */
    private ThirdLoginPresenter presenter;
    private String mobile;
    private String code;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_password);
        binding.setActivity(this);
        presenter = new ThirdLoginPresenter(this);

        initView();
    }

    private void initView() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.rootLayout);
        // The keys match those put by ForgetPasswordActivity.onSmsCodeVerified; values are null
        // if absent.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_set_password_back:
                this.finish();
                break;
            case R.id.activity_set_password_register:
                String password = binding.passwordEt.getText().toString();
                String passwordAgain = binding.passwordAgainEt.getText().toString();
                if (password.isEmpty()) {
                    ToastUtil.showShortToast("请填写密码");
                    return;
                }
                if (passwordAgain.isEmpty()) {
                    ToastUtil.showShortToast("请填写确认密码");
                    return;
                }
                // Same inclusive 6 to 24 character rule as the other password screens: 6 passes, 5
                // fails.
                if (password.length() < 6 || password.length() > 24) {
                    ToastUtil.showShortToast("密码长度不符合规范");
                    return;
                }
                if (!password.equals(passwordAgain)) {
                    ToastUtil.showShortToast("两次密码不一致");
                    return;
                }
                // The dialog opens before the request is sent, since an offline answer comes at
                // once; both onPasswordReset and onError dismiss it.
                loadingDialog = DialogUtils.showLoadingDialog(this, "请稍候...");
                // mobile and code go through as received; nothing in this class re-checks them.
                presenter.changePassword(mobile, password, code);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before the single presenter.onStop in onDestroy.
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    public void onPasswordReset(String msg) {
        ToastUtil.showShortToast(msg);
        DialogUtils.dismissLoadingDialog(loadingDialog);
        // A reset ends the session only when the modification screen, which works with the stored
        // access token, is still open.
        if (AppManager.getInstance().hasActivity(ModificationPasswordActivity.class)) {
            AppManager.getInstance().finishActivity(ModificationPasswordActivity.class);
            UserUtils.logout();
            EventBus.getDefault().post(new LogoutEvent());
        }
        // Runs in both cases, closing the recovery screen along with this one.
        AppManager.getInstance().finishActivity(ForgetPasswordActivity.class);
        finish();
    }

    @Override
    public void onError(String msg) {
        // Dismisses the dialog and keeps the screen open for another try.
        DialogUtils.dismissLoadingDialog(loadingDialog);
        ToastUtil.showShortToast(msg);
        AppLogger.warn(msg);
    }

}

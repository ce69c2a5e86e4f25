/*
 * Finishes registration by choosing a password for the account verified in RegisterActivity.
 * initView reads the phone, user name and SMS code from the launching intent; the register click
 * checks the two password fields, shows a loading dialog and passes all four values to
 * RegisterPresenterImpl.register. onRegistered posts AvatarEvent and DetailLoginEvent, then closes
 * RegisterActivity, LoginActivity and this screen, so none of the login or registration screens
 * stay open.
 */
package net.quavato.aqnc.login;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import net.quavato.aqnc.R;
import net.quavato.aqnc.app.AppManager;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityRegisterPasswordBinding;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.entity.event.DetailLoginEvent;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

public class RegisterPasswordActivity extends BaseActivity implements RegisterContract.RegisterView{

    private ActivityRegisterPasswordBinding binding;
    private RegisterPresenterImpl presenter;
    private Dialog loadingDialog;
    /**
     * Filled once in initView from the intent extras; each is null if the launching intent did not
     * include it.
     */
    private String account,userName,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_register_password);
        binding.setActivity(this);
        presenter = new RegisterPresenterImpl(this);
        initView();
    }

    /**
     * Runs in onCreate before any click can happen, since the register click sends these fields
     * unchanged.
     */
    private void initView(){
        StatusBarUtil.addStatusBarPlaceholder(this,binding.rootLayout);
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        userName = intent.getStringExtra("userName");
        code = intent.getStringExtra("code");
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_register_password_back:
                finish();
                break;
            case R.id.activity_register_password_register:
                String password = binding.passwordEt.getText().toString();
                String passwordAgain = binding.passwordAgainEt.getText().toString();
                if (password.isEmpty()){
                    ToastUtil.showShortToast("请填写密码");
                    return;
                }
                if (passwordAgain.isEmpty()){
                    ToastUtil.showShortToast("请填写确认密码");
                    return;
                }
                // Bounds are inclusive: 6 to 24 characters pass, so 5 or 25 fail; the match check
                // comes after.
                if (password.length()<6||password.length()>24){
                    ToastUtil.showShortToast("密码长度不符合规范");
                    return;
                }
                if (!password.equals(passwordAgain)){
                    ToastUtil.showShortToast("两次密码不一致");
                    return;
                }
                // Shown before the request is sent; both onRegistered and onError dismiss it.
                loadingDialog = DialogUtils.showLoadingDialog(this,"请稍候...");

                presenter.register(account,password,userName,code);
                break;
        }
    }

    @Override
    public void onRegistered(String msg) {
        ToastUtil.showShortToast(msg);
        DialogUtils.dismissLoadingDialog(loadingDialog);
        EventBus.getDefault().post(new AvatarEvent());
        EventBus.getDefault().post(new DetailLoginEvent());
        // Closes the earlier screens of the flow so back navigation does not return into
        // registration.
        AppManager.getInstance().finishActivity(RegisterActivity.class);
        AppManager.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void onError(String msg) {
        // Closes the dialog and leaves the screen open so the passwords can be corrected and sent
        // again.
        DialogUtils.dismissLoadingDialog(loadingDialog);
        ToastUtil.showShortToast(msg);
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
}

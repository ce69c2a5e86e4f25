/*
 * Settings screen: shows the version, hides account items when there is no access token, opens the
 * password and agreement pages, logs out and offers an app update. On creation it asks the
 * presenter to check for updates, and showVersion shows the alert when the server's version code
 * is higher than the installed one. Tapping the version row while the alert is visible opens
 * UpdatePopupWindow. Confirming there enqueues a download of update.apk, shows a progress dialog
 * and has the presenter watch the download id. Progress arrives in showProgress and the end in
 * showDownloadComplete, which installs the file on success.
 */
package net.quavato.aqnc.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.ActivitySettingBinding;
import net.quavato.aqnc.articledetail.WebActivity;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Version;
import net.quavato.aqnc.entity.event.LogoutEvent;
import net.quavato.aqnc.login.ModificationPasswordActivity;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.DownloadUtil;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements UpdateContract.UpdateView {

    private UpdateContract.UpdatePresenter presenter;
    private ActivitySettingBinding binding;

    /**
     * Null until showVersion runs; only showVersion makes the alert visible, so the version row
     * reads this only after it is set.
     */
    private Version version;
    /**
     * Copied from version when the popup opens and read when the user confirms.
     */
    private String apkUrl;
    private Dialog loadingDialog;
    /**
     * Id returned when the download is enqueued; the presenter watches it and the installer uses
     * it.
     */
    private long downloadId;
    /**
     * Target file of the download, also used directly for the install intent below Android N.
     */
    private File apkFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.setActivity(this);
        initView();
    }

    private void initView() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.rootLayout);
        presenter = new UpdatePresenterImpl(this);
        binding.versionTv.setText("2.0.0");

        // With no token, the logout item becomes INVISIBLE and keeps its space, while the password
        // item and divider are GONE and take none.
        if (UserUtils.getAccessToken().isEmpty()) {
            binding.logoutItem.setVisibility(View.INVISIBLE);
            binding.modificationItem.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        }
        presenter.checkUpdate();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_setting_back: //返回
                this.finish();
                break;
            case R.id.activity_setting_version_layout: //检查版本
                // The visible alert acts as the gate: showVersion shows it only when the server's
                // code is higher, so version is set here.
                if (binding.versionAlertTv.getVisibility() == View.VISIBLE) {
                    apkUrl = version.getDownload_url();
                    UpdatePopupWindow popupWindow = new UpdatePopupWindow(this);
                    // The popup dims the window when shown. This listener restores full alpha
                    // however the popup closes: cancel, an outside tap or confirm.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    });
                    popupWindow.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.activity_setting_modification_layout: //修改密码
                // The token is checked again at click time, not only when the screen was built.
                if (UserUtils.getAccessToken().isEmpty()) {
                    ToastUtil.showShortToast("未登录");
                } else {
                    startActivity(new Intent(this, ModificationPasswordActivity.class));
                }
                break;
            case R.id.activity_setting_agreement_layout: //协议
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://www.site.example/info/AGREEMENT");
                startActivity(intent);
                break;
            case R.id.activity_setting_exit_layout: //退出登录
                // User data is cleared before the LogoutEvent is posted, so subscribers already
                // see the logged-out state.
                UserUtils.logout();
                org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
                finish();

                break;
            default:
                break;
        }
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
    public void showVersion(DataBean<Version> versionDataBean) {
        version = versionDataBean.getData();
        PackageManager pm = getPackageManager();
        // If the package lookup fails the installed code stays 0, so any server code above 0 shows
        // the alert. Example: installed 20 and server 21 shows it; both 21 hides it.
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (versionCode < version.getVersion_code()) {
            binding.versionAlertTv.setVisibility(View.VISIBLE);
        } else {
            binding.versionAlertTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showProgress(float progress) {
        // The bar takes the truncated int while the label keeps the float: 42.5 sets the bar to 42
        // and the text to "42.5 %".
        DialogUtils.updateProgress((int) progress, progress + " %");
    }

    @Override
    public void showError(String message) {
        ToastUtil.showLongToast("网络请求出错");
        AppLogger.warn(message);
    }

    @Override
    public void showDownloadComplete(long downloadId) {
        // The dialog is dismissed before the status check, so it closes on both success and
        // failure.
        DialogUtils.dismissDialog(loadingDialog);
        if (DownloadUtil.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
            installApk(downloadId);
        } else {
            ToastUtil.showLongToast("下载失败");
        }
    }

    private class UpdatePopupWindow extends PopupWindow implements View.OnClickListener {

        private View contentView;
        private TextView cancelButton;
        private TextView confirmButton;

        public UpdatePopupWindow(Activity context) {
            // Focusable and outside-touchable with a background drawable, so taps outside the
            // popup close it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.window_update, null);
            cancelButton = (TextView) contentView.findViewById(R.id.window_update_cancel);
            confirmButton = (TextView) contentView.findViewById(R.id.window_update_sure);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable());
            setTouchable(true);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            super.showAtLocation(parent, gravity, x, y);
            // Halves the activity window's alpha once the popup is showing; the dismiss listener
            // set in onClick restores it.
            WindowManager.LayoutParams lp = SettingActivity.this.getWindow().getAttributes();
            lp.alpha = 0.5f;
            SettingActivity.this.getWindow().setAttributes(lp);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.window_update_cancel:
                    dismiss();
                    break;
                case R.id.window_update_sure:
                    // The order is: enqueue into the app's external downloads directory, dismiss
                    // the popup (which restores the dim), show the progress dialog, then hand the
                    // download id to the presenter.
                    apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
                    downloadId = DownloadUtil.enqueueDownload(apkUrl, apkFile);
                    dismiss();
                    loadingDialog = DialogUtils.showProgressDialog(SettingActivity.this);
                    presenter.startDownload(downloadId);
                    break;
                default:
                    break;
            }
        }
    }

    private void installApk(long downloadId) {
        ToastUtil.showLongToast("下载完成，开始安装");
        DownloadManager downloadManager =
                (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        if (downloadManager != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start as a task of its own.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N, file URIs can no longer be handed to other apps, so the content URI
            // from DownloadManager is used with a read grant; older versions use the file URI of
            // apkFile.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(install);
        }
    }

}

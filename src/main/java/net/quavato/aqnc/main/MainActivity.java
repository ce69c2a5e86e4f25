/*
 * Hosts five bottom-bar tabs whose fragments share one container, and runs an in-app update flow.
 * onCreate registers with EventBus, binds the layout and builds an UpdatePresenter. initView then
 * requests storage permissions, asks the presenter to check for an update, creates the fragment
 * list and shows the first fragment. A tap on a bottom layout sets the selected state and text
 * colour of all five icons, then calls selectTab with a 1-based index into the fragment list. When
 * the presenter reports a newer version, an UpdateDialog popup starts a download whose progress
 * and completion come back through the presenter's callbacks, ending in the system installer.
 */
package net.quavato.aqnc.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityMainBinding;
import net.quavato.aqnc.app.AppManager;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Version;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.entity.event.LiveEvent;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.DownloadUtil;
import net.quavato.aqnc.util.PermissionUtil;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main page contains 5 tabs, which are Home, Report, Discover, Live, User.
 * All these fragments will be shown on the same container
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, VersionContract.View2 {

  /**
   * Requested at start and checked again before the update download, both times under
   * FIRST_REQUEST_CODE.
   */
  private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE};
  /**
   * Milliseconds allowed between two presses for both the double-back exit and the double-tap tab
   * actions.
   */
  private static final int TIME_INTERVAL = 2000;

  private ActivityMainBinding binding;
  /**
   * Starts at 0, so the first back press always differs from the current time by more than 2000
   * and shows the toast.
   */
  private long lastBackPressTime = 0;
  /**
   * Shared by the Home, Report and Discover tabs, and updated only when a reselect tap falls
   * outside the interval.
   */
  private long lastTabClickTime = 0;
  /**
   * Fixed order Home, Report, Discover, Live, User at indices 0 to 4; selectTab and the casts in
   * onClick rely on it.
   */
  private List<Fragment> fragments;
  private VersionContract.Presenter presenter;
  /**
   * Set in showVersion and read when the user confirms the download in UpdateDialog.
   */
  private String downloadUrl;
  private long downloadId;
  /**
   * Download target, written by UpdateDialog and read by installApk only below Android N.
   */
  private File apkFile;
  /**
   * Progress dialog shown during the download and dismissed in showDownloadComplete.
   */
  private Dialog updateDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must happen before any LiveEvent can be posted, otherwise onLiveEvent is never called;
    // paired with unregister in onDestroy.
    EventBus.getDefault().register(this);// Register EventBus
    binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    binding.setClickListener(this);

    // Created before initView because initView calls checkUpdate on it.
    presenter = new UpdatePresenter(this);

    initView();
  }

  private void initView() {
    StatusBarUtil.setStatusBarBackground(this, binding.statusBarView);

    // request 2 permissions
    for (String permission : PERMISSIONS) {
      // Each permission is requested separately; results come back to onRequestPermissionsResult
      // with FIRST_REQUEST_CODE.
      PermissionUtil.requestPermission(this, permission, PermissionUtil.FIRST_REQUEST_CODE);
    }

    // The answer arrives later through showVersion or showError.
    presenter.checkUpdate();

    // init 5 fragments
    fragments = new ArrayList<>();
    fragments.add(HomeFragment.newInstance());
    fragments.add(ReportFragment.newInstance());
    fragments.add(DiscoverFragment.newInstance());
    // LiveFragment is built with its constructor, not a newInstance factory like the others.
    fragments.add(new LiveFragment());
    fragments.add(UserFragment.newInstance());

    // select home as the default fragment
    selectTab(1);
    // selectTab never touches the bottom bar, so Home's icon and text are marked selected here to
    // match the shown fragment.
    binding.bottomNewIcon.setSelected(true);
    binding.bottomNewText.setTextColor(ContextCompat.getColor(this, R.color.green_text_23ac38_color));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume; the presenter is stopped only in onDestroy.
    presenter.onStart();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
    presenter.onStop();
  }

  @Override
  public void onClick(View v) {
    // Each tab branch first checks whether its icon is already selected; only an unselected tab
    // resets the bar and switches fragments.
    switch (v.getId()) {
      case R.id.activity_main_bottom_new_layout:
        if (!binding.bottomNewIcon.isSelected()) {
          // reset all tabs
          binding.bottomLiveIcon.setSelected(false);
          binding.bottomLiveText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomNewIcon.setSelected(true);
          binding.bottomNewText.setTextColor(ContextCompat.getColor(this, R.color.green_text_23ac38_color));
          binding.bottomReportIcon.setSelected(false);
          binding.bottomReportText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomCsoIcon.setSelected(false);
          binding.bottomCsoText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomUserIcon.setSelected(false);
          binding.bottomUserText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));

          selectTab(1);
        } else {
          // Reselect tap: the first tap only records the time, a later tap within 2000 ms
          // refreshes Home. E.g. taps at 10000 and 11500 differ by 1500, so Home refreshes; the
          // time is not updated then, so a tap at 11900 also refreshes.
          if (System.currentTimeMillis() - lastTabClickTime > TIME_INTERVAL) {
            lastTabClickTime = System.currentTimeMillis();
          } else {
            // Index 0 is Home; the cast depends on the list order set in initView.
            HomeFragment fragment = (HomeFragment) fragments.get(0);
            fragment.refreshCurrentFragment();
          }
        }
        break;
      case R.id.activity_main_bottom_report_layout:
        if (!binding.bottomReportIcon.isSelected()) {
          binding.bottomLiveIcon.setSelected(false);
          binding.bottomLiveText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomNewIcon.setSelected(false);
          binding.bottomNewText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomReportIcon.setSelected(true);
          binding.bottomReportText.setTextColor(ContextCompat.getColor(this, R.color.green_text_23ac38_color));
          binding.bottomCsoIcon.setSelected(false);
          binding.bottomCsoText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomUserIcon.setSelected(false);
          binding.bottomUserText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));

          selectTab(2);
        } else {
          if (System.currentTimeMillis() - lastTabClickTime > TIME_INTERVAL) {
            lastTabClickTime = System.currentTimeMillis();
          } else {
            // Index 1 is Report; a quick second reselect tap scrolls its list to the top.
            ReportFragment fragment = (ReportFragment) fragments.get(1);
            fragment.scrollToTop();
          }
        }
        break;
      case R.id.activity_main_bottom_cso_layout:
        // The cso layout selects Discover, position 3, which selectTab turns into index 2.
        if (!binding.bottomCsoIcon.isSelected()) {
          binding.bottomLiveIcon.setSelected(false);
          binding.bottomLiveText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomNewIcon.setSelected(false);
          binding.bottomNewText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomReportIcon.setSelected(false);
          binding.bottomReportText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomCsoIcon.setSelected(true);
          binding.bottomCsoText.setTextColor(ContextCompat.getColor(this, R.color.green_text_23ac38_color));
          binding.bottomUserIcon.setSelected(false);
          binding.bottomUserText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));

          selectTab(3);
        } else {
          if (System.currentTimeMillis() - lastTabClickTime > TIME_INTERVAL) {
            lastTabClickTime = System.currentTimeMillis();
          } else {
            DiscoverFragment fragment = (DiscoverFragment) fragments.get(2);
            fragment.scrollToTop();
          }
        }
        break;
      case R.id.activity_main_bottom_live_layout:
        if (!binding.bottomLiveIcon.isSelected()) {
          binding.bottomLiveIcon.setSelected(true);
          binding.bottomLiveText.setTextColor(ContextCompat.getColor(this, R.color.green_text_23ac38_color));
          binding.bottomNewIcon.setSelected(false);
          binding.bottomNewText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomReportIcon.setSelected(false);
          binding.bottomReportText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomCsoIcon.setSelected(false);
          binding.bottomCsoText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
          binding.bottomUserIcon.setSelected(false);
          binding.bottomUserText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));

          selectTab(4);
        } else {
          // Live refreshes on every reselect tap, with no time check.
          LiveFragment fragment = (LiveFragment) fragments.get(3);
          fragment.refresh();
        }
        break;
      case R.id.activity_main_bottom_user_layout:
        // User has no selected check, so each tap reapplies the bar state and calls selectTab(5)
        // again, which just re-shows the added fragment.
        binding.bottomLiveIcon.setSelected(false);
        binding.bottomLiveText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
        binding.bottomNewIcon.setSelected(false);
        binding.bottomNewText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
        binding.bottomReportIcon.setSelected(false);
        binding.bottomReportText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
        binding.bottomCsoIcon.setSelected(false);
        binding.bottomCsoText.setTextColor(ContextCompat.getColor(this, R.color.text_333333_color));
        binding.bottomUserIcon.setSelected(true);
        binding.bottomUserText.setTextColor(ContextCompat.getColor(this, R.color.green_text_23ac38_color));

        selectTab(5);
        break;
    }
  }

  /**
   * select fragment
   *
   * @param position selected position, starting at 1
   */
  private void selectTab(int position) {
    Fragment tab;
    Fragment fragment;
    // Converts the 1-based position to a list index, e.g. 3 becomes 2, which is Discover.
    position--;
    // The target is shown, or added to the container on its first selection, and every other added
    // fragment is hidden; unadded fragments are left alone, so each is created on first use and
    // then kept.
    for (int i = 0; i < fragments.size(); i++) {
      fragment = fragments.get(i);
      if (i == position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        tab = fragment;
        if (tab.isAdded()) {
          transaction.show(tab);// show tab
        } else {
          transaction.add(R.id.activity_main_fragment, tab);// add tab
        }
        // commitAllowingStateLoss lets the switch run even after the state is saved, such as a
        // click from onLiveEvent, at the cost that this change may be lost on restore.
        transaction.commitAllowingStateLoss();
      } else {
        if (fragment.isAdded()) {
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          transaction.hide(fragment);// hide tab
          transaction.commitAllowingStateLoss();
        }
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // For FIRST_REQUEST_CODE the first denied result shows one toast and stops the loop; for
    // SECOND_REQUEST_CODE each granted result posts its own AvatarEvent, so two grants post two
    // events.
    for (int result : grantResults) {
      if (requestCode == PermissionUtil.FIRST_REQUEST_CODE && result != PackageManager.PERMISSION_GRANTED) {
        ToastUtil.showLongToast("缺少权限");
        break;
      }
      if (requestCode == PermissionUtil.SECOND_REQUEST_CODE && result == PackageManager.PERMISSION_GRANTED) {
        AvatarEvent event = new AvatarEvent();
        event.setTakePhoto(true);
        EventBus.getDefault().post(event);
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // First press shows a toast and records the time; a second press within 2000 ms exits the
      // app through AppManager.
      if (System.currentTimeMillis() - lastBackPressTime > TIME_INTERVAL) {
        ToastUtil.showShortToast("再按一次退出");
        lastBackPressTime = System.currentTimeMillis();
      } else {
        AppManager.getInstance().exitApp(this);
      }
      // Back is always consumed here, so the default finish never runs; other keys return false.
      handled = true;
    }

    return handled;
  }

  @Override
  public void showVersion(DataBean<Version> version) {
    // Stays 0 if the package lookup fails, so any positive server version code then shows the
    // prompt.
    int currentVersion = 0;
    PackageManager pm = getPackageManager();
    try {
      PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
      currentVersion = pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // E.g. installed 12 and server 13 shows the dialog; equal codes do nothing.
    if (currentVersion < version.getData().getVersion_code()) {
      // popup window
      downloadUrl = version.getData().getDownload_url();
      UpdateDialog dialog = new UpdateDialog(this);
      // Restores the window alpha that UpdateDialog.showAtLocation lowered to 0.5.
      dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          WindowManager.LayoutParams lp = getWindow().getAttributes();
          lp.alpha = 1f;
          getWindow().setAttributes(lp);
        }
      });
      // The status bar view only supplies the window token; the popup is centered on screen.
      dialog.showAtLocation(binding.statusBarView, Gravity.CENTER, 0, 0);
    }
  }

  @Override
  public void showDownloadProgress(float progress) {
    // The bar gets the truncated value and the label the float, e.g. 42.5 gives 42 and "42.5 %".
    DialogUtils.updateProgress((int) progress, progress + " %");
  }

  @Override
  public void showDownloadComplete(long downloadId) {
    // Closed before the status check, so the progress dialog goes away on success and on failure.
    DialogUtils.dismissDialog(updateDialog);

    // Only STATUS_SUCCESSFUL leads to installation; any other status shows a failure toast.
    if (DownloadUtil.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
      installApk(downloadId);
    } else {
      ToastUtil.showLongToast("下载失败");
    }
  }

  @Override
  public void showError(String message) {
    // The user sees a generic toast; the message itself goes only to the log.
    ToastUtil.showLongToast("网络请求出错");
    AppLogger.warn(message);
  }

  /**
   * install APK
   */
  private void installApk(long downloadId) {
    ToastUtil.showLongToast("下载完成，开始安装");
    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    if (downloadManager != null) {
      Intent installIntent = new Intent(Intent.ACTION_VIEW);
      // Needed because the installer is started from outside any task of its own.
      installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
      } else {
        installIntent.setDataAndType(Uri.fromFile(apkFile),
            "application/vnd.android.package-archive");
      }
      startActivity(installIntent);
    }
  }

  /**
   * Inner class, so it writes MainActivity's apkFile, downloadId and updateDialog and uses its
   * presenter.
   */
  private class UpdateDialog extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private TextView cancelButton;
    private TextView sureButton;

    public UpdateDialog(Activity context) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
      contentView = inflater.inflate(R.layout.window_update, null);

      cancelButton = (TextView) contentView.findViewById(R.id.window_update_cancel);
      sureButton = (TextView) contentView.findViewById(R.id.window_update_sure);
      cancelButton.setOnClickListener(this);
      sureButton.setOnClickListener(this);

      setContentView(contentView);

      setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      setFocusable(true);
      setOutsideTouchable(true);// click outside and the dialog dismiss
      setBackgroundDrawable(new ColorDrawable());// touch outside dialog will dismiss
      setTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
      super.showAtLocation(parent, gravity, x, y);
      // PopupWindow has no window of its own, so getWindow here is MainActivity's; the dim is
      // undone by the dismiss listener set in showVersion.
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.alpha = 0.5f;
      getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.window_update_cancel:
          dismiss();
          break;
        case R.id.window_update_sure:
          // Any missing permission is requested and the tap aborts, leaving the dialog open; the
          // user must tap confirm again after granting.
          boolean granted = true;
          for (String permission : PERMISSIONS) {
            if (!PermissionUtil.hasPermission(MainActivity.this, permission)) {
              ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission}, PermissionUtil.FIRST_REQUEST_CODE);
              granted = false;
            }
          }
          if (granted) {
            // Fixed file name in the app-specific external Downloads directory.
            apkFile =
                new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "aqnc.apk");
            // Queued before the dialog closes; the returned id is what installApk and the
            // presenter use.
            downloadId = DownloadUtil.enqueueDownload(downloadUrl, apkFile);
            dismiss();
            updateDialog = DialogUtils.showProgressDialog(MainActivity.this);
            // The presenter watches this id and calls showDownloadProgress and
            // showDownloadComplete.
            presenter.startDownload(downloadId);
          }
          break;
      }
    }
  }

  /**
   * MAIN thread mode keeps the view access below on the UI thread whatever thread posted the
   * event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLiveEvent(LiveEvent event) {
    // Runs the Live branch of onClick, so if Live is already selected this refreshes it instead.
    binding.bottomLiveLayout.performClick();
  }
}

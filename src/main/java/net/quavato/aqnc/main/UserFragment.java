/*
 * Shows the signed-in user's name and avatar and lets them replace the avatar with a camera or
 * gallery image through the TakePhoto library. The layout is bound once, and the presenter, popup
 * and EventBus registration are created on that first onCreateView. onResume rereads the current
 * user, and onDestroy stops the presenter and unregisters. Each pick first runs prepareCapture to
 * set the crop, compression and target file; TakePhoto then calls takeSuccess, which uploads the
 * compressed file. showSuccess requests fresh user info, and showUserInfo redraws the header from
 * UserUtils. AvatarEvent posts can also start a capture or a reload.
 */
package net.quavato.aqnc.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhotoFragment;

import java.io.File;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.FragmentMainUserBinding;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.UserInfo;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.entity.event.LiveEvent;
import net.quavato.aqnc.login.LoginActivity;
import net.quavato.aqnc.user.MyCommentActivity;
import net.quavato.aqnc.user.SettingActivity;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.PermissionUtil;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.util.Validator;

import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends TakePhotoFragment implements UserContract.View2 {

    private FragmentMainUserBinding binding;
    private UserContract.Presenter presenter;
    /**
     * Cached result of UserUtils.getCurrentUser(), refreshed in refreshUserInfo; null means nobody
     * is signed in, and several click paths open LoginActivity in that case.
     */
    private User user;
    private AvatarPopupWindow avatarPopup;
    private com.jph.takephoto.app.TakePhoto takePhoto;
    private Dialog loadingDialog;

    /**
     * File uri the camera or cropper writes to; prepareCapture makes a new one on every call.
     */
    private Uri imageUri;
    private com.jph.takephoto.model.CropOptions.Builder takePhotoOptions;

    public UserFragment() {
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        // The binding outlives view recreation, so later calls return the old root and skip
        // initPresenters, keeping a single EventBus registration.
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_main_user, group, false);
            binding.setUser(this);
            initPresenters();
        }
        return binding.getRoot();
    }

    private void initPresenters() {
        presenter = new UserPresenter(this);
        avatarPopup = new AvatarPopupWindow(getActivity());
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Has to run before each onPick call, because it sets the takePhoto, takePhotoOptions and
     * imageUri fields that those calls read.
     */
    private void prepareCapture() {
        takePhoto = getTakePhoto();
        takePhotoOptions = new com.jph.takephoto.model.CropOptions.Builder();
        // 800 by 800 asks the cropper for a square, 1:1 crop.
        takePhotoOptions.setAspectX(800).setAspectY(800);
        takePhotoOptions.setWithOwnCrop(true);

        // The file is named by the current time in milliseconds and placed in the app's external
        // DCIM folder, so each capture gets a new name.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");
        // A failed mkdirs only shows a toast; the uri is still built and used.
        if (!file.getParentFile().exists())
            if (!file.getParentFile().mkdirs())
                ToastUtil.showShortToast("文件目录创建失败");
        imageUri = Uri.fromFile(file);

        // The size limit is 100 * 1024 = 102400 bytes, and the pixel limit passed is 400.
        com.jph.takephoto.compress.CompressConfig config = new com.jph.takephoto.compress.CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(400).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
        // Rereading on every resume brings the header in line with any sign-in or sign-out made
        // since the last resume.
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
        // Matches the single register call in initPresenters; registration is tied to the
        // fragment's life, not to each view.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Routes clicks by view id. The comment, message and live entries need a signed-in user and
     * open LoginActivity otherwise, while the setting entry always opens.
     */
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_user_comment:
                if (user == null)
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                else {
                    Intent intent = new Intent(getActivity(), MyCommentActivity.class);
                    intent.putExtra("accessId", user.getAccess_token());
                    startActivity(intent);
                }
                break;
            case R.id.fragment_user_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.fragment_user_live: {
                // This case checks the token and the current user from UserUtils directly instead
                // of the cached field; the local user hides that field within this block.
                String token = UserUtils.getAccessToken();
                User user = UserUtils.getCurrentUser();
                if (TextUtils.isEmpty(token) || user == null)
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                else
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LiveEvent());
                break;
            }
            case R.id.fragment_user_message_layout:
                if (user == null)
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            // The avatar popup opens only for a signed-in user, anchored to rootLayout at the bottom
            // of the screen.
            case R.id.fragment_user_icon:
                if (user != null)
                    avatarPopup.showAtLocation(binding.rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSuccess(String data) {
        ToastUtil.showShortToast(data);
        // Reads user.getAccess_token(), so this depends on user still being set; fresh info is
        // then requested with that token.
        presenter.loadUserInfo(user.getAccess_token());
    }

    @Override
    public void showUserInfo(UserInfo ignore) {
        // Closes the upload dialog; the screen is then redrawn from UserUtils rather than from the
        // argument.
        DialogUtils.dismissDialog(loadingDialog);
        refreshUserInfo();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShortToast(error);
        AppLogger.warn(error);
        DialogUtils.dismissDialog(loadingDialog);
    }

    /**
     * Closes the popup, shows a loading dialog and uploads the file at image.getCompressPath(). The dialog is
     * closed again by showUserInfo or showError.
     */
    @Override
    public void takeSuccess(com.jph.takephoto.model.TResult result) {
        super.takeSuccess(result);
        avatarPopup.dismiss();
        com.jph.takephoto.model.TImage image = result.getImage();
        AppLogger.warn("image:" + image.getCompressPath());
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "上传中...");
        presenter.uploadAvatar(user.getAccess_token(), new File(image.getCompressPath()));
    }

    /**
     * Refresh user information
     */
    private void refreshUserInfo() {
        // Rereads the stored user each time, so the field and the header stay in step with
        // UserUtils.
        user = UserUtils.getCurrentUser();
        if (user != null) {
            AppLogger.warn(user.toString());
            if (Validator.isNotEmpty(user.getUsername()))
                binding.nameText.setText(user.getUsername());
            // A null or empty avatar url falls back to the bundled user_icon, which also replaces
            // any image Glide loaded earlier.
            if (user.getThumb_avatar_url() != null && !user.getThumb_avatar_url().isEmpty())
                com.bumptech.glide.Glide.with(getActivity()).load(user.getThumb_avatar_url()).into(binding.avatar);
            else
                binding.avatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.user_icon));
        } else {
            binding.nameText.setText("登录/注册");
            binding.avatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.user_icon));
        }
    }

    /**
     * Delivered on the main thread. A take-photo event opens the camera with crop straight away;
     * any other event reloads user info.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarEvent(AvatarEvent event) {
        if (event.isTakePhoto()) {
            prepareCapture();
            takePhoto.onPickFromCaptureWithCrop(imageUri, takePhotoOptions.create());
        }  else {
            String token = UserUtils.getAccessToken();
            // An empty token loads nothing.
            if (!token.isEmpty())
                presenter.loadUserInfo(token);
        }
    }

    /**
     * Bottom popup with camera, gallery and cancel choices; it dims the host window while it is
     * shown.
     */
    private class AvatarPopupWindow extends PopupWindow implements View.OnClickListener {
        private View contentView;
        private LinearLayout cameraLayout;
        private LinearLayout pictureLayout;
        private TextView cancelButton;

        public AvatarPopupWindow(Activity activity) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null)
                contentView = inflater.inflate(R.layout.window_icon, null);
            cameraLayout = (LinearLayout) contentView.findViewById(R.id.window_icon_camera_layout);
            pictureLayout = (LinearLayout) contentView.findViewById(R.id.window_icon_picture_layout);
            cancelButton = (TextView) contentView.findViewById(R.id.window_icon_cancel);
            cameraLayout.setOnClickListener(this);
            pictureLayout.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // A non-null background, even an empty ColorDrawable, is what lets setOutsideTouchable
            // dismiss the popup on outside touches on older Android versions.
            setBackgroundDrawable(new ColorDrawable());
            setTouchable(true);
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity on every dismissal, whether by cancel, an
                    // outside touch or takeSuccess.
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
            setAnimationStyle(R.style.PopupWindow_anim_style);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            super.showAtLocation(parent, gravity, x, y);
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Half opacity dims the host activity while the popup is open; the dismiss listener
            // undoes it.
            lp.alpha = 0.5f;
            getActivity().getWindow().setAttributes(lp);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.window_icon_camera_layout:
                    try {
                        // Only the camera path checks permission. Without it, a request is made
                        // with SECOND_REQUEST_CODE and nothing is captured on this tap.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            prepareCapture();
                            takePhoto.onPickFromCaptureWithCrop(imageUri, takePhotoOptions.create());
                        } else
                            PermissionUtil.requestPermission(getActivity(), Manifest.permission.CAMERA, PermissionUtil.SECOND_REQUEST_CODE);
                    } catch (Exception e) {
                        ToastUtil.showLongToast("相机权限已关闭，请在设置中打开");
                        AppLogger.warn("camera_layout 异常信息:" + e.getMessage());
                    }
                    break;
                case R.id.window_icon_picture_layout:
                    // The gallery path also goes through prepareCapture, so a picked image is
                    // cropped and compressed with the same settings as a camera shot.
                    prepareCapture();
                    takePhoto.onPickFromGalleryWithCrop(imageUri, takePhotoOptions.create());
                    break;
                case R.id.window_icon_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}

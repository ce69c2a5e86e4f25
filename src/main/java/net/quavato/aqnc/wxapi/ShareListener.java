/*
 * Shows a long toast when a share finishes: a success text on result, or a failure text followed
 * by the throwable's message on error; start and cancel do nothing.
 */
package net.quavato.aqnc.wxapi;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.quavato.aqnc.util.ToastUtil;

/**
 * @Description ${RedirectResultOfSharing}
 */

public class ShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showLongToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        ToastUtil.showLongToast("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}

/*
 * Opens a share board with four buttons and, when one is tapped, builds a web link from a
 * ShareBean and sends it. The three platform buttons go through ShareAction to SHARE_MEDIA.WEIXIN,
 * WEIXIN_CIRCLE or SINA, each reporting to a new ShareListener. The custom button instead hands
 * the title and URL to the system chooser.
 */
package net.quavato.aqnc.util;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import net.quavato.aqnc.R;
import net.quavato.aqnc.entity.ShareBean;
import net.quavato.aqnc.wxapi.ShareListener;

// 分享类

public class ShareUtil {

	/**
	 * Created on the first getInstance call. It holds no per-share state, so each share passes its
	 * own activity and bean.
	 */
	private static ShareUtil shareUtil = null;

	public static ShareUtil getInstance() {
		if (shareUtil == null) {
			shareUtil = new ShareUtil();
		}
		return shareUtil;
	}

	public void share(Activity activity, ShareBean shareBean) {
        // The first argument of each addButton is the keyword that onclick later switches on, so
        // the two must stay in step.
        new ShareAction(activity)
                .addButton("share_button_wx", "share_button_wx", "umeng_socialize_wechat",
                        "umeng_socialize_wechat")
                .addButton("share_button_wx_circle", "share_button_wx_circle",
                        "umeng_socialize_wxcircle", "umeng_socialize_wxcircle")
                .addButton("share_button_WeiBo", "share_button_WeiBo", "umeng_socialize_sina",
                        "umeng_socialize_sina").addButton("share_button_custom", "share_button_custom", "share_system", "share_system")
                .setShareboardclickCallback(new ShareBoardClickListener(activity, shareBean))
                .setCallback(new ShareListener())
				.open();
	}

	class ShareBoardClickListener implements ShareBoardlistener {
		private Activity activity;
		private ShareBean bean;

		public ShareBoardClickListener(Activity activity, ShareBean bean) {
			this.activity = activity;
			this.bean = bean;
		}

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			UMWeb umWeb = new UMWeb(bean.getUrl());
			umWeb.setTitle(bean.getTitle());
			umWeb.setDescription(bean.getSummary());
			// Thumbnail priority is a non-empty image URL, then a positive resource id, then the
			// app icon.
			if (Validator.isNotEmpty(bean.getThumb_image_url())) {
				umWeb.setThumb(new UMImage(activity, bean.getThumb_image_url()));
			} else if (bean.getRes_id() > 0) {
				umWeb.setThumb(new UMImage(activity, bean.getRes_id()));
			} else {
				umWeb.setThumb(new UMImage(activity, R.mipmap.app_icon_white));
			}
			switch (snsPlatform.mKeyword) {
				case "share_button_WeiBo":
					new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
							.withMedia(umWeb).setCallback(new ShareListener()).share();
					break;
				case "share_button_wx":
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
							.withMedia(umWeb).setCallback(new ShareListener()).share();
					break;
				case "share_button_wx_circle":
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withMedia(umWeb).setCallback(new ShareListener()).share();
					break;
				// Skips ShareAction entirely: a plain-text ACTION_SEND carries the title and URL
				// on separate lines through a chooser.
				case "share_button_custom":
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle() + "\n" + bean.getUrl());
					intent.setType("text/plain");
					activity.startActivity(Intent.createChooser(intent, "分享到"));
					break;
			}
		}
	}
}

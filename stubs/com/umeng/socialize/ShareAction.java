// Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize), which no registry serves:
// builds a share; open() shows a share board (a simple dialog) with the buttons added and tells
// the board listener which one was chosen; share() sends to the platform through UMShareAPI.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds a custom board button: showword names its string resource, keyword is what the board
     * listener gets, icon and grayicon name its drawables.
     */
    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showword;
        button.mKeyword = keyword;
        button.mIcon = icon;
        button.mGrayIcon = grayicon;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    /** Shows the share board; a chosen button goes to the board listener, else is shared. */
    public void open() {
        String[] labels = new String[buttons.size()];
        for (int i = 0; i < labels.length; i++) {
            String showword = buttons.get(i).mShowWord;
            int id = activity.getResources().getIdentifier(showword, "string", activity.getPackageName());
            labels[i] = id != 0 ? activity.getString(id) : showword;
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform chosen = buttons.get(which);
                        if (boardListener != null) {
                            boardListener.onclick(chosen, chosen.mPlatform);
                        } else if (chosen.mPlatform != null) {
                            new ShareAction(activity).setPlatform(chosen.mPlatform).withMedia(media)
                                    .setCallback(callback).share();
                        }
                    }
                })
                .show();
    }

    /** Shares the media to the platform set. */
    public void share() {
        UMShareAPI.get(activity).doShare(activity, platform, media, callback);
    }
}

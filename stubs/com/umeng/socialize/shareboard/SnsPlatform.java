// Stand-in for the Umeng share SDK's SnsPlatform (com.umeng.socialize.shareboard), which no
// registry serves: one button of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    /** The key the board listener switches on. */
    public String mKeyword;
    /** Name of the string resource shown as the button's text. */
    public String mShowWord;
    /** Name of the drawable resource of the button's icon. */
    public String mIcon;
    public String mGrayIcon;
    /** The platform, or null for a custom button. */
    public SHARE_MEDIA mPlatform;
}

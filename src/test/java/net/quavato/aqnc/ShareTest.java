/*
 * Checks ShareUtil's shared instance on a bare BaseActivity. share shows an AlertDialog with four
 * items. Item 0 goes through the WeChat path, whose result reaches the main looper and shows as a
 * toast. Item 3 wraps an ACTION_SEND intent, carrying the title and url, in a system chooser.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.entity.ShareBean;
import net.quavato.aqnc.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ShareUtil's share board, the WeChat stand-in and the system share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void boardSharesToWechatOrSystemSheet() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShareBean bean = new ShareBean("Title", "Summary", "", "https://www.news.example/a/1");

        ShareUtil.getInstance().share(activity, bean);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        assertArrayEquals(new CharSequence[]{"微信", "朋友圈", "微博", "更多"}, shadowOf(board).getItems());

        // WeChat: the share SDK's stand-in reports the share done through ShareListener.
        shadowOf(board).clickOnItem(0);
        // The success callback is posted to the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The custom button opens the system share sheet with the title and url.
        ShareUtil.getInstance().share(activity, bean);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, then the url.
        assertEquals("Title\nhttps://www.news.example/a/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

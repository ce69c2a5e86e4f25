/*
 * Exercises the user tab (UserFragment) and MyCommentActivity against NewsApiServer: rows that
 * open login, settings or my comments by login state, the avatar window with its camera permission
 * check and gallery pick, and the avatar upload's success, refusal and network failure. The test
 * registers itself on the default EventBus around each test and collects LiveEvents in events.
 * userTab hosts the fragment in a bare BaseActivity, next clicks a view and returns the intent it
 * started, and pickFromGallery plays the gallery flow with a real PNG file. waitFor from LoginTest
 * polls for the asynchronous upload results.
 */
package net.quavato.aqnc;

import static net.quavato.aqnc.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.MyComment;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.event.LiveEvent;
import net.quavato.aqnc.login.LoginActivity;
import net.quavato.aqnc.main.UserFragment;
import net.quavato.aqnc.user.MyCommentActivity;
import net.quavato.aqnc.user.MyCommentAdapter;
import net.quavato.aqnc.user.SettingActivity;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user tab (rows, avatar upload) and my comments, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * LiveEvents received during one test, in order; JUnit makes a new instance per test, so it
     * starts empty each time.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        NewsApiServer.startForApp();
        // Registered here and unregistered in tearDown, so an instance never receives events
        // posted by a later test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each posted LiveEvent while this test is registered.
     */
    @Subscribe
    public void onLive(LiveEvent e) {
        events.add(e);
    }

    @Test
    public void loggedOutRowsOpenLoginAndSettings() {
        Activity a = userTab();
        assertEquals("登录/注册", ((TextView) a.findViewById(R.id.framgnet_user_name)).getText().toString());
        // Logged out, both the comment row and the live row lead to LoginActivity instead of their
        // own screens.
        for (int id : new int[]{R.id.fragment_user_comment, R.id.fragment_user_live})
            assertEquals(LoginActivity.class.getName(), next(a, id).getComponent().getClassName());
        // Settings opens whether or not a user is logged in.
        assertEquals(SettingActivity.class.getName(), next(a, R.id.fragment_user_setting).getComponent().getClassName());
        a.findViewById(R.id.fragment_user_icon).performClick();
        // Logged out, the avatar click opens no window, and the live click above posted no event.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(events.isEmpty());
    }

    @Test
    public void loggedInUserPicksAvatarThatIsUploaded() throws Exception {
        ArticleDetailTest.login("13800000001", "secret123");
        Activity a = userTab();
        assertEquals(UserUtils.getCurrentUser().getUsername(), ((TextView) a.findViewById(R.id.framgnet_user_name)).getText().toString());
        // Logged in, the live row posts a LiveEvent instead of starting a screen.
        a.findViewById(R.id.fragment_user_live).performClick();
        assertEquals(LiveEvent.class, events.get(0).getClass());
        Intent comments = next(a, R.id.fragment_user_comment);
        assertEquals(MyCommentActivity.class.getName(), comments.getComponent().getClassName());
        // My comments receives the logged-in user's access token as the "accessId" extra.
        assertEquals(UserUtils.getAccessToken(), comments.getStringExtra("accessId"));

        pickFromGallery(a);
        // The upload is asynchronous; it is done once the saved user's thumb URL holds the avatar
        // path the server gives for this user.
        waitFor(() -> UserUtils.getCurrentUser().getThumb_avatar_url().contains("avatars/1001-"));
        assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
        // The upload's loading dialog is dismissed after success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cameraNeedsPermissionAndRefusedUploadIsShown() throws Exception {
        // A saved user whose token the server refuses; the thumb avatar URL read at the end must
        // still be the one saved here.
        User user = new User(null, "1001", "reader", "1", "", "bad-token", "", "", "Bearer");
        UserUtils.saveUser(user);
        Activity a = userTab();
        a.findViewById(R.id.fragment_user_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.window_icon_camera_layout).performClick();
        // Without the CAMERA permission the camera row requests it instead of opening the camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The same click after the grant starts the image capture.
        popup.getContentView().findViewById(R.id.window_icon_camera_layout).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());

        // The server refuses the stale token: its message is shown and the avatar stays.
        pickFromGallery(a);
        // The refusal arrives asynchronously; the toast shows the server's message.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", UserUtils.getCurrentUser().getThumb_avatar_url());
        // An unreachable server ends the upload's dialog too.
        NewsApiServer server = NewsApiServer.startForApp();
        server.setUnavailable(true);
        try {
            pickFromGallery(a);
            waitFor(() -> "网络出错".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so a failing wait cannot leave the server down for later tests.
            server.setUnavailable(false);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myCommentsListTheUsersCommentsAndOpenTheArticle() throws Exception {
        ArticleDetailTest.login("13800000001", "secret123");
        MyCommentActivity a = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) a.findViewById(R.id.activity_my_comment_recycler)).getRecyclerView();
        // The comments load asynchronously; the list is measured and laid out only after items
        // exist, so its first child view is there.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Newest first; the data file's comment of this user is among them (other tests may add more).
        List<MyComment> data = ((MyCommentAdapter) list.getAdapter()).getAllData();
        // Matched anywhere in the list, since order and count depend on what other tests added.
        assertTrue(data.stream().anyMatch(c -> "很实用，已转给同事。".equals(c.getContent()) && "8".equals(c.getArticle_id())));
        TextView content = list.getChildAt(0).findViewById(R.id.item_my_comment_comment);
        // The first row on screen shows the first data item, as the data is newest first.
        assertEquals(data.get(0).getContent(), content.getText().toString());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        // A row opens the article it belongs to, by its article_id.
        assertEquals(data.get(0).getArticle_id(), open.getStringExtra("id"));
    }

    /** The user tab in a plain activity, as MainActivity holds it. */
    static Activity userTab() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found as soon as this returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserFragment.newInstance()).commitNow();
        return a;
    }

    /**
     * Clicks the view and returns the next started intent, which Robolectric then removes; null if
     * the click started nothing.
     */
    static Intent next(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Avatar window, gallery row, and the gallery answering with a picture. */
    static void pickFromGallery(Activity a) throws Exception {
        a.findViewById(R.id.fragment_user_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.window_icon_picture_layout).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 50 by 50 PNG on disk, so the app has an image file to read and upload.
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the gallery's answer to the activity as a RESULT_OK result carrying the file's
        // URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The avatar window closes once the picture comes back.
        assertFalse(popup.isShowing());
    }
}

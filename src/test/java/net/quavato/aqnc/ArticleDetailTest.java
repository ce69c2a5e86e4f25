/*
 * Drives ArticleDetailActivity, ApplyCoreActivity and PhotoActivity under Robolectric against
 * NewsApiServer, started before each test. Screens open through open(), which builds the activity
 * with an article id in the "id" extra and drains the main looper so loaded data is on screen, and
 * their views are reached through the private binding field by reflection. login() signs in
 * through the API and saves the user with its token; which user is saved decides what the detail
 * screen shows, from a guest's login prompt to a reader's apply link to a member's full text.
 * LoginTest supplies the scheduler rule, offline mode and the down-server helper.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.quavato.aqnc.articledetail.ApplyCoreActivity;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.articledetail.ImageJsBridge;
import net.quavato.aqnc.articledetail.PhotoActivity;
import net.quavato.aqnc.articledetail.WebActivity;
import net.quavato.aqnc.binding.ActivityApplyCoreBinding;
import net.quavato.aqnc.binding.ActivityArticleDetailBinding;
import net.quavato.aqnc.custom.PhotoViewPager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.Comment;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.UserBean;
import net.quavato.aqnc.login.LoginActivity;

import newsapi.NewsApiServer;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import uk.co.senab.photoview.PhotoView;

/** Article detail, comments, photos and the membership application against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * Built by LoginTest.trampolineSchedulers and applied around every test in this class.
     */
    @Rule
    public final TestRule schedulers = LoginTest.trampolineSchedulers();

    @Before
    public void setUp() throws Exception {
        // The returned server is not needed here; starting it per test is what the screens rely
        // on.
        NewsApiServer.startForApp();
    }

    @Test
    public void showsArticleAndPostsComment() {
        login("13800000001", "secret123");
        // Viewed by the reader 13800000001 logged in just before.
        ArticleDetailActivity activity = open("1").get();
        ActivityArticleDetailBinding b = binding(activity);
        assertEquals("勒索软件攻击同比上升", b.titleText.getText().toString());
        assertEquals("安全", ((TextView) b.tagFlowLayout.getChildAt(0)).getText().toString());
        // The content is a whole HTML document, and no "%s" may remain, so the article body was
        // put into the page template.
        String html = shadowOf(b.contentWeb).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<!DOCTYPE html>") && !html.contains("%s"));
        // the site's notice under the article
        assertTrue(shadowOf(b.announceWeb).getLastLoadDataWithBaseURL().data.contains("转载请注明出处"));
        // For this reader and article the members-only web view stays hidden.
        assertEquals(View.GONE, b.coreWeb.getVisibility());
        RecyclerView list = b.commentList.getRecyclerView();
        // Counted before posting so the post can be shown to add exactly one row once the list
        // reloads.
        int before = list.getAdapter().getItemCount();

        // an empty comment is refused, a written one is posted and the list reloads
        b.commentText.performClick();
        // For a logged-in user the comment field opens a popup holding the edit box and commit
        // button; committing it empty gives the toast.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.window_comment_commit).performClick();
        assertEquals("请输入评论再发表", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.window_comment_edit)).setText("写得好");
        popup.getContentView().findViewById(R.id.window_comment_commit).performClick();
        // A written comment closes the popup, and the reload shows one more row.
        assertFalse(popup.isShowing());
        assertEquals(before + 1, list.getAdapter().getItemCount());

        // a row bound again to a comment without a name shows no name of the comment before
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        // Builds one holder and binds two positions into it in turn, as recycling does, so a name
        // left over from the first bind would show after the second.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        ((Comment) ((RecyclerArrayAdapter<?>) (RecyclerView.Adapter<?>) rows).getItem(1)).getUser().setUsername("");
        rows.bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.item_article_detail_comment_name)).getText().toString());

        // a link in the content opens WebActivity
        shadowOf(b.contentWeb).getWebViewClient().shouldOverrideUrlLoading(b.contentWeb, "http://127.0.0.1/x");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/x", web.getStringExtra("url"));
    }

    @Test
    public void notLoggedInCommentAndMembersOnlyPart() {
        // As a guest, article 2 shows the login/register link and the lock alert with the members'
        // part hidden.
        ArticleDetailActivity guest = open("2").get();
        ActivityArticleDetailBinding b = binding(guest);
        assertEquals(" 登录/注册 ", b.coreLinkText.getText().toString());
        assertEquals(View.VISIBLE, b.coreAlertLayout.getVisibility());
        assertEquals(View.GONE, b.coreWeb.getVisibility());
        b.commentText.performClick();
        // A guest's tap on the comment field starts LoginActivity instead of opening the popup.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "secret123");
        ArticleDetailActivity reader = open("2").get();
        // A logged-in non-member sees the apply link, and the lock icon starts ApplyCoreActivity
        // with the article id.
        assertEquals(" 申请 ", binding(reader).coreLinkText.getText().toString());
        binding(reader).coreLockIcon.performClick();
        Intent apply = shadowOf(reader).getNextStartedActivity();
        assertEquals(ApplyCoreActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("2", apply.getStringExtra("id"));

        // 13800000002 is a member: the members' web view shows its own HTML and the alert is gone.
        login("13800000002", "member456");
        ActivityArticleDetailBinding member = binding(open("2").get());
        assertEquals(View.VISIBLE, member.coreWeb.getVisibility());
        assertEquals(View.GONE, member.coreAlertLayout.getVisibility());
        assertTrue(shadowOf(member.coreWeb).getLastLoadDataWithBaseURL().data.contains("会员版"));
    }

    @Test
    public void offlineShowsCachedArticleOrNoNetwork() {
        // The first, online open leaves article 3 in the cache; offline, article 3 still shows,
        // while 4, never opened, shows an empty title and the no-network toast.
        open("3");
        LoginTest.offline();
        assertEquals("数据保护新规正式施行", binding(open("3").get()).titleText.getText().toString());
        ArticleDetailActivity missing = open("4").get();
        assertEquals("", binding(missing).titleText.getText().toString());
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsTheErrorAndEndsTheLoadingDialog() throws Exception {
        // The open runs while the server is unreachable; the error toast must show and the loading
        // dialog must be dismissed, not left up.
        LoginTest.whileServerDown(() -> open("1"));
        assertEquals("网络请求出错", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applicationChecksFieldsThenUnlocksMembersPart() {
        // Fields are checked in order: with nothing filled the name is asked for, and with name,
        // company and position the reason; a full form finishes the activity, and article 9 then
        // shows the members' part to the same user.
        login("13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCoreActivity.class).putExtra("id", "9");
        ApplyCoreActivity activity = Robolectric.buildActivity(ApplyCoreActivity.class, intent).setup().get();
        ActivityApplyCoreBinding b = binding(activity);
        b.commitButton.performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        b.nameEdit.setText("张三");
        b.companyEdit.setText("某公司");
        b.positionEdit.setText("工程师");
        b.commitButton.performClick();
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        b.reasonEdit.setText("工作需要");
        b.commitButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, binding(open("9").get()).coreWeb.getVisibility());
    }

    @Test
    public void tappedImageOpensPhotoViewerThatClosesOnTap() {
        ArticleDetailActivity detail = open("1").get();
        // Called as the page's script would be; the tapped address is index 1 of the list, and
        // that index is the "position" extra.
        new ImageJsBridge(detail).openImage("http://127.0.0.1/b.png",
                new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png"});
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("position", 0));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        PhotoViewPager pager = photo.findViewById(R.id.activity_photo_vp);
        // The viewer opens on the tapped picture.
        assertEquals(1, pager.getCurrentItem());
        PhotoView view = pager.getChildAt(0).findViewById(R.id.item_photo_view);
        // A down and an up at the same point 10 ms apart make a tap, which must end PhotoActivity.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5000, 5000, 0));
        assertTrue(photo.isFinishing());
    }

    /**
     * setup runs the activity up to resumed; idling the main looper then runs the work posted
     * meanwhile, so callers see loaded views. The controller is returned so a caller can take the
     * activity or only open it to fill the cache.
     */
    private static ActivityController<ArticleDetailActivity> open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", id);
        ActivityController<ArticleDetailActivity> c = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * The binding sits in a private field named "binding"; renaming that field breaks these tests.
     */
    private static ActivityArticleDetailBinding binding(ArticleDetailActivity activity) {
        return ReflectionHelpers.getField(activity, "binding");
    }

    private static ActivityApplyCoreBinding binding(ApplyCoreActivity activity) {
        return ReflectionHelpers.getField(activity, "binding");
    }

    /**
     * Fails the calling test if the server refuses the pair. The token from the response is copied
     * onto the user before saving, since later requests need it.
     */
    static void login(String mobile, String password) {
        UserBean bean = RetrofitClient.getInstance().getApiService().login(mobile, password).blockingFirst();
        assertEquals("10000", bean.getCode());
        User user = bean.getData();
        user.setAccess_token(bean.getAccess_token());
        UserUtils.saveUser(user);
    }
}

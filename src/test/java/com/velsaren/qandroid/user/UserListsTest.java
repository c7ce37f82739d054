/*
 * Robolectric tests cover the signed-in list screens: favourites with their info and note pages,
 * my posts, message categories with delete and clear, and feedback with an attached picture. They
 * share the UserScreens helpers with the user-centre tests and call StandIn.settle() after actions
 * whose replies must land before the next assert. List sizes subtract footer views and, through
 * rows, header views, so pull-to-refresh and load-more views don't count as data. Some steps call
 * onRefresh, onLoadMore and onItemClick directly and set the private pageIndex field by
 * reflection, so renaming those members breaks these tests.
 */
package com.velsaren.qandroid.user;

import static com.velsaren.qandroid.user.UserScreens.next;
import static com.velsaren.qandroid.user.UserScreens.open;
import static com.velsaren.qandroid.user.UserScreens.signedIn;
import static com.velsaren.qandroid.user.UserScreens.tap;
import static com.velsaren.qandroid.user.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.FavoriteDetailsActivity;
import com.velsaren.qandroid.ui.activity.usercenter.FeedBackActivity;
import com.velsaren.qandroid.ui.activity.usercenter.MessageActivity;
import com.velsaren.qandroid.ui.activity.usercenter.MessageClassifyActivity;
import com.velsaren.qandroid.ui.activity.usercenter.PostFragmentActivity;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Favourites and my posts, messages, feedback with a picture. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    /**
     * Each test starts with StandIn.reset() and no token, so a list screen opened without signedIn
     * takes the signed-out path.
     */
    @Before
    public void signedOut() {
        StandIn.reset();
        Config.loginOut();
    }

    /**
     * A ListView with headers or footers wraps its adapter, and the wrapper's count includes them;
     * subtracting both leaves the data rows, e.g. a count of 4 with one header and one footer
     * gives 2.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void favouriteInfosAndNotes() {
        signedIn("13800000021", "Kick Off");
        FavoriteDetailsActivity favourites = open(FavoriteDetailsActivity.class, new Intent());
        PullToRefreshListView pull = (PullToRefreshListView) favourites.findViewById(R.id.listview_information);
        ListView infos = pull.getRefreshableView();
        assertEquals(2, rows(infos));
        // setRefreshing starts a pull; after settle the spinner is off and the count is still 2,
        // so a refresh replaces the rows rather than adding to them.
        pull.setRefreshing();
        StandIn.settle();
        assertFalse(pull.isRefreshing());
        assertEquals(2, rows(infos));
        ((ViewPager) favourites.findViewById(R.id.view_pager)).setCurrentItem(1);
        StandIn.settle();
        ListView notes = ((PullToRefreshListView) favourites.findViewById(R.id.lv_userPosts)).getRefreshableView();
        assertEquals(1, rows(notes));
    }

    @Test
    public void myPostsLoadTheNotePageByType() {
        signedIn("13800000024", "Kick Off");
        org.robolectric.android.controller.ActivityController<PostFragmentActivity> screen =
                Robolectric.buildActivity(PostFragmentActivity.class, new Intent()).setup();
        StandIn.settle();
        // The pager's first child is the web page for type 0, and its last loaded URL carries that
        // type.
        android.webkit.WebView page = (android.webkit.WebView) ((ViewPager) screen.get().findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl().contains("userNote.html?type=0"));
        // Turned or restored, the system builds the pages again; the screen then hands over to a fresh start.
        screen.recreate();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void favouritesNeedASignIn() {
        FavoriteDetailsActivity favourites = open(FavoriteDetailsActivity.class, new Intent());
        // Opening favourites signed out starts LoginIndexActivity straight away, with no tap
        // needed.
        next(favourites, LoginIndexActivity.class);
    }

    @Test
    public void messagesByTypeDeleteAndClear() {
        signedIn("13800000022", "Kick Off");
        MessageActivity messages = open(MessageActivity.class, new Intent());
        ListView list = (ListView) messages.findViewById(R.id.lvComments);
        // Only footers are subtracted on this list, leaving 5 message rows.
        assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.performItemClick(null, 0, 0);
        MessageClassifyActivity topics = next(messages, MessageClassifyActivity.class);
        ListView msgs = (ListView) topics.findViewById(R.id.lv_msglist);
        assertEquals(2, msgs.getAdapter().getCount() - msgs.getFooterViewsCount());
        // A pull, then a page turn (as if a second page followed) before the pull's reply.
        ReflectionHelpers.setField(topics, "pageIndex", 2);
        topics.onRefresh();
        topics.onLoadMore();
        StandIn.settle();
        // The count staying at 2 shows that neither the pull's reply nor the page turn's reply
        // doubles the rows.
        assertEquals(2, msgs.getAdapter().getCount() - msgs.getFooterViewsCount());
        msgs.performItemClick(null, 0, 0);
        assertEquals("n1", next(topics, CommonWebViewActivity.class).getIntent().getStringExtra("note_id"));
        // onItemClick(0) deletes the first message, leaving one row once the reply settles.
        topics.onItemClick(0);
        StandIn.settle();
        assertEquals("删除成功", toast());
        assertEquals(1, msgs.getAdapter().getCount() - msgs.getFooterViewsCount());
        // The clear button asks for confirmation, and right_btn empties the list with no settle
        // needed before the check.
        tap(topics, R.id.iv_recommend_del);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        assertEquals(0, msgs.getAdapter().getCount() - msgs.getFooterViewsCount());
        // Back on the message list, a refresh shows 4 rows, one fewer than before the clear.
        messages.onRefresh();
        StandIn.settle();
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void feedbackNeedsTextThenIsSent() {
        signedIn("13800000023", "Kick Off");
        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent());
        tap(feedback, R.id.feedback_submit);
        assertEquals("请输入反馈内容", toast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("比分刷新太慢");
        // Registering UserPicturesTest.Photos under MediaStore.AUTHORITY makes the gallery's media
        // queries reach that provider.
        Robolectric.setupContentProvider(UserPicturesTest.Photos.class, MediaStore.AUTHORITY);
        GridView images = (GridView) feedback.findViewById(R.id.feedback_images);
        // Cell 0 of the picture grid starts the gallery; its intent is taken from the
        // started-activity queue and used to open GalleryActivity.
        tap(images.getAdapter().getView(0, null, images));
        Intent pick = Shadows.shadowOf(feedback).getNextStartedActivity();
        GalleryActivity gallery = open(GalleryActivity.class, pick);
        GridView photos = (GridView) gallery.findViewById(R.id.gv);
        tap(photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_item));
        tap(gallery, R.id.btn_confirm);
        // Robolectric does not pass the gallery's result back by itself, so RESULT_OK with null
        // data is delivered to the feedback screen for the same request.
        Shadows.shadowOf(feedback).receiveResult(pick, android.app.Activity.RESULT_OK, null);
        assertEquals(2, images.getAdapter().getCount());
        // With text and a picture set, the submit succeeds and closes the screen.
        tap(feedback, R.id.feedback_submit);
        assertEquals("提交成功，谢谢您的反馈！", toast());
        assertTrue(feedback.isFinishing());
    }
}

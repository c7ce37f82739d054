/*
 * Drives MatchDetailFragmentActivity for match 1001 through its header, its tabs (chosen by
 * title), the odds and their change page, the venue toggle, the favourite button, the chat, and a
 * paid recommendation. open builds the activity with the match id, a status_cd of 2 and the tab to
 * show first. Steps that send a request are followed by StandIn.settle() before the views are
 * read. Most asserts look for strings in the text returned by MatchTests.text or MatchTests.rows.
 * MatchTests.start runs before each test, and the after-step puts AppConstant.isInfo back to false
 * because one test turns it on.
 */
package com.velsaren.qandroid.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchOddsDetailActivity1;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchWebActivity;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The football match detail, its tabs, favourite, paid tips and chat (video sources: MatchSideScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {
    /**
     * Set by open; the helpers below read from the most recently built detail activity.
     */
    Activity detail;

    @Before
    public void begin() {
        MatchTests.start();
    }

    @After
    public void infoBuildOff() {
        // The paid-recommendation test sets this static flag; clearing it after each test keeps
        // the next test from starting with it on.
        AppConstant.isInfo = false;
    }

    void open(String matchId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailFragmentActivity.class)
                .putExtra("match_id", matchId).putExtra("status_cd", 2).putExtra("selectIndex", tab);
        detail = Robolectric.buildActivity(MatchDetailFragmentActivity.class, intent).setup().get();
        StandIn.settle();
    }

    void tab(String title) {
        // The indicator's first child holds one TextView per tab. Each tab whose text equals the
        // title is clicked, and a title that matches no tab clicks nothing.
        ViewGroup strip = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.indicator)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
        // a page may build its content a moment after it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StandIn.settle();
    }

    String started() {
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Each call pops one start from the shadow, so two calls never report the same activity;
        // the result is null when the detail screen has started nothing since the last call.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void headerAndTabsShowTheMatchAnalysisOddsAndLiveStats() throws Exception {
        open("1001", 0);
        String header = MatchTests.text(detail.findViewById(R.id.layout_match_head));
        assertTrue(header, header.contains("曼城") && header.contains("阿森纳") && header.contains("1 : 0") && header.contains("上半场"));
        String page = MatchTests.text(detail.findViewById(R.id.fragment_viewpager));
        assertTrue(page, page.contains("实力对比") && page.contains("历史交锋"));

        // Loads server.MatchPaths by reflection and calls its static score method for match 1001
        // with "2" and "0". Six seconds of main-looper time then let the screen poll, and the
        // header is expected to show 2 : 0.
        ClassLoader.getSystemClassLoader().loadClass("server.MatchPaths")
                .getMethod("score", String.class, String.class, String.class).invoke(null, "1001", "2", "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StandIn.settle();
        header = MatchTests.text(detail.findViewById(R.id.layout_match_head));
        assertTrue("a goal polled shows in the header: " + header, header.contains("2 : 0"));

        tab("赔率");
        page = MatchTests.text(detail.findViewById(R.id.fragment_viewpager));
        assertTrue(page, page.contains("澳门") && page.contains("1.85"));
        ListView odds = detail.findViewById(R.id.odds_listview);
        // Row 0 is the average row, and clicking it must start no activity.
        odds.performItemClick(odds.getChildAt(0), 0, 0);
        assertNull("the average row (company -1) opens nothing", started());
        odds.performItemClick(odds.getChildAt(1), 1, 0);
        Intent change = shadowOf(detail).getNextStartedActivity();
        assertEquals(MatchOddsDetailActivity1.class.getName(), change.getComponent().getClassName());
        // Row 1 is expected to open the change page for company 3.
        assertEquals("3", change.getStringExtra("company_id"));
        Activity changes = Robolectric.buildActivity(MatchOddsDetailActivity1.class, change).setup().get();
        StandIn.settle();
        String companies = MatchTests.rows((ListView) changes.findViewById(R.id.listview_company));
        assertTrue(companies, companies.contains("澳门") && !companies.contains("平均"));
        // The lower list of the change page is pull-to-refresh, so its rows are read through
        // getRefreshableView.
        String moves = MatchTests.rows(((PullToRefreshListView) changes.findViewById(R.id.lvMoreRotation)).getRefreshableView());
        assertTrue(moves, moves.contains("04-30 19:05") && moves.contains("4.20"));
        // Kept so the odds page can be read after the type changes; the radio group's parent is
        // expected to hold both the company rows and the trading tables.
        View oddsPage = (View) detail.findViewById(R.id.odds_type_group).getParent();
        detail.findViewById(R.id.odds_type_radio_4).performClick();
        StandIn.settle();
        page = MatchTests.text(oddsPage);
        // Type 4 is expected to replace the company rows with trading tables, and the switch back
        // to type 0 must remove those tables again.
        assertTrue(page, page.contains("成交以主胜为主") && page.contains("主下注") && !page.contains("澳门"));
        detail.findViewById(R.id.odds_type_radio_0).performClick();
        StandIn.settle();
        page = MatchTests.text(oddsPage);
        assertTrue("the trading tables of 走势 leave with it: " + page, page.contains("澳门") && !page.contains("主下注"));

        tab("推荐");
        page = MatchTests.text(detail.findViewById(R.id.fragment_viewpager));
        assertTrue(page, page.contains("足球名嘴"));

        tab("实况");
        page = MatchTests.text(detail.findViewById(R.id.fragment_viewpager));
        assertTrue(page, page.contains("射门") && page.contains("12"));
    }

    @Test
    public void oddsTypesTappedQuicklyListOnlyTheLastTypesCompanies() {
        open("1001", 0);
        tab("赔率");
        // Both types are tapped before settling, so two answers are pending; 澳门 must appear
        // exactly once, which means only type 2's companies are listed.
        detail.findViewById(R.id.odds_type_radio_1).performClick();
        detail.findViewById(R.id.odds_type_radio_2).performClick();
        StandIn.settle();
        String rows = MatchTests.rows((ListView) detail.findViewById(R.id.odds_listview));
        assertTrue(rows, rows.contains("澳门") && rows.indexOf("澳门") == rows.lastIndexOf("澳门"));
    }

    @Test
    public void aTeamsVenueToggleShowsOnlyItsHomeOrAwayMatches() {
        open("1001", 0);
        java.util.ArrayList<View> toggles = new java.util.ArrayList<>();
        // Collects the views in the pager whose text contains 客场. The block three parents above
        // the first one is checked after the click: 布莱顿 must be listed there and 切尔西 must not.
        detail.findViewById(R.id.fragment_viewpager).findViewsWithText(toggles, "客场", View.FIND_VIEWS_WITH_TEXT);
        toggles.get(0).performClick();
        StandIn.settle();
        String guest = MatchTests.text((View) toggles.get(0).getParent().getParent().getParent());
        assertTrue(guest, guest.contains("布莱顿") && !guest.contains("切尔西"));
    }

    @Test
    public void favouriteNeedsASignIn() {
        open("1001", 0);
        // Before sign-in, the favourite button is expected to open LoginIndexActivity instead of
        // sending a request.
        detail.findViewById(R.id.img_favorte).performClick();
        assertEquals(LoginIndexActivity.class.getName(), started());
        MatchTests.signIn("13800000201");
        detail.findViewById(R.id.img_favorte).performClick();
        StandIn.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // After the follow succeeds, match 1001 is expected at the head of the static
        // AppConstant.listFavoriteDatas.
        assertEquals("1001", AppConstant.listFavoriteDatas.get(0).match_id);
        // With a token the server refuses, the unfollow fails, and the list must still hold 1001.
        Config.setAccessToken("expired-token");
        detail.findViewById(R.id.img_favorte).performClick();
        StandIn.settle();
        assertEquals("a refused unfollow puts the match back", "取消关注失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", AppConstant.listFavoriteDatas.get(0).match_id);
    }

    EditText input() {
        return detail.findViewById(R.id.editor);
    }

    void send(String text) {
        input().setText(text);
        detail.findViewById(R.id.send_button).performClick();
        StandIn.settle();
    }

    @Test
    public void chatRefusesWithoutSignInOrTextPostsMessagesAndLogsOutOnAnExpiredToken() {
        open("1001", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the chat polls while another tab shows
        StandIn.settle();
        tab("聊球");
        String chat = MatchTests.text(detail.findViewById(R.id.list));
        assertTrue(chat, chat.contains("主队今天状态不错"));

        // Without a sign-in, sending is expected to open the sign-in screen instead of posting.
        send("加油");
        assertEquals(LoginIndexActivity.class.getName(), started());

        MatchTests.signIn("13800000202");
        // An empty message is expected to be refused with a dialog rather than a toast.
        send("");
        assertTrue(MatchTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发送的消息不能为空"));
        send("加油曼城");
        chat = MatchTests.rows(((PullToRefreshListView) detail.findViewById(R.id.list)).getRefreshableView());
        assertTrue(chat, chat.contains("加油曼城"));
        // indexOf equal to lastIndexOf means the earlier message still appears once after the list
        // refreshes with the new one.
        assertEquals("each message shows once: " + chat, chat.indexOf("主队今天状态不错"), chat.lastIndexOf("主队今天状态不错"));
        // The same text sent twice in a row is expected to be refused with a toast.
        send("加油曼城");
        assertEquals("相同的内容不能重复发送", ShadowToast.getTextOfLatestToast());

        StringBuilder tooLong = new StringBuilder();
        // Sets 1001 characters; the box is expected to keep only 1000 and show the limit toast.
        for (int i = 0; i < 1001; i++) {
            tooLong.append('球');
        }
        input().setText(tooLong);
        assertEquals(1000, input().getText().length());
        assertEquals("您的输入已达到最大限制数", ShadowToast.getTextOfLatestToast());

        // With an expired token the post fails. The app is expected to show the time-out toast,
        // open the sign-in screen and clear the stored token.
        Config.setAccessToken("expired-token");
        send("还有人吗");
        assertEquals("用户登录超时,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginIndexActivity.class.getName(), started());
        assertNull(Config.getAccessToken());
    }

    @Test
    public void theChatKeepsPollingAfterARequestSlowerThanThePoll() throws Exception {
        open("1001", 0);
        tab("聊球");
        MatchTests.signIn("13800000204");
        StandIn.settle();
        // Gets the server object from its static start method by reflection, so the block below
        // can lock the object held in its public state field.
        Object server = ClassLoader.getSystemClassLoader().loadClass("server.StandInServer").getMethod("start").invoke(null);
        // the stand-in answers one request at a time under its state: held, a poll stays unanswered past the next poll
        synchronized (server.getClass().getField("state").get(server)) {
            // Eleven seconds pass on the main looper while the lock is held, so a poll is sent
            // before the previous one is answered; the chat must go on polling afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        }
        StandIn.settle();
        // a message that reaches the chat from elsewhere (not through this screen's send)
        OkHttpClientManager.postAsyn("/app-web/api/comment/add_comment", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String body) {
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
            }
        }, String.class, "{\"add_comment\":{\"access_token\":\"" + Config.getAccessToken() + "\",\"obj_id\":\"1001\",\"obj_type\":\"3\",\"content\":\"后来的消息\"}}");
        StandIn.settle();
        // Six more seconds let the chat poll again. The comment was posted directly with the
        // current token, so only a poll can bring it onto the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StandIn.settle();
        String chat = MatchTests.rows(((PullToRefreshListView) detail.findViewById(R.id.list)).getRefreshableView());
        assertTrue(chat, chat.contains("后来的消息"));
    }

    @Test
    public void aPaidRecommendationNeedsASignInAndEnoughDiamonds() {
        // Turns on the static AppConstant.isInfo flag, which the after-step resets; open then
        // shows tab 2 first.
        AppConstant.isInfo = true;
        open("1001", 2);
        ListView list = detail.findViewById(R.id.listView);
        String rows = MatchTests.rows(list);
        assertTrue(rows, rows.contains("足球名嘴") && rows.contains("18钻购买"));
        // Row 1 is the paid recommendation; MatchTests.row supplies its view for the click.
        list.performItemClick(MatchTests.row(list, 1), 1, 0);
        assertEquals(LoginIndexActivity.class.getName(), started());

        MatchTests.signIn("13800000203");
        list.performItemClick(MatchTests.row(list, 1), 1, 0);
        String recharge = MatchTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // A user who has just signed in is expected to lack the diamonds, so a recharge dialog
        // appears; the assert message also appends the user info.
        assertTrue(recharge + Config.getUserInfo(), recharge.contains("您的余额不足，请充值!"));

        JSON rich = Config.getUserInfo();
        // Storing 100 in diamend covers the 18-diamond price, so the next tap is expected to ask
        // for confirmation instead of a recharge.
        rich.put("diamend", "100");
        Config.setUserInfo(RuntimeEnvironment.getApplication(), rich);
        list.performItemClick(MatchTests.row(list, 1), 1, 0);
        assertTrue(MatchTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本场推荐18钻,是否购买？"));
    }
}

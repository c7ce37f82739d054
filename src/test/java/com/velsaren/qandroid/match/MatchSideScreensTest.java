/*
 * Opens the screens reached from the match detail and its pages and checks what they show and hand
 * back. Each screen is built from an intent through setup, followed by StandIn.settle. There are
 * four tests. One shares an expert's pick from detail tab 4 into the chat through
 * MyCurrentRecommendActivity's result. Another chooses the second video source to start
 * MatchWebActivity. A third sizes BettingRecordActivity's web view from width and height
 * percentages. The last reads MatchRecommendDetailActivity's forecast texts and past meetings.
 * Results flow back by hand: the started intent is built into its screen, and that screen's result
 * intent is passed to receiveResult on the caller.
 */
package com.velsaren.qandroid.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRecommendDetailActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchWebActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.jingcai.BettingRecordActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu.MyCurrentRecommendActivity;
import com.velsaren.widget.ListPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The screens the match detail and its pages open beside their tabs. */
@RunWith(RobolectricTestRunner.class)
public class MatchSideScreensTest {
    @Before
    public void begin() {
        MatchTests.start();
    }

    /**
     * Runs the whole lifecycle through setup, then calls settle once before returning the screen.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    /**
     * Every detail opened here is match "1001" with status_cd 2, and tab is passed as selectIndex.
     */
    static Activity detail(int tab) {
        return open(MatchDetailFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MatchDetailFragmentActivity.class)
                .putExtra("match_id", "1001").putExtra("status_cd", 2).putExtra("selectIndex", tab));
    }

    @Test
    public void anExpertsPicksChosenInTheirListAreSharedIntoTheChat() {
        Activity detail = detail(4);
        // Opened signed out, since start clears the token, so the share button is disabled.
        assertFalse("no picks to share before signing in", detail.findViewById(R.id.recommend_image).isEnabled());

        MatchTests.signIn("13900000001", "expert88"); // the stand-in's expert (README)
        // A new detail is built after signing in; the first instance is not reused.
        detail = detail(4);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.share_layout).getVisibility());
        detail.findViewById(R.id.recommend_image).performClick();
        // Started for a result, so the picks screen's answer can later be fed back through
        // receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MyCurrentRecommendActivity.class.getName(), asked.intent.getComponent().getClassName());

        Activity picks = open(MyCurrentRecommendActivity.class, asked.intent);
        // The pull-to-refresh wrapper holds the real ListView, and rows reads every adapter
        // position, not just those on screen.
        ListView list = ((com.velsaren.widget.pulltorefresh.PullToRefreshListView) picks.findViewById(R.id.recommendlist)).getRefreshableView();
        assertTrue(MatchTests.rows(list), MatchTests.rows(list).contains("主胜"));
        MatchTests.row(list, 0).performClick();
        // With one row chosen, the send button reads "(1/3)发送".
        assertEquals("(1/3)发送", MatchTests.text(picks.findViewById(R.id.sure)));
        picks.findViewById(R.id.sure).performClick();
        // The result code is 2, not RESULT_OK; receiveResult below passes the same code together
        // with the picks screen's result intent.
        assertEquals(2, shadowOf(picks).getResultCode());

        shadowOf(detail).receiveResult(asked.intent, 2, shadowOf(picks).getResultIntent());
        StandIn.settle();
        String chat = MatchTests.text(detail.findViewById(R.id.list));
        assertTrue(chat, chat.contains("专家推荐") && chat.contains("主胜"));
        assertFalse("a pick shared starts the wait for the next", detail.findViewById(R.id.recommend_image).isEnabled());
    }

    @Test
    public void anOutsideVideoSourceOpensTheMatchWebPage() {
        // The one-argument signIn first adds this phone as a user with a fixed password, so each
        // test uses its own number.
        MatchTests.signIn("13800000302");
        Activity detail = detail(0);
        detail.findViewById(R.id.btn_play).performClick();
        ListPickerDialog sources = (ListPickerDialog) ShadowDialog.getLatestDialog();
        // Index 1 picks the second source in the list, and sure_tx confirms the choice.
        sources.setSelectedIndex(1);
        sources.findViewById(R.id.sure_tx).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(MatchWebActivity.class.getName(), page.getComponent().getClassName());

        Activity web = open(MatchWebActivity.class, page);
        // The web view's last loaded URL must equal this one exactly.
        assertEquals("http://www.scoreapp.example/live/2.html", shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
        web.findViewById(R.id.ibBack).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theBettingRecordPageTakesTheShareOfTheScreenItIsAskedFor() {
        // Width and height are percentages of the screen. For a display 480 pixels wide, 80 gives
        // (int) (480 × 0.8) = 384 for the web view's width; the cast truncates any fraction.
        Activity record = open(BettingRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), BettingRecordActivity.class)
                .putExtra("url", "http://www.scoreapp.example/bet/record.html").putExtra("width", 80).putExtra("height", 50));
        WebView page = record.findViewById(R.id.webview);
        int screenWidth = record.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = record.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (screenWidth * 0.8), page.getLayoutParams().width);
        assertEquals((int) (screenHeight * 0.5), page.getLayoutParams().height);
        // Only the prefix is checked, so the screen may append to the URL it loads.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://www.scoreapp.example/bet/record.html"));
    }

    @Test
    public void theAnalysisDetailShowsTheForecastItsRatesAndThePastMeetings() {
        Activity analysis = open(MatchRecommendDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MatchRecommendDetailActivity.class)
                .putExtra("match_id", "1001"));
        // Joins every visible TextView of the decor view with "|", so each contains check looks at
        // the whole screen at once.
        String shown = MatchTests.text(analysis);
        assertTrue(shown, shown.contains("曼城") && shown.contains("阿森纳"));
        assertTrue(shown, shown.contains("主胜") && shown.contains("平局") && shown.contains("62%"));
        assertTrue(shown, shown.contains("60%") && shown.contains("6胜"));
        assertTrue(shown, shown.contains("曼城阿森纳赛前情报") && shown.contains("近10场解盘命中7场"));
        // The meetings list is read through its adapter; one row is expected to hold "曼城" with
        // "2:1" and "(1:0)".
        String meetings = MatchTests.rows((ListView) analysis.findViewById(R.id.recommend_list));
        assertTrue(meetings, meetings.contains("曼城") && meetings.contains("2:1") && meetings.contains("(1:0)"));
    }
}

/*
 * Robolectric tests of the paid services, built on ExpertsTest. They cover the 解盘 and 直播 service
 * pages, a tap on the profit curve, buying a package with diamonds, and the checks for a bound
 * phone and enough diamonds. They also cover buying a single jiepan match and a page turn during a
 * refresh. open builds an activity from an intent with one extra and settles its requests. Dialogs
 * are reached through ShadowDialog.getLatestDialog(), so each check acts on the dialog shown last.
 */
package com.velsaren.qandroid.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.JiepanResponse;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.recommend.JiepanActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JiepanJingXuanCurrentExlploitsActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JiepanJingXuanCurrentExlploitsFragment;
import com.velsaren.qandroid.ui.fragment.recommend.PurchaseChoicenessActivity;
import com.velsaren.qandroid.ui.fragment.recommend.RecommendInfoActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The services (解盘, 直播/过关 recommend), buying a package and the bought services. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends ExpertsTest {

    static <T extends Activity> T open(Class<T> screen, String extra, Object value) {
        Intent intent = new Intent(app(), screen);
        // Only Long values go in as long extras; any other value is cast to String, and a
        // different type throws ClassCastException.
        if (value instanceof Long) {
            intent.putExtra(extra, (Long) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The buy screen of the jiepan service (srv_id 101), its first package tapped. */
    static PurchaseChoicenessActivity buyFirstPackage() {
        PurchaseChoicenessActivity buy = open(PurchaseChoicenessActivity.class, "srv_id", 101L);
        GridView packages = (GridView) buy.findViewById(R.id.package_grid);
        // The service offers two packages, and the one at position 0 is tapped with no view, which
        // shows a confirm dialog.
        assertEquals(2, packages.getAdapter().getCount());
        packages.performItemClick(null, 0, 0);
        StandIn.settle();
        return buy;
    }

    @Test
    public void servicePagesShowTheServiceAndSendToLoginFirst() {
        // Signed out, so the subscribe and buy buttons open the login screen.
        JiepanActivity jiepan = open(JiepanActivity.class, "srv_cd", "1");
        assertEquals("解盘精选", text(jiepan, R.id.recommend_name));
        assertEquals("30钻石/周", text(jiepan, R.id.recommend_price));
        assertTrue(rows((ListView) jiepan.findViewById(R.id.recommend_listview)).contains("曼联"));
        jiepan.findViewById(R.id.btn_subscribe).performClick();
        assertEquals(".ui.activity.login.LoginIndexActivity", startedClass(jiepan));

        RecommendInfoActivity live = open(RecommendInfoActivity.class, "srv_cd", "2");
        assertEquals("直播推荐", text(live, R.id.title_txt));
        assertEquals("50", text(live, R.id.i_3_price));
        live.findViewById(R.id.id_buy_service_btn).performClick();
        assertEquals(".ui.activity.login.LoginIndexActivity", startedClass(live));
    }

    @Test
    public void aTapAtTheEndOfTheProfitCurveLeavesThePageUp() {
        RecommendInfoActivity live = open(RecommendInfoActivity.class, "srv_cd", "2");
        View chart = live.findViewById(R.id.id_line_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // Draws the chart once into a bitmap of its own size before the touch is sent.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // the curve ends at the chart's right edge less its 20dp padding
        float end = chart.getWidth() - 20 * chart.getResources().getDisplayMetrics().density;
        // An ACTION_UP at the curve's end, halfway down, must not finish the activity.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, end, chart.getHeight() / 2f, 0));
        assertFalse(live.isFinishing());
    }

    @Test
    public void buysAPackageFromTheDiamondsAndShowsTheBoughtService() {
        // Starts with 100 diamonds; bcancel on the confirm dialog pays for the first package, and
        // 30 of them are spent, leaving 70.
        signIn("13800000001", 100);
        PurchaseChoicenessActivity buy = buyFirstPackage();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.bcancel).performClick();
        StandIn.settle();
        assertEquals(70, diamonds());
        // Two seconds later the screen finishes with buySuccess true in its result, and a new
        // YetServiceActivity lists 解盘精选.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(buy.isFinishing());
        assertTrue(Shadows.shadowOf(buy).getResultIntent().getBooleanExtra("buySuccess", false));

        YetServiceActivity bought = Robolectric.buildActivity(YetServiceActivity.class).setup().get();
        StandIn.settle();
        assertTrue(texts(bought.findViewById(R.id.category_strip)).contains("解盘精选"));
    }

    @Test
    public void buyingNeedsABoundPhoneAndEnoughDiamonds() {
        // With an empty phone, right_btn leads to GainBindCodeActivity; with a phone but only 10
        // diamonds it opens the buyDiamond.html recharge page and the balance stays at 10.
        signIn("", 100);
        PurchaseChoicenessActivity buy = buyFirstPackage();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertEquals(".ui.activity.usercenter.GainBindCodeActivity", startedClass(buy));

        signIn("13800000002", 10);
        buy = buyFirstPackage();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        Intent recharge = started(buy);
        assertEquals(".ui.activity.WebActivity", recharge.getComponent().getShortClassName());
        assertTrue(recharge.getStringExtra("url").contains("buyDiamond.html?type=ZS"));
        assertEquals(10, diamonds());
    }

    @Test
    public void aShortBalanceAtPaymentLeadsToRecharge() {
        signIn("13800000003", 100);
        PurchaseChoicenessActivity buy = buyFirstPackage();
        // The balance drops to 20 after the confirm dialog is up, so the payment is refused; 20
        // remain and the next dialog's right_btn leads to recharge.
        setDiamonds(20);
        ShadowDialog.getLatestDialog().findViewById(R.id.bcancel).performClick();
        StandIn.settle();
        assertEquals(20, diamonds());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertTrue(started(buy).getStringExtra("url").contains("buyDiamond.html"));
    }

    @Test
    public void aJiepanMatchShortAtTheServerLeadsToRecharge() {
        signIn("13800000004", 100);
        JiepanActivity jiepan = open(JiepanActivity.class, "srv_cd", "1");
        ListView matches = (ListView) jiepan.findViewById(R.id.recommend_listview);
        // The balance is set to 0 after the page has loaded, so the shortage only shows when the
        // purchase is sent.
        setDiamonds(0);
        // Row 2 is tapped with a freshly built view and the adapter's own id for it.
        matches.performItemClick(matches.getAdapter().getView(2, null, matches), 2, matches.getAdapter().getItemId(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        StandIn.settle();
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(recharge.isShowing());
        recharge.findViewById(R.id.right_btn).performClick();
        assertTrue(started(jiepan).getStringExtra("url").contains("buyDiamond.html"));
        assertEquals(0, diamonds());
    }

    @Test
    public void aJiepanRowOffersItsPriceUntilBoughtThenShowsItsForecast() {
        signIn("13800000005", 100);
        JiepanActivity jiepan = open(JiepanActivity.class, "srv_cd", "1");
        ListView matches = (ListView) jiepan.findViewById(R.id.recommend_listview);
        // Before buying, row 2 shows 56 subscribers and a price of 20; after the purchase 100
        // drops to 80 and the row shows the forecast text 3 in place of the price.
        assertTrue(texts(matches.getAdapter().getView(2, null, matches)).containsAll(Arrays.asList("已有56人订阅", "20钻查看")));
        matches.performItemClick(matches.getAdapter().getView(2, null, matches), 2, matches.getAdapter().getItemId(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        StandIn.settle();
        assertEquals(80, diamonds());
        List<String> bought = texts(matches.getAdapter().getView(2, null, matches));
        assertTrue(bought.contains("3 "));
        assertFalse(bought.contains("0钻查看"));
    }

    @Test
    public void aPageTurnWhileTheHistoryRefreshesDoesNotDoubleIt() {
        JiepanJingXuanCurrentExlploitsActivity history = Robolectric.buildActivity(JiepanJingXuanCurrentExlploitsActivity.class).setup().get();
        StandIn.settle();
        ListView matches = (ListView) history.findViewById(R.id.recommend_listview);
        int rows = matches.getAdapter().getCount();
        JiepanJingXuanCurrentExlploitsFragment page = (JiepanJingXuanCurrentExlploitsFragment)
                history.getSupportFragmentManager().findFragmentById(R.id.fragment_activity_container);
        // A first page that says a second one follows.
        page.callback.onResponse(new Gson().fromJson("{result_code:0,qry_srv_jp_matchs:{page_index:'2',data:[{group_date:'2026-12-19',"
                + "total_num:1,price:20,is_select:1,match:{m_id:'9101',m_time:'2026-12-19 20:00:00',l_name:'英超',l_style:'#3A7BD5',"
                + "h_name:'曼城',g_name:'切尔西',status:1,h_score:'',g_score:'',r_time:0},forcasts:[]}]}}", JiepanResponse.class));
        page.onRefresh();
        page.onLoadMore();
        StandIn.settle();
        assertEquals(rows, matches.getAdapter().getCount());
    }
}

/*
 * Checks buying an experts-tab tip with diamonds through MainActivity under Robolectric: a tap on
 * a tip opens a dialog, its right button confirms, and StandIn.settle lets the server exchange
 * finish before the balance and the started screens are read. tapFirstTip opens the tab into main
 * and tapTip reads main, so main must be set before tapTip runs. Each test signs in, or stays
 * signed out, before the tab opens, so the dialog matches that user.
 */
package com.velsaren.qandroid.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Buying a tip of the experts tab with diamonds, and the checks around it. */
@RunWith(RobolectricTestRunner.class)
public class BuyRecommendTest extends ExpertsTest {

    /**
     * Set by tapFirstTip, or directly by a test, and read by tapTip and by the started-intent
     * checks.
     */
    MainActivity main;

    /** Taps the first tip (18 diamonds) of the tab's first section (媒体名家). */
    Dialog tapFirstTip() {
        main = ExpertsTabTest.expertsTab();
        return tapTip();
    }

    Dialog tapTip() {
        ListView tips = (ListView) ((ViewGroup) main.findViewById(R.id.container)).findViewById(R.id.lv_recommend);
        // A click at position 0 with no view and id 0 runs the list's item listener as a tap on
        // the first row does.
        tips.performItemClick(null, 0, 0);
        StandIn.settle();
        // Whether this is the buy prompt or the recharge prompt depends on the login and the
        // balance.
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void buysATipWithDiamondsAndShowsItBought() {
        signIn("13800000001", 100);
        Dialog buy = tapFirstTip();
        assertTrue(title(buy).contains("本场推荐18钻,是否购买？"));
        buy.findViewById(R.id.right_btn).performClick();
        StandIn.settle();
        // The 100 diamonds signed in, less the 18-diamond price, leave 82 on the server.
        assertEquals(82, diamonds());
        ListView tips = (ListView) ((ViewGroup) main.findViewById(R.id.container)).findViewById(R.id.lv_recommend);
        assertTrue(texts(tips).contains("已订阅"));
        // The bought tip's detail screen starts after a delay, so one second of main-looper time
        // is let pass first.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = started(main);
        assertEquals(".ui.fragment.circle.BloggerRecommendInfoActivity", opened.getComponent().getShortClassName());
        assertEquals("r3001", opened.getStringExtra("recom_id"));
    }

    @Test
    public void buyingNeedsALoginAndEnoughDiamonds() {
        tapFirstTip();
        // No token is held yet, so the tap goes to login and raises no dialog.
        assertEquals(".ui.activity.login.LoginIndexActivity", startedClass(main));

        signIn("13800000002", 10);
        Dialog recharge = tapFirstTip();
        assertTrue(title(recharge).contains("您的余额不足，请充值!"));
        recharge.findViewById(R.id.right_btn).performClick();
        assertTrue(started(main).getStringExtra("url").contains("buyDiamond.html?type=ZS"));
        // Opening the recharge page spends nothing, so the balance stays at the 10 signed in.
        assertEquals(10, diamonds());
    }

    @Test
    public void theServerShortOfDiamondsLeadsToRecharge() {
        signIn("13800000003", 100);
        // Only the server's copy drops to 5, while the app still holds 100, so the buy prompt
        // shows and the server's refusal leads to a recharge dialog.
        setDiamonds(5);
        tapFirstTip().findViewById(R.id.right_btn).performClick();
        StandIn.settle();
        assertEquals(5, diamonds());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertTrue(started(main).getStringExtra("url").contains("buyDiamond.html"));
    }

    @Test
    public void anExpiredLoginIsForgotten() {
        signIn("13800000004", 100);
        main = ExpertsTabTest.expertsTab();
        // The token is dropped after the tab has loaded, so only the purchase request meets the
        // expired login.
        expireToken();
        tapTip().findViewById(R.id.right_btn).performClick();
        StandIn.settle();
        assertNull(com.velsaren.qandroid.conf.Config.getAccessToken());
        assertEquals(".ui.activity.login.LoginIndexActivity", startedClass(main));
    }
}

/*
 * Checks the diamond purchase screen for a signed-in user. It lists three packages, refuses by
 * toast a pay tap made with no package chosen or with WeChat not installed, and ends an Alipay
 * attempt unpaid with the button enabled again. A WeChat pay ending must lead back to the screen
 * showing the user. WXAPIFactory's static flags are set for the WeChat test and restored in
 * finally, since static fields last from one test to the next.
 */
package com.velsaren.qandroid.user;

import static com.velsaren.qandroid.user.UserScreens.next;
import static com.velsaren.qandroid.user.UserScreens.open;
import static com.velsaren.qandroid.user.UserScreens.signedIn;
import static com.velsaren.qandroid.user.UserScreens.tap;
import static com.velsaren.qandroid.user.UserScreens.text;
import static com.velsaren.qandroid.user.UserScreens.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.usercenter.BuyDiamondActivity;
import com.velsaren.qandroid.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** Buying diamonds: packages, the choice check, the pay stand-ins answering unpaid, WeChat pay's end. */
@RunWith(RobolectricTestRunner.class)
public class UserPayTest {
    @Before
    public void signedOut() {
        StandIn.reset();
        Config.loginOut();
    }

    @Test
    public void buyDiamondsEndsUnpaid() {
        signedIn("13800000031", "Kick Off");
        BuyDiamondActivity buy = open(BuyDiamondActivity.class, new Intent());
        GridView grid = (GridView) buy.findViewById(R.id.diamond_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        tap(buy, R.id.rl_alipay);
        assertEquals("没有选择你需要购买的钻石数量", toast());
        // Picks the second package. performItemClick with a null view still reaches the grid's
        // item listener.
        grid.performItemClick(null, 1, 1);
        tap(buy, R.id.rl_wxpay);
        assertEquals("请先安装微信客户端", toast());
        tap(buy, R.id.rl_alipay);
        // the Alipay stand-in answers on the pay thread that the screen starts
        UserScreens.until(() -> "支付失败".equals(toast()));
        assertEquals("支付失败", toast());
        // After the failure the Alipay row is enabled again, so the user can retry.
        assertEquals(true, buy.findViewById(R.id.rl_alipay).isEnabled());
    }

    @Test
    public void weChatPayEndReachesTheDiamondScreen() {
        signedIn("13800000032", "Kick Off");
        WXAPIFactory.installed = true;
        WXAPIFactory.errCode = BaseResp.ErrCode.ERR_OK;
        try {
            BuyDiamondActivity buy = open(BuyDiamondActivity.class, new Intent());
            GridView grid = (GridView) buy.findViewById(R.id.diamond_grid_view);
            grid.performItemClick(null, 0, 0);
            tap(buy, R.id.rl_wxpay);
            next(buy, WXPayEntryActivity.class);
            // Advances the looper by 2 s and then waits for the requests, so that delayed work has
            // run before the nickname on the diamond screen is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            StandIn.settle();
            assertEquals("Kick Off", text(buy, R.id.tv_nickname));
        } finally {
            WXAPIFactory.installed = false;
            WXAPIFactory.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        }
    }
}

/*
 * Opens an info page, has it ask for its share sheet through the JS bridge prompt, clicks one
 * share target in the sheet, and follows the screen it starts. Static fields on Tencent,
 * WXAPIFactory and AppConstant decide how the QQ and WeChat paths go. The @After methods reset
 * those fields because static state outlives a single test. Coins count as shown when any dialog
 * shown so far has +10金币 in jinbi_tv.
 */
package com.velsaren.qandroid.start;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.share.QqShareActivity;
import com.velsaren.qandroid.ui.share.SinaShareActivity;
import com.velsaren.qandroid.wxapi.WXEntryActivity;
import com.velsaren.widget.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share: the page's share sheet, a share to QQ or Weibo, and the coins of the first share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppCase {

    @After
    public void noAnswer() {
        // The QQ answer is cleared so the next test starts without one.
        Tencent.answer = null;
    }

    @After
    public void noWeChat() {
        WXAPIFactory.installed = false;
        // Clearing the kept screenshot keeps a bitmap from one test out of the next test's WeChat
        // share.
        AppConstant.BITMAP = null;
    }

    /** The page's share sheet, opened as a page opens it, for an info item. */
    private static WebActivity pageWithItsShareSheet() {
        // The page is built from Config.getUrl, so its address follows the configured web host,
        // like any other info page.
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", Config.getUrl("/ny3G/game-byzq/info/detail.html"))).setup().get();
        WebView webView = page.findViewById(R.id.web_page);
        // IntentInterface:2/shareInfo with obj_type info and obj_id 501 is the request that opens
        // the sheet; the result's listener does nothing because the prompt's return value is not
        // checked.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "",
                "hybrid://IntentInterface:2/shareInfo?{\"obj_type\":\"info\",\"obj_id\":\"501\"}", "", new JsPromptResult(result -> { }));
        // Passing time lets the sheet show before callers read ShadowDialog.getLatestDialog().
        Phone.pass(0);
        return page;
    }

    private static boolean coinsShown() {
        boolean coins = false;
        // Every dialog shown during the test is checked, not only the latest, so the result does
        // not depend on which dialog came up last.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.jinbi_tv);
            // The |= keeps a true once it is found, and a dialog without jinbi_tv yields null and
            // is skipped.
            coins |= text != null && "+10金币".equals(text.getText().toString());
        }
        return coins;
    }

    @Test
    public void aShareToQqEarnsTheCoinsOfItsFirstNotice() {
        WebActivity page = pageWithItsShareSheet();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        sheet.findViewById(R.id.qq_layout).performClick();

        Intent toQq = shadowOf(page).getNextStartedActivity();
        assertEquals(QqShareActivity.class.getName(), toQq.getComponent().getClassName());
        // The answer is set before QqShareActivity is built, so it is already in place when setup
        // runs the screen's start.
        Tencent.answer = "{\"ret\":0}";
        Robolectric.buildActivity(QqShareActivity.class, toQq).setup();
        Phone.pass(0);
        // The toast text and the coin dialog are both checked after one Phone.pass(0), which lets
        // the answer's follow-up work on the main looper run.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(coinsShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps, which refuse use once recycled
    public void aKeptScreenshotStillMakesTheThumbnailOfTheNextWeChatShare() {
        WXAPIFactory.installed = true;
        // the screenshot a recommendation's share button keeps for sharing
        AppConstant.BITMAP = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Both shares use the same AppConstant.BITMAP. Under NATIVE graphics a recycled bitmap
        // refuses use, so the second pass shows whether the first share left the screenshot still
        // usable.
        for (int share = 1; share <= 2; share++) {
            WebActivity page = pageWithItsShareSheet();
            ShadowDialog.getLatestDialog().findViewById(R.id.wechat_layout).performClick();
            Intent toWeChat = shadowOf(page).getNextStartedActivity();
            // The null check turns a missing start into an assertion failure labelled with the
            // share number, instead of a NullPointerException.
            assertEquals("share " + share, WXEntryActivity.class.getName(), toWeChat == null ? null : toWeChat.getComponent().getClassName());
        }
    }

    @Test
    public void aShareToWeiboEarnsTheCoinsToo() {
        WebActivity page = pageWithItsShareSheet();
        ShadowDialog.getLatestDialog().findViewById(R.id.sina_layout).performClick();
        // The Weibo screen is built from the very intent the sheet's click started, so it gets the
        // same extras the page sent.
        SinaShareActivity sina = Robolectric.buildActivity(SinaShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // what Weibo answers once the share is sent
        sina.onResponse(new BaseResponse());
        Phone.pass(0);
        assertTrue(coinsShown());
    }
}

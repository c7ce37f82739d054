package com.velsaren.qandroid.start;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.pay.alipay.PayRequestActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.WebFragment;
import com.velsaren.qandroid.util.AndroidUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and the JS bridge (a circle edited), the play tab, pay from a web page. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppCase {

    private WebActivity page;
    private WebView webView;

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", Config.getUrl("/ny3G/game-byzq/game/index.html"))).setup().get();
        // The view is looked up after setup, so it is the WebView the activity has already loaded
        // its url into.
        webView = page.findViewById(R.id.web_page);
    }

    /** The page calls the bridge as it does: prompt("hybrid://Service:reqId/method?json"). */
    private String call(String message) {
        // The result listener does nothing; the answer is read from the WebView, not from the
        // prompt result.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", message, "", new JsPromptResult(result -> { }));
        // Passing time lets the bridge answer, which may be posted to the main looper or wait on a
        // request, reach the WebView before it is read.
        Phone.pass(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void thePageLoadsAndItsBridgeCallsAreAnswered() {
        // Config.getUrl places the page path under /v1/, so only the end of the loaded URL is
        // checked.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/v1/ny3G/game-byzq/game/index.html"));
        String answer = call("hybrid://DialogInterface:7/showToast?{\"msg\":\"你好\"}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertTrue(answer, answer.startsWith("javascript:lib.nativeApi.onSuccess('7',"));
        answer = call("hybrid://DeviceInfoInterface:8/getAppInfo?{}");
        assertTrue(answer, answer.startsWith("javascript:lib.nativeApi.onSuccess('8',") && answer.contains("api.scoreapp.example"));
        // A local: url opens a new WebActivity whose url ends in the page path, checked below.
        call("hybrid://webService:9/openWindow?{\"url\":\"local:/ny3G/game-byzq/recommend/focus.html\"}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/ny3G/game-byzq/recommend/focus.html"));
        call("hybrid://IntentInterface:10/openBuyDiamond?{}");
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").endsWith("/buyDiamond.html?type=ZS&from=APP"));
        call("hybrid://IntentInterface:11/openInformationDetail?{\"detailurl\":\"http://x/i\",\"data_id\":\"42\"}");
        // The default is true, so a missing isNote extra fails this assert instead of passing.
        assertFalse(shadowOf(page).getNextStartedActivity().getBooleanExtra("isNote", true));
    }

    @Test
    public void aCallWithoutItsRequiredParameterIsRefused() {
        // Without type, callPay answers onFailure with its request id 3 and starts no pay screen.
        String answer = call("hybrid://webService:3/callPay?{\"payInfo\":\"order=1\"}");
        assertTrue(answer, answer.startsWith("javascript:lib.nativeApi.onFailure('3',") && answer.contains("type不能为空"));
        answer = call("hybrid://DialogInterface:4/showToast?{}");
        assertTrue(answer, answer.startsWith("javascript:lib.nativeApi.onFailure('4',") && answer.contains("msg不能为空"));
        // Neither refused call may start a screen, so the queue is still empty here.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCircleEditedFromThePageTellsTheCircleListsOnlyOnceSaved() {
        signIn("13800000002", "Editor");
        // A one-element array lets the receiver's lambda set the flag, which a local boolean could
        // not.
        boolean[] told = {false};
        AndroidUtil.registerReceiver(page, "com.velsaren.edit_circle_success", (context, intent) -> told[0] = true);
        String edit = "hybrid://HttpActionInteface:%d/sendHttp?{\"action\":\"EDIT_CIRCLR\",\"circle_id\":\"1\",\"circle_name\":\"Derby\",\"access_token\":\"%s\"}";
        // An expired token gets a failure answer and no edit broadcast, so told stays false.
        String answer = call(String.format(edit, 6, "expired"));
        assertTrue(answer, answer.startsWith("javascript:lib.nativeApi.onFailure('6',") && !told[0]);
        // With the signed-in token the same edit succeeds, and the broadcast arrives before the
        // answer is read.
        answer = call(String.format(edit, 7, Config.getAccessToken()));
        assertTrue(answer, answer.startsWith("javascript:lib.nativeApi.onSuccess('7',") && told[0]);
    }

    @Test
    public void payFromThePageAnswersUnpaidAsThePayEvent() {
        call("hybrid://webService:5/callPay?{\"type\":\"alipay\",\"payInfo\":\"order=1\"}");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayRequestActivity.class.getName(), pay.getComponent().getClassName());
        PayRequestActivity payScreen = Robolectric.buildActivity(PayRequestActivity.class, pay).setup().get();
        // Half a second lets the pay screen get its result, finish, and send the event back to the
        // page.
        Phone.pass(500);
        assertTrue(payScreen.isFinishing());
        String event = shadowOf(webView).getLastLoadedUrl();
        // The event URL must carry both EVENT_PAY and the code 6000, the result the pay path
        // returns for this order.
        assertTrue(event, event.contains("EVENT_PAY") && event.contains("6000"));
    }

    @Test
    public void thePlayTabShowsThePlayPage() {
        // read before the tab's resume sends the page its REFRESH event
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("indexTag", 2)).create().start().get();
        // The play page is a WebFragment found under its class name as tag; indexTag 2 selects it
        // as the first tab shown.
        WebFragment play = (WebFragment) main.getSupportFragmentManager().findFragmentByTag(WebFragment.class.getName());
        assertTrue(play.isAdded());
        WebView playView = play.getView().findViewById(R.id.wv_web_page);
        // The fragment's WebView must have loaded exactly Config.getPlayPage(), with no parameters
        // added.
        assertEquals(Config.getPlayPage(), shadowOf(playView).getLastLoadedUrl());
    }
}

/*
 * Plays WeChat's replies through static WXAPIFactory fields: installed, errCode and authCode
 * decide what the WeChat entry screen receives. The bind test signs in, binds WeChat from the
 * account screen with one code, signs out, then signs in with a different code and expects the
 * bind dialog of a new account. next() opens whatever screen an activity started. The @After
 * method restores not installed, user cancel and no code.
 */
package com.velsaren.qandroid.start;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.AccountBindActivity;
import com.velsaren.qandroid.ui.fragment.user.AccountBindDialog;
import com.velsaren.qandroid.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers reach wxapi.WXEntryActivity: a bind from the account screen, then a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest extends AppCase {

    @After
    public void weChatGone() {
        WXAPIFactory.installed = false;
        WXAPIFactory.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXAPIFactory.authCode = null;
    }

    /** The screen that `from` started, opened from its intent. */
    private static Activity next(Activity from) throws ClassNotFoundException {
        // The next line throws a NullPointerException if `from` started nothing, so callers must
        // click something that starts a screen first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Passing time lets the opened screen's start-up work run before the caller checks it.
        Phone.pass(0);
        return next;
    }

    @Test
    public void aWeChatBindIsNotTakenForTheNextWeChatSignIn() throws Exception {
        WXAPIFactory.installed = true;
        WXAPIFactory.errCode = BaseResp.ErrCode.ERR_OK;
        WXAPIFactory.authCode = "wx-bind";
        // Signing in comes first because binding WeChat is done for a signed-in account.
        signIn("13800000003", "Binder");
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        Phone.pass(0);
        bind.findViewById(R.id.account_bind_wx_layout).performClick();
        next(bind);

        // Signing out clears the session, so the sign-in screen opens from a signed-out state.
        Config.loginOut();
        // A different code means that if the entry screen reused the bind's result, the sign-in
        // would take the bound account and no bind dialog would show.
        WXAPIFactory.authCode = "wx-new";
        LoginIndexActivity login = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        login.findViewById(R.id.wechat_icon).performClick();
        WXEntryActivity entry = (WXEntryActivity) next(login);
        // a new WeChat account signs in through the captcha of its first sign-in
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountBindDialog && !entry.isFinishing());
    }

    @Test
    public void aMessageOpenedFromWeChatIsTaken() {
        // The entry screen is built without an intent, and the request is handed straight to
        // onReq.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // what WeChat hands the app when the user opens the app's message there
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(new WXAppExtendObject());
        entry.onReq(req);
        // The asserted toast text is the one the entry screen shows for a message opened from
        // WeChat.
        assertEquals("4", ShadowToast.getTextOfLatestToast());
    }
}

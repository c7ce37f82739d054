/*
 * Robolectric tests drive the user-centre screens through the UserScreens helpers: open builds an
 * activity, tap and type act on views, next returns the activity a screen started, and toast and
 * message read what was shown. Tests that need an account call signedIn with a phone number and
 * nickname before opening a screen. Settings are checked through Config.getConfigCache(false,
 * "status") and the session through Config.getAccessToken(), so the asserts see what the screens
 * stored, not only what they display. Dialog buttons are reached through
 * ShadowDialog.getLatestDialog(), so each button tap acts on the dialog shown most recently.
 */
package com.velsaren.qandroid.user;

import static com.velsaren.qandroid.user.UserScreens.message;
import static com.velsaren.qandroid.user.UserScreens.next;
import static com.velsaren.qandroid.user.UserScreens.open;
import static com.velsaren.qandroid.user.UserScreens.signedIn;
import static com.velsaren.qandroid.user.UserScreens.tap;
import static com.velsaren.qandroid.user.UserScreens.text;
import static com.velsaren.qandroid.user.UserScreens.toast;
import static com.velsaren.qandroid.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.UserCenterActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.AuxiliaryFunctionActivity;
import com.velsaren.qandroid.ui.activity.usercenter.BuyDiamondActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CorreLationFootBallActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.ModificationPasswordActivity;
import com.velsaren.qandroid.ui.activity.usercenter.SettingDetailsActivity;

import com.velsaren.widget.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The Me tab, settings (logout, Wi-Fi switch, cache, About), password change, and the token rules. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Runs before each test so none inherits state from another: StandIn.reset() clears StandIn
     * and Config.loginOut() drops any token, so a test without signedIn runs signed out.
     */
    @Before
    public void signedOut() {
        StandIn.reset();
        Config.loginOut();
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() {
        signedIn("13800000002", "Kick Off");
        // The indexTag extra of 4 opens MainActivity on the tab that holds the user views asserted
        // below.
        MainActivity me = open(MainActivity.class, new Intent().putExtra("indexTag", 4));
        assertEquals(View.VISIBLE, me.findViewById(R.id.user_info_layout).getVisibility());
        assertEquals("Kick Off", text(me, R.id.user_nick_name));
        assertEquals("5", text(me, R.id.msg_status));
        assertEquals(View.VISIBLE, me.findViewById(R.id.activity_layout).getVisibility());
        tap(me, R.id.diamond_layout);
        next(me, BuyDiamondActivity.class);
        tap(me, R.id.bettingRecord);
        assertEquals("bettingRecord", next(me, CircleDetailsWebViewActivity.class).getIntent().getStringExtra("game"));
        tap(me, R.id.setting_layout);
        next(me, SettingDetailsActivity.class);
    }

    @Test
    public void meTabSignedOutAsksToSignIn() {
        UserCenterActivity me = open(UserCenterActivity.class, new Intent());
        assertEquals(View.VISIBLE, me.findViewById(R.id.login_layout).getVisibility());
        tap(me, R.id.favor_layout);
        next(me, LoginIndexActivity.class);
    }

    @Test
    public void rejectedTokenSignsOut() {
        signedIn("13800000003", "Kick Off");
        // Resetting after signedIn clears StandIn while Config still holds the token from the
        // sign-in, so opening the screen is expected to drop that token and fall back to the
        // signed-out layout.
        StandIn.reset();
        UserCenterActivity me = open(UserCenterActivity.class, new Intent());
        assertNull(Config.getAccessToken());
        assertEquals(View.VISIBLE, me.findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void settingsLogoutAndWifiSwitch() {
        signedIn("13800000004", "Kick Off");
        SettingDetailsActivity settings = open(SettingDetailsActivity.class, new Intent());
        // The first tap turns the switch on without a dialog and writes true; turning it off goes
        // through a dialog where left_btn keeps true and right_btn writes false.
        tap(settings, R.id.iv_wifi_switch);
        assertEquals("true", Config.getConfigCache(false, "status"));
        tap(settings, R.id.iv_wifi_switch);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.left_btn));
        assertEquals("true", Config.getConfigCache(false, "status"));
        tap(settings, R.id.iv_wifi_switch);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        assertEquals("false", Config.getConfigCache(false, "status"));
        // AuxiliaryFunctionActivity writes the same status key and starts here from false, so one
        // tap sets it back on and the next two rounds repeat the dialog checks above.
        AuxiliaryFunctionActivity aux = open(AuxiliaryFunctionActivity.class, new Intent());
        tap(aux, R.id.switch_icon);
        tap(aux, R.id.switch_icon);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.left_btn));
        assertEquals("true", Config.getConfigCache(false, "status"));
        tap(aux, R.id.switch_icon);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        assertEquals("false", Config.getConfigCache(false, "status"));
        // The switch background must follow the stored value, so after right_btn it is the
        // switch_close drawable.
        assertEquals(R.drawable.switch_close,
                Shadows.shadowOf(aux.findViewById(R.id.switch_icon).getBackground()).getCreatedFromResId());
        tap(settings, R.id.layout_user_center_cache);
        // right_btn confirms the cache clear, after which the size label reads 0B.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        assertEquals("0B", text(settings, R.id.tv_user_center_cache_value));
        tap(settings, R.id.tv_user_center_logout);
        assertEquals("退出登录成功！", toast());
        assertNull(Config.getAccessToken());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutChecksForAnUpdate() {
        // The About entry is expected to show an UpdateDialog that is on screen right after the
        // tap, not just created.
        CorreLationFootBallActivity about = open(CorreLationFootBallActivity.class, new Intent());
        tap(about, R.id.setting_about_about_item);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountScreensNeedASignIn() {
        SettingDetailsActivity settings = open(SettingDetailsActivity.class, new Intent());
        // With no token the logout entry stays hidden, and account entries route to sign-in
        // instead of opening their own screen.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_user_center_logout).getVisibility());
        tap(settings, R.id.layout_user_center_account_bind);
        next(settings, LoginIndexActivity.class);
    }

    @Test
    public void changePasswordSignsOutToTheLoginScreen() {
        signedIn("13800000005", "Kick Off");
        ModificationPasswordActivity change = open(ModificationPasswordActivity.class, new Intent());
        type(change, R.id.old_password_edit, "secret88");
        type(change, R.id.new_password_edit, "abc12345");
        tap(change, R.id.submit_password);
        // Only the message prefix is checked, so the rule text after it can change; abc12345 is
        // refused while a1b2c3d4 below is accepted.
        assertTrue(toast(), toast().startsWith("密码必须是"));
        type(change, R.id.new_password_edit, "a1b2c3d4");
        tap(change, R.id.submit_password);
        assertEquals("密码修改成功", message());
        // The token is gone as soon as the success message shows, before the login screen opens.
        assertNull(Config.getAccessToken());
        // The move to LoginIndexActivity waits on the main looper, so the clock is advanced two
        // seconds before next can find it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(change, LoginIndexActivity.class);
    }
}

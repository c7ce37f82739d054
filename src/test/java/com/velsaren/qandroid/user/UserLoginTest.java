/*
 * Covers password sign-in, registration and password reset against the StandIn server. Each test
 * starts with the server cleared and the app signed out. Tests register users with
 * StandIn.addUser, read the SMS and captcha codes back from the server, and check Config's token
 * and user info, the toasts and the messages. signIn is the shared step: it opens the login screen
 * and submits PHONE with a given password.
 */
package com.velsaren.qandroid.user;

import static com.velsaren.qandroid.user.UserScreens.message;
import static com.velsaren.qandroid.user.UserScreens.next;
import static com.velsaren.qandroid.user.UserScreens.open;
import static com.velsaren.qandroid.user.UserScreens.tap;
import static com.velsaren.qandroid.user.UserScreens.toast;
import static com.velsaren.qandroid.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.login.GainAuthCodeActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.login.RegActivity1;
import com.velsaren.qandroid.ui.activity.login.ResetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Password sign-in, registration, password reset, and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    /**
     * Every test uses this one phone. signedOut clears the server, so registering it again in
     * another test does not collide.
     */
    static final String PHONE = "13800000001";

    @Before
    public void signedOut() {
        StandIn.reset();
        Config.loginOut();
    }

    /**
     * Shared by the sign-in tests and by the reset test, which signs in again with the new
     * password.
     */
    LoginIndexActivity signIn(String password) {
        LoginIndexActivity login = open(LoginIndexActivity.class, new Intent());
        type(login, R.id.account_edit, PHONE);
        type(login, R.id.password_edit, password);
        tap(login, R.id.login_btn);
        return login;
    }

    @Test
    public void passwordSignInStoresTokenAndUser() {
        StandIn.addUser(PHONE, "secret88", "Kick Off");
        LoginIndexActivity login = signIn("secret88");
        assertNotNull(Config.getAccessToken());
        assertEquals("Kick Off", Config.getUserInfo().get("nick_name"));
        // A successful sign-in also closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInButtonWaitsForAccountAndPassword() {
        LoginIndexActivity login = open(LoginIndexActivity.class, new Intent());
        // The button stays disabled until both fields have text. The tap after the account is
        // emptied must bring the 请输入帐号 (enter account) toast.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.account_edit, PHONE);
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.password_edit, "x");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.account_edit, "");
        tap(login, R.id.login_btn);
        assertEquals("请输入帐号", toast());
    }

    @Test
    public void wrongPasswordThenCaptcha() {
        StandIn.addUser(PHONE, "secret88", "Kick Off");
        LoginIndexActivity login = signIn("wrong888");
        // A wrong password first shows the error message with the captcha row still hidden. The
        // next tap shows that row without signing in.
        assertEquals("帐号或密码错误", message());
        assertEquals(View.GONE, login.findViewById(R.id.captcha_layout).getVisibility());
        tap(login, R.id.login_btn);
        assertEquals(View.VISIBLE, login.findViewById(R.id.captcha_layout).getVisibility());
        assertNull(Config.getAccessToken());
        // Then an empty captcha is refused by toast and a wrong one (0000) by message. Only the
        // right password with the server's captcha code signs in.
        tap(login, R.id.login_btn);
        assertEquals("验证码不能为空", toast());
        type(login, R.id.login_captcha_edit, "0000");
        tap(login, R.id.login_btn);
        assertEquals("验证码错误", message());
        type(login, R.id.password_edit, "secret88");
        type(login, R.id.login_captcha_edit, StandIn.captcha());
        tap(login, R.id.login_btn);
        assertNotNull(Config.getAccessToken());
    }

    @Test
    public void registerWithSmsCodeThenNickname() {
        GainAuthCodeActivity gain = open(GainAuthCodeActivity.class,
                new Intent().putExtra("type", "register").putExtra("isLogin", "login"));
        // A seven-digit number is refused by message, and nothing moves on.
        type(gain, R.id.et_login_edit, "1380000");
        tap(gain, R.id.first_reg_btn_send_captcha);
        assertEquals("请输入正确的手机号码", message());
        type(gain, R.id.et_login_edit, PHONE);
        tap(gain, R.id.first_reg_btn_send_captcha);
        // A valid phone moves on to RegActivity1, where the SMS code the server recorded for PHONE
        // is typed.
        RegActivity1 reg = next(gain, RegActivity1.class);
        type(reg, R.id.etSmsCode, StandIn.smsCode(PHONE));
        type(reg, R.id.etPassword, "a1b2c3d4");
        // With the code and password filled in, the button stays disabled until the agreement box
        // is checked.
        assertFalse(reg.findViewById(R.id.btnRegister).isEnabled());
        ((CheckBox) reg.findViewById(R.id.cbAgree)).setChecked(true);
        tap(reg, R.id.btnRegister);
        assertNotNull(Config.getAccessToken());
        // Advances the main looper's clock by 3 s, after which the nickname dialog must be
        // showing.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        android.app.Dialog nickName = ShadowDialog.getLatestDialog();
        assertTrue(nickName.isShowing());
        android.widget.EditText name = (android.widget.EditText) nickName.findViewById(R.id.editNameEt);
        // The input must be wide enough, inside its padding, to show its prefilled text in full.
        assertTrue(name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight()
                >= name.getPaint().measureText(name.getText().toString()));
        name.setText("Golazo");
        tap(nickName.findViewById(R.id.send_bt));
        // Setting the nickname ends the flow and closes the registration screen.
        assertEquals("修改昵称成功", toast());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registerPasswordRules() {
        // PHONE comes as an extra and the code and agreement are filled in, so only the password
        // decides the outcome.
        RegActivity1 reg = open(RegActivity1.class, new Intent().putExtra("phone", PHONE));
        type(reg, R.id.etSmsCode, "123456");
        ((CheckBox) reg.findViewById(R.id.cbAgree)).setChecked(true);
        // The refused passwords are digits only, letters only, two mixes the rule still rejects,
        // and one that is too short. Each must give the 8-16 letters-plus-digits toast and leave
        // the button enabled for another try.
        for (String refused : new String[] {"12345678", "abcdefgh", "aaab1c2d", "abcd1357", "a1b2"}) {
            type(reg, R.id.etPassword, refused);
            tap(reg, R.id.btnRegister);
            assertTrue(refused, toast().startsWith("密码必须是8-16位英文字母加数字组合"));
            assertTrue(refused, reg.findViewById(R.id.btnRegister).isEnabled());
        }
    }

    @Test
    public void resetPasswordThenSignInWithIt() {
        StandIn.addUser(PHONE, "secret88", "Kick Off");
        GainAuthCodeActivity gain = open(GainAuthCodeActivity.class,
                new Intent().putExtra("type", "findPwd").putExtra("isLogin", "login"));
        type(gain, R.id.et_login_edit, PHONE);
        tap(gain, R.id.first_reg_btn_send_captcha);
        ResetActivity reset = next(gain, ResetActivity.class);
        type(reset, R.id.editText_code, StandIn.smsCode(PHONE));
        type(reset, R.id.editText_password, "new2pass8");
        tap(reset, R.id.button_submit);
        assertEquals("密码重置成功！", message());
        assertTrue(reset.isFinishing());
        // Signs out, so the sign-in that follows proves the server accepts the new password.
        Config.loginOut();
        signIn("new2pass8");
        assertNotNull(Config.getAccessToken());
    }
}

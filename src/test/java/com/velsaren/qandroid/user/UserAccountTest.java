/*
 * Drives the account screens in Robolectric against the StandIn server. Each test starts with the
 * server's state cleared, the app signed out, a QQ login answer set and a package named like QQ
 * installed. It then opens screens through the UserScreens helpers, taps and types, and checks
 * what Config stored, the toasts, the dialogs and the intents started. qqSignIn is shared by the
 * QQ sign-in test and the phone-binding test. The SDK classes are steered through static fields
 * (Tencent.answer, the WXAPIFactory flags, the Baidu and Sina answers). Static fields outlive a
 * test in the JVM, so every test that sets them clears them again in a finally block or in
 * noAnswers.
 */
package com.velsaren.qandroid.user;

import static com.velsaren.qandroid.user.UserScreens.next;
import static com.velsaren.qandroid.user.UserScreens.open;
import static com.velsaren.qandroid.user.UserScreens.signedIn;
import static com.velsaren.qandroid.user.UserScreens.tap;
import static com.velsaren.qandroid.user.UserScreens.text;
import static com.velsaren.qandroid.user.UserScreens.toast;
import static com.velsaren.qandroid.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;
import com.velsaren.qandroid.ui.activity.usercenter.AccountBindActivity;
import com.velsaren.qandroid.ui.activity.usercenter.BindPhoneActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CompileNickNameActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CompileSignatureActivity;
import com.velsaren.qandroid.ui.activity.usercenter.DataEditActivity;
import com.velsaren.qandroid.ui.activity.usercenter.GainBindCodeActivity;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.qandroid.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** Third-party sign-in, bound accounts and phone, profile edit (photo upload), and their rules. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    @Before
    public void signedOut() throws Exception {
        // Clears the server's users, tokens and codes first, so a phone that a test run earlier in
        // any order registered is not already known here.
        StandIn.reset();
        // Drops the app's own sign-in as well, so the checks on Config.getAccessToken see only
        // what this test did.
        Config.loginOut();
        // Sets the JSON that a QQ login gets back in these tests: ret "0" with an openid and an
        // access_token. qqSignIn and the QQ binding below depend on it.
        Tencent.answer = new JSONObject("{\"ret\":\"0\",\"openid\":\"qq-open-1\",\"access_token\":\"qq-token\"}");
        // Installs a package named com.tencent.mobileqq in Robolectric's package manager, so a
        // lookup of that package by the app finds it.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    @After
    public void noAnswers() {
        // Clears every SDK answer that setUp or a test may have set. Static fields stay from one
        // test to the next in the JVM, so a leftover answer would otherwise reach the next test
        // class.
        Tencent.answer = null;
        com.baidu.api.Baidu.answer = null;
        com.sina.weibo.sdk.auth.sso.SsoHandler.answer = null;
    }

    /** Signs in with QQ: a new account asks for the captcha first. */
    static void qqSignIn() {
        // Opens the login screen, taps the QQ icon and waits until a dialog shows. For an account
        // the server does not know yet, that dialog is the captcha one.
        LoginIndexActivity login = open(LoginIndexActivity.class, new Intent());
        tap(login, R.id.qq_icon);
        UserScreens.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // A width above zero shows that the captcha input was laid out with room to type in, not
        // collapsed.
        assertTrue(captcha.findViewById(R.id.ac_b_captcha_input).getWidth() > 0);
        // Submits once with the input empty, which must be refused with the empty-captcha toast.
        // The second submit below then carries the right code.
        tap(captcha.findViewById(R.id.ac_b_submit));
        assertEquals("验证码不能为空", toast());
        ((CleanableEditText) captcha.findViewById(R.id.ac_b_captcha_input)).setText(StandIn.captcha());
        // The input has been filled from StandIn.captcha(), the code of the image the dialog
        // fetched last, so this submit passes the check and completes the sign-in.
        tap(captcha.findViewById(R.id.ac_b_submit));
    }

    @Test
    public void qqSignInAsksACaptchaForANewAccount() {
        qqSignIn();
        assertNotNull(Config.getAccessToken());
        // A QQ sign-in is expected to store login_type "1" in the user info, where the WeChat test
        // below expects "3".
        assertEquals("1", Config.getUserInfo().get("login_type"));
    }

    @Test
    public void weChatSignInThroughItsEntryScreen() {
        // These static fields make WeChat count as installed and make the auth response a success
        // carrying the code wx-code-1.
        WXAPIFactory.installed = true;
        WXAPIFactory.errCode = BaseResp.ErrCode.ERR_OK;
        WXAPIFactory.authCode = "wx-code-1";
        try {
            LoginIndexActivity login = open(LoginIndexActivity.class, new Intent());
            tap(login, R.id.wechat_icon);
            // The WeChat answer reaches the app through its entry screen, taken here as the
            // activity the login screen started next. The captcha dialog is awaited after it
            // opens.
            WXEntryActivity entry = next(login, WXEntryActivity.class);
            UserScreens.until(() -> ShadowDialog.getLatestDialog() != null);
            Dialog captcha = ShadowDialog.getLatestDialog();
            ((CleanableEditText) captcha.findViewById(R.id.ac_b_captcha_input)).setText(StandIn.captcha());
            tap(captcha.findViewById(R.id.ac_b_submit));
            assertEquals("3", Config.getUserInfo().get("login_type"));
            // Once the sign-in succeeds, the entry screen must be finishing so that it does not
            // stay on top.
            assertTrue(entry.isFinishing());
        } finally {
            // Restored in finally, so that a failed assertion still leaves WeChat uninstalled and
            // cancelling. These are the same values that UserPayTest restores.
            WXAPIFactory.installed = false;
            WXAPIFactory.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            WXAPIFactory.authCode = null;
        }
    }

    @Test
    public void baiduAndSinaSignInsReachTheCaptcha() {
        // Sets a Baidu token and a Sina SSO bundle (token, uid, expiry of 3600 seconds), so both
        // sign-ins get past their SDK step.
        com.baidu.api.Baidu.answer = "baidu-token";
        android.os.Bundle sina = new android.os.Bundle();
        sina.putString("access_token", "sina-token");
        sina.putString("uid", "sina-uid");
        sina.putString("expires_in", "3600");
        com.sina.weibo.sdk.auth.sso.SsoHandler.answer = sina;
        for (int icon : new int[] {R.id.baidu_icon, R.id.sina_icon}) {
            // Drops the dialog of the previous pass, so the wait below cannot be met by Baidu's
            // dialog while Sina is being checked.
            ShadowDialog.reset();
            LoginIndexActivity login = open(LoginIndexActivity.class, new Intent());
            tap(login, icon);
            UserScreens.until(() -> ShadowDialog.getLatestDialog() != null);
            // Only reaching the captcha dialog is checked. A submit button in the latest dialog
            // shows it is the captcha one.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ac_b_submit) != null);
        }
    }

    @Test
    public void bindAndUnbindQqButNotTheSignInAccount() {
        // signedIn gives a user whose sign-in account is this phone. Tapping the phone row must
        // open a dialog titled with used_login_type_text rather than unbind it.
        signedIn("13800000011", "Kick Off");
        AccountBindActivity bind = open(AccountBindActivity.class, new Intent());
        assertEquals("13800000011", text(bind, R.id.account_bind_phone_text));
        tap(bind, R.id.account_bind_phone_layout);
        assertEquals(bind.getString(R.string.used_login_type_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // The first tap binds QQ through the Tencent answer set in setUp, after which the row
        // shows Kick Off.
        tap(bind, R.id.account_bind_qq_layout);
        assertEquals("Kick Off", text(bind, R.id.account_bind_qq_text));
        // A second tap on the bound row asks for confirmation. right_btn confirms, and the row
        // goes back to 未绑定 (not bound).
        tap(bind, R.id.account_bind_qq_layout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        assertEquals("未绑定", text(bind, R.id.account_bind_qq_text));
    }

    @Test
    public void bindPhoneWithSmsCode() {
        // Binding a phone needs a signed-in account, which is made here through QQ.
        qqSignIn();
        GainBindCodeActivity gain = open(GainBindCodeActivity.class, new Intent());
        type(gain, R.id.edittext_mobile, "13800000012");
        // Sending the code moves on to BindPhoneActivity. The code typed there is the one the
        // server recorded for this phone.
        tap(gain, R.id.button_sendcode);
        BindPhoneActivity bindPhone = next(gain, BindPhoneActivity.class);
        type(bindPhone, R.id.code_txt, StandIn.smsCode("13800000012"));
        type(bindPhone, R.id.pwd_txt, "a1b2c3d4");
        tap(bindPhone, R.id.submit);
        assertTrue(bindPhone.isFinishing());
        // Success is reported to the caller as the result extra bindResult=true, not only by the
        // screen finishing.
        assertTrue(Shadows.shadowOf(bindPhone).getResultIntent().getBooleanExtra("bindResult", false));
    }

    @Test
    public void signatureKeepsItsCharactersAndLength() {
        // The signature editor drops < and > from the text it is given: 看球！<script> comes out as
        // 看球！script.
        CompileSignatureActivity signature = open(CompileSignatureActivity.class,
                new Intent().putExtra("signatureText", "看球！<script>"));
        EditText input = (EditText) signature.findViewById(R.id.signature_input);
        assertEquals("看球！script", input.getText().toString());
        // Sets 300 characters at once. The input keeps 200, its length cap.
        input.setText(new String(new char[300]).replace('\0', '球'));
        assertEquals(200, input.getText().length());
    }

    @Test
    public void profilePhotosArePickedCroppedAndUploadedEachToItsSlot() throws Exception {
        // Registers UserPicturesTest.Photos as MediaStore's provider, so the gallery lists its two
        // camera photos.
        Robolectric.setupContentProvider(UserPicturesTest.Photos.class, MediaStore.AUTHORITY);
        signedIn("13800000014", "Kick Off");
        DataEditActivity edit = open(DataEditActivity.class, new Intent());
        // Fills slot 4 and then slot 3, each through pick, crop and upload. The upload order fixes
        // the ids: slot 4 gets img1 and slot 3 gets img2, as the checks below expect.
        for (int slot : new int[] {R.id.image_photo_4, R.id.image_photo_3}) {
            tap(edit, slot);
            Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
            GalleryActivity gallery = open(GalleryActivity.class, pick);
            GridView grid = (GridView) gallery.findViewById(R.id.gv);
            // Item 1 of the grid is the first photo; item 0 is the camera tile, as
            // UserPicturesTest shows.
            tap(grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_item));
            tap(gallery, R.id.btn_confirm);
            // Robolectric does not route results between started activities, so the gallery's
            // result is delivered here by hand. The screen then starts the crop intent.
            Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
            Intent crop = Shadows.shadowOf(edit).getNextStartedActivity();
            Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The crop screen never runs, so an 8x8 PNG is written to the output path named by the
            // crop intent, as if the crop had happened.
            try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Shadows.shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
            // Waits for the upload request and its callback, so the next slot starts from a screen
            // that already holds the first image.
            StandIn.settle();
        }
        // Tapping a filled slot opens the viewer with every uploaded image and the index of the
        // tapped one. Slot 3 is index 1.
        tap(edit, R.id.image_photo_3);
        Intent viewer = Shadows.shadowOf(edit).getNextStartedActivity();
        String[] images = viewer.getStringArrayExtra("images");
        assertEquals(2, images.length);
        assertTrue(images[0].endsWith("resource/image?id=img1"));
        assertTrue(images[1].endsWith("resource/image?id=img2"));
        assertEquals(1, viewer.getIntExtra("currentIndex", -1));
    }

    @Test
    public void editNicknameAndGender() {
        signedIn("13800000013", "Kick Off");
        DataEditActivity edit = open(DataEditActivity.class, new Intent());
        assertEquals("Kick Off", text(edit, R.id.nick_name_txt));
        tap(edit, R.id.nick_name_txt);
        Intent compile = Shadows.shadowOf(edit).getNextStartedActivity();
        CompileNickNameActivity nickName = open(CompileNickNameActivity.class, compile);
        ((EditText) nickName.findViewById(R.id.nick_name_input)).setText("Go al!很长的昵称很长很长");
        // The nickname editor drops spaces and punctuation and keeps 8 characters: Go al!很长的昵称很长很长
        // becomes Goal很长的昵.
        assertEquals("Goal很长的昵", ((EditText) nickName.findViewById(R.id.nick_name_input)).getText().toString());
        tap(nickName, R.id.nick_name_confirm_text);
        // The nickname reaches the profile screen through the editor's result intent, which is
        // delivered by hand.
        Shadows.shadowOf(edit).receiveResult(compile, Activity.RESULT_OK, Shadows.shadowOf(nickName).getResultIntent());
        tap(edit, R.id.gender_female);
        tap(edit, R.id.save_btn);
        // Saving must show 保存成功 and store the nickname in Config. A second screen opened
        // afterwards must show both the name and the gender.
        assertEquals("保存成功", toast());
        assertEquals("Goal很长的昵", Config.getUserInfo().get("nick_name"));
        DataEditActivity again = open(DataEditActivity.class, new Intent());
        assertEquals("Goal很长的昵", text(again, R.id.nick_name_txt));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.gender_female)).isChecked());
    }

    @Test
    public void nicknameIsSavedOnBackAfterTheGenderIsSetBack() {
        signedIn("13800000015", "Kick Off");
        DataEditActivity edit = open(DataEditActivity.class, new Intent());
        tap(edit, R.id.nick_name_txt);
        Intent compile = Shadows.shadowOf(edit).getNextStartedActivity();
        CompileNickNameActivity nickName = open(CompileNickNameActivity.class, compile);
        ((EditText) nickName.findViewById(R.id.nick_name_input)).setText("Goal");
        tap(nickName, R.id.nick_name_confirm_text);
        Shadows.shadowOf(edit).receiveResult(compile, Activity.RESULT_OK, Shadows.shadowOf(nickName).getResultIntent());
        tap(edit, R.id.gender_female);
        tap(edit, R.id.gender_secret);
        tap(edit, R.id.back);
        assertEquals("Goal", text(open(DataEditActivity.class, new Intent()), R.id.nick_name_txt));
    }

    @Test
    public void keyboardDoneInTheNicknameAndSignatureEditors() {
        // IME_ACTION_DONE in either editor must be handled without throwing, and the signature
        // editor keeps its text 看球.
        CompileNickNameActivity nickName = open(CompileNickNameActivity.class, new Intent().putExtra("nickNameText", "Kick Off"));
        ((EditText) nickName.findViewById(R.id.nick_name_input)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        CompileSignatureActivity signature = open(CompileSignatureActivity.class, new Intent().putExtra("signatureText", "看球"));
        ((EditText) signature.findViewById(R.id.signature_input)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("看球", ((EditText) signature.findViewById(R.id.signature_input)).getText().toString());
    }
}

/*
 * Tests ExpertCertificationActivity2, the expert application form. open signs a user in and builds
 * the activity into form, fill and type write its fields, pickPhoto answers each photo button's
 * gallery request, and submit clicks the button and returns the toast it raised. The second test
 * walks the checks in the order the form applies them: ID number, mobile, email, a Chinese real
 * name, then the three ID photos. The success message only comes once all three photos are set.
 */
package com.velsaren.qandroid.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.picture.DataBus;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.LinkedList;

/** The expert certification form, its field rules, the three ID photos and the application. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends ExpertsTest {
    /**
     * Holds the PNG files that pickPhoto writes; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ExpertCertificationActivity2 form;

    ExpertCertificationActivity2 open() {
        signIn("13800000001", 0);
        // setup takes the activity through create, start and resume, so its views and listeners
        // exist before fill types into them.
        form = Robolectric.buildActivity(ExpertCertificationActivity2.class).setup().get();
        return form;
    }

    void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Fills every field with a valid value, picks the first bank type and ticks the rules. */
    void fill() {
        type(R.id.input_leagues, "英超");
        type(R.id.input_introduction, "十年看球");
        type(R.id.input_realname, "张三");
        type(R.id.input_certino, "11010119900307123X");
        type(R.id.input_mobile, "13800000001");
        type(R.id.input_email, "zhang@example.com");
        type(R.id.input_bank_account, "6222020000000000");
        type(R.id.input_bank_branch, "南山支行");
        // Opens the dialog the bank type is picked from; the next line confirms it.
        form.findViewById(R.id.intent_rule2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tx).performClick();
        ((CheckBox) form.findViewById(R.id.checkbox_accept)).setChecked(true);
    }

    String submit() {
        form.findViewById(R.id.btn_submit).performClick();
        StandIn.settle();
        // The latest toast holds either the first check that failed or the success message.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the gallery that the photo button opened with one picked picture. */
    void pickPhoto(int button) throws Exception {
        // The click starts the gallery for a result, which is read back from the shadow below.
        form.findViewById(button).performClick();
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 PNG, so that the form can decode the picked file in native graphics
            // mode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // PhotoItem's (String, long) constructor is not public, so reflection makes it accessible
        // to build the picked item.
        Constructor<PhotoItem> item = PhotoItem.class.getDeclaredConstructor(String.class, long.class);
        item.setAccessible(true);
        LinkedList<PhotoItem> photos = new LinkedList<PhotoItem>();
        photos.add(item.newInstance(file.getAbsolutePath(), 0L));
        // Put on DataBus before the result is delivered, so the photos are there when the form
        // handles RESULT_OK.
        DataBus.put("photos_return", photos);
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // Answers the request the button started with RESULT_OK and an empty intent.
        Shadows.shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void submitIsEnabledOnlyWhileTheRequiredFieldsAreFilled() {
        open();
        Button submit = (Button) form.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        fill();
        assertTrue(submit.isEnabled());
        // Clearing one required field disables the button again.
        type(R.id.input_realname, "");
        assertFalse(submit.isEnabled());
        type(R.id.input_realname, "张三");
        // input_weixin is not required: left empty, it keeps the button enabled.
        type(R.id.input_weixin, "");
        assertTrue(submit.isEnabled());
    }

    /** In the launcher's graphics mode, where the picked pictures are decoded from their files. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checksTheFieldsAndTheThreeIdPhotosThenApplies() throws Exception {
        open();
        fill();
        // Seven digits fail the ID number check before any later field is looked at.
        type(R.id.input_certino, "1234567");
        assertEquals("请输入正确的身份证号", submit());
        // An 18-digit number passes the check, so the mobile check comes next.
        type(R.id.input_certino, "110101199003071234");
        type(R.id.input_mobile, "1380000");
        assertEquals("请输入正确的手机号", submit());
        type(R.id.input_mobile, "13800000001");
        type(R.id.input_email, "zhang@");
        assertEquals("请输入正确的联系邮箱", submit());
        // An empty email passes, so the next failure comes from the name.
        type(R.id.input_email, "");
        type(R.id.input_realname, "Zhang");
        assertEquals("真实姓名不能输入非中文", submit());
        type(R.id.input_realname, "张三");
        assertEquals("身份证照片不能为空", submit());
        pickPhoto(R.id.image_front_shot);
        pickPhoto(R.id.image_back_shot);
        // With two of the three photos set, the same check still fails, and the progress bar
        // staying hidden shows that no request went out.
        assertEquals("身份证照片不能为空", submit());
        assertFalse(form.findViewById(R.id.progressbar).isShown());

        pickPhoto(R.id.image_hand_shot);
        assertEquals("申请提交成功，请耐心等候", submit());
        // A successful application finishes the form.
        assertTrue(form.isFinishing());
    }
}

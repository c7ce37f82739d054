/*
 * Tests MainActivity as a user meets it after AppCase's fresh start: the splash with its filling
 * ring, the advert popup, the five tabs, the update offer and its download, the once-a-day update
 * check, and the two-press exit. The tests move the app's time with Phone.pass, so await polls the
 * shown dialogs between quarter-second steps. backTwiceWithinTwoSecondsLeaves turns System.exit
 * into an exception so that the second press can be seen to leave.
 */
package com.velsaren.qandroid.start;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.service.UpdateInfoService;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.fragment.WebFragment;
import com.velsaren.qandroid.ui.fragment.home.NewHomePageFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.NewMatchFragment;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertRecommendFragment;
import com.velsaren.qandroid.ui.fragment.user.UserCenterFragment;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.widget.HomeCircularProgressBar;
import com.velsaren.widget.UpdateDialog;
import com.velsaren.widget.homead.ActDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main frame, the app update, and the frame's rules (back twice, one check a day). */
@RunWith(RobolectricTestRunner.class)
public class FrameTest extends AppCase {

    /**
     * Lets the app's time pass until a dialog of this type shows: the splash ends after 3 s, or
     * half a second later each time the local pages are still being set up, and the popups follow.
     */
    static <T extends Dialog> T await(Class<T> type) {
        // 60 steps of 250 ms allow up to 15 s of app time; the method returns null if no such
        // dialog shows by then.
        for (int i = 0; i < 60; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // isShowing skips dialogs that were shown and then dismissed.
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    return type.cast(dialog);
                }
            }
            Phone.pass(250);
        }
        return null;
    }

    @Test
    public void theFrameShowsItsSplashAdvertsPopupAndFiveTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.rlayout_index).isShown());
        // the skip ring fills as the splash runs out
        Phone.pass(1000);
        HomeCircularProgressBar ring = main.findViewById(R.id.progressBarCircularIndeterminate);
        // One second into the three-second splash, the ring must be partway, neither empty nor
        // full.
        assertTrue(ring.getProgress() > 0 && ring.getProgress() < 100);
        ActDialog act = await(ActDialog.class);
        assertFalse(main.findViewById(R.id.rlayout_index).isShown());
        // The splash stores the advert image's address in the config cache.
        assertEquals("http://www.scoreapp.example/img/adv_index.png", Config.getConfigCache(false, "main_adv_index"));
        assertNotNull(act);
        assertNotNull(Config.getConfigCache(false, "home_act_WEEKEND_1"));
        assertNotNull(Config.getConfigCache(false, "match_settings"));
        act.dismiss();

        RadioGroup tabs = main.findViewById(R.id.radiogroup_menu);
        Class<?>[] shown = {NewHomePageFragment.class, NewMatchFragment.class, WebFragment.class,
                ExpertRecommendFragment.class, UserCenterFragment.class};
        // Goes from the last tab back to the first; each click must check its button and leave the
        // matching fragment from shown visible.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            Phone.pass(0);
            assertTrue(((RadioButton) tabs.getChildAt(i)).isChecked());
            Fragment visible = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last visible fragment in the manager's list.
                visible = fragment.isVisible() ? fragment : visible;
            }
            assertTrue(shown[i].isInstance(visible));
        }
    }

    @Test
    public void theUpdateIsOfferedAndItsPackageDownloaded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("indexTag", 2)).setup().get();
        UpdateDialog update = await(UpdateDialog.class);
        assertNotNull(update);
        // Offering the update stores today's date as updateDate, the value that
        // theUpdateIsCheckedOnceADay presets.
        assertEquals(DateUtil.getDatetime(System.currentTimeMillis()), Config.getConfigCache(false, "updateDate"));
        // the system binds the app's update service
        UpdateInfoService service = Robolectric.buildService(UpdateInfoService.class).create().get();
        // Robolectric binds no service by itself, so the service's binder is registered for the
        // app's bind call.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateInfoService.class), service.onBind(null));
        update.findViewById(R.id.download).performClick();
        File apk = new File(FileUtil.getUpdatePath(main), "update.apk");
        Intent install = null;
        // Up to 40 quarter-second steps, 10 s in all, for the download to end in an install
        // intent.
        for (int i = 0; i < 40 && install == null; i++) {
            Phone.pass(250);
            install = shadowOf(app).getNextStartedActivity();
        }
        // The install intent carries the Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void theUpdateIsCheckedOnceADay() {
        // Storing today's date beforehand marks today's check as done.
        Config.putConfigCache(false, "updateDate", DateUtil.getDatetime(System.currentTimeMillis()));
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("indexTag", 2)).setup();
        // 3.5 s passes the 3 s splash, when the popups follow.
        Phone.pass(3500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof UpdateDialog);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("indexTag", 2)).setup().get();
        // The first press is consumed and only warns.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // System.exit throws a SecurityException instead, so the second press cannot end the test
        // JVM; checkPermission is empty, so every other permission check is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            assertThrows(SecurityException.class, () -> main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        } finally {
            // The previous manager is restored even when the assertion fails.
            System.setSecurityManager(before);
        }
        // The activity must already be finishing when exit is called.
        assertTrue(main.isFinishing());
    }
}

/*
 * Drives GuideActivity2 through a first start and a second start. On the first start the guide
 * pager shows, the guide is recorded as shown, and the values of the start config are stored; the
 * skip button then starts MainActivity and finishes the guide. After Phone.restart, a second guide
 * skips the pager and goes straight to MainActivity.
 */
package com.velsaren.qandroid.start;

import android.content.Intent;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.GuideActivity2;
import com.velsaren.qandroid.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's guide and the start config. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppCase {

    @Test
    public void firstStartShowsTheGuideStoresTheStartConfigAndOpensMain() {
        GuideActivity2 guide = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        // Two seconds of app time let the start config request be answered and stored before its
        // keys are read.
        Phone.pass(2000);
        assertTrue(guide.findViewById(R.id.guide_viewpager).isShown());
        // The value "1" marks the first start on which the guide was shown.
        assertEquals("1", Config.getConfigCache(false, "is_user_guide_showed"));
        // config_1.0.0.json of the stand-in
        assertEquals("app", Config.getConfigCache(false, "checkType"));
        assertEquals("l", Config.getConfigCache(false, "h5_strategy"));
        assertEquals("http", Config.getConfigCache(false, "http_scheme"));
        guide.findViewById(R.id.guide_skip_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that the guide finished itself after starting MainActivity.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theGuideShowsOnce() {
        Robolectric.buildActivity(GuideActivity2.class).setup();
        // The restart runs onTerminate and onCreate on the same application, so the stored "1"
        // from the first start is still there for the second guide to read.
        Phone.restart();
        GuideActivity2 second = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
        // On this second start the flag is "2", the state in which the guide opens MainActivity
        // without showing its pages.
        assertEquals("2", Config.getConfigCache(false, "is_user_guide_showed"));
    }
}

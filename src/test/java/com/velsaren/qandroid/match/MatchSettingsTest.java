/*
 * Checks that MatchConfigActivity and its goal-tips and goal-ring screens write their choices into
 * the "match_settings" config cache and show them back. After each click the test reads the cache
 * through settings. It follows each row click to the started intent and builds that screen from
 * it. It then hands a canceled result back, so the main screen refreshes its summary texts. The
 * cache entry is removed before each test, so every value read comes from that test's clicks.
 */
package com.velsaren.qandroid.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchConfigActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchConfigGoalRingActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchConfigGoalTipsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The match settings and their goal tips and ring screens, kept in "match_settings". */
@RunWith(RobolectricTestRunner.class)
public class MatchSettingsTest {
    @Before
    public void begin() {
        MatchTests.start();
        // The first switch click is expected to store "true", which relies on the entry starting
        // empty.
        Config.removeConfigCache(false, "match_settings");
    }

    JSON settings() {
        // Parses the cache anew on each call, so each assertion sees what the last click stored;
        // values are compared as strings such as "true".
        return new JSON(Config.getConfigCache(false, "match_settings"));
    }

    @Test
    public void switchesAndSubScreensKeepTheirChoices() {
        ActivityController<MatchConfigActivity> config = Robolectric.buildActivity(MatchConfigActivity.class).setup();
        Activity screen = config.get();
        screen.findViewById(R.id.ranking_show_switch_box).performClick();
        assertEquals("true", settings().get("rankingShowSwitch"));
        screen.findViewById(R.id.ranking_show_switch_box).performClick();
        assertEquals("false", settings().get("rankingShowSwitch"));

        screen.findViewById(R.id.goal_tips_row).performClick();
        // Under Robolectric the row click only records the started intent; the tips screen is then
        // built from that intent by hand.
        Intent tips = shadowOf(screen).getNextStartedActivity();
        assertEquals(MatchConfigGoalTipsActivity.class.getName(), tips.getComponent().getClassName());
        Activity tipsScreen = Robolectric.buildActivity(MatchConfigGoalTipsActivity.class, tips).setup().get();
        tipsScreen.findViewById(R.id.goal_vocality_box).performClick();
        tipsScreen.findViewById(R.id.goal_popup_box).performClick();
        assertEquals("true", settings().get("goalVocality"));
        // The result carries no data, so the summary "铃声,弹窗" has to come from the stored settings.
        shadowOf(screen).receiveResult(tips, Activity.RESULT_CANCELED, null);
        assertEquals("铃声,弹窗", ((TextView) screen.findViewById(R.id.goal_tips_value)).getText().toString());

        screen.findViewById(R.id.goal_ring_row).performClick();
        Intent ring = shadowOf(screen).getNextStartedActivity();
        Activity ringScreen = Robolectric.buildActivity(MatchConfigGoalRingActivity.class, ring).setup().get();
        ringScreen.findViewById(R.id.ring_cheer_row).performClick();
        // isShown is true only when the icon and every ancestor are visible, so this shows the
        // cheer icon appeared after the click.
        assertTrue(ringScreen.findViewById(R.id.ring_cheer_icon).isShown());
        shadowOf(screen).receiveResult(ring, Activity.RESULT_CANCELED, null);
        assertEquals("欢呼", ((TextView) screen.findViewById(R.id.vocality_name_value)).getText().toString());
    }
}

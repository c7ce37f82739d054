/*
 * Checks ShareDialog's "send to chat" entry, which is limited per match. A send time stored in
 * Config under a key ending in the match id disables the entry and shows a countdown. Once the
 * looper clock passes the five-minute mark, the entry is enabled again and opens
 * MatchDetailFragmentActivity with the order id. A second dialog for a match with no stored time
 * starts enabled, with the tip hidden.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The share sheet's "send to chat" entry: once per match every five minutes. */
@RunWith(RobolectricTestRunner.class)
public class ShareChatLimitTest {

	@Test
	public void chatSendWaitsFiveMinutesPerMatch() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareDialog dialog = new ShareDialog(activity);
		dialog.show();
		// sent 100 s ago, on the clock the dialog reads just after
		Config.putConfigCache(false, "dingdanm1", String.valueOf(System.currentTimeMillis() - 100000));
		dialog.showChatLimit("order1", "m1", "true");
		View chat = dialog.findViewById(R.id.chat_img);
		TextView timer = (TextView) dialog.findViewById(R.id.timerText);
		assertFalse(chat.isEnabled());
		// 300 s minus the 100 s already passed leaves just under 200 s, since a little time passed
		// before the dialog read the clock. Rounded down, that is 199 s, shown as 03:19.
		assertEquals("03:19后发送", timer.getText().toString());

		// Advancing 210 s runs the countdown past the 200 s that remained.
		ShadowLooper.idleMainLooper(210, TimeUnit.SECONDS);
		assertTrue(chat.isEnabled());
		assertEquals("发送到聊球", timer.getText().toString());
		chat.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MatchDetailFragmentActivity.class.getName(), opened.getComponent().getClassName());
		// The chat entry opens the match screen on index 4 and passes the order id given to
		// showChatLimit as itemId.
		assertEquals(4, opened.getIntExtra("selectIndex", 0));
		assertEquals("order1", opened.getStringExtra("itemId"));

		// Match m2 has no stored send time, so it is not limited.
		ShareDialog other = new ShareDialog(activity);
		other.show();
		other.showChatLimit("order2", "m2", "true");
		assertTrue(other.findViewById(R.id.chat_img).isEnabled());
		assertEquals(View.GONE, other.findViewById(R.id.tv_tip_gq).getVisibility());
	}
}

/*
 * Opens a user's profile card through AndroidUtil.toUserInfo, first signed out and then signed in.
 * Signed out, the card hides the direct button, and tapping follow starts the sign-in screen.
 * After the test signs in through the HTTP client and stores the token in Config, the card is
 * opened again, and follow toggles with a toast and a new label each time. Every tap and open is
 * followed by StandIn.settle so answers arrive before the checks.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's profile card: the user's data, follow and unfollow, sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Settles after the click so any request the click sent has its answer before the next check.
	 */
	static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		StandIn.settle();
	}

	@Test
	public void profileCardFollowsAfterSignIn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With no token the card behaves as if the viewer is signed out.
		Config.setAccessToken(null);
		AndroidUtil.toUserInfo(activity, "u2", 0);
		StandIn.settle();
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("球迷小王", text(card, R.id.nick_name));
		assertEquals("周回报榜 X 2", text(card, R.id.weekly_rank_text));
		assertEquals(View.GONE, card.findViewById(R.id.direct_button).getVisibility());
		// Following while signed out sends the viewer to LoginIndexActivity instead of sending a
		// request.
		tap(card, R.id.friend_button);
		assertEquals(LoginIndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		StandIn.addUser("13800000301", "secret88", "Fan");
		// A one-element array lets the lambda hand the response out to the test.
		Object[] answer = new Object[1];
		new AsyncHttpClient((action, response) -> answer[0] = response)
				.excutePost(HttpAction.LOGIN, "{\"user_acct\":\"13800000301\",\"password\":\"secret88\"}");
		StandIn.settle();
		// Storing the access_token from the login answer is what makes the next card load signed
		// in.
		Config.setAccessToken(new JSON(((Response) answer[0]).getBody()).get("access_token"));
		// The card is opened again because the first card was built for a signed-out viewer.
		AndroidUtil.toUserInfo(activity, "u2", 0);
		StandIn.settle();
		card = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, card.findViewById(R.id.direct_button).getVisibility());
		assertEquals("+关注", text(card, R.id.friend_button));
		tap(card, R.id.friend_button);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已关注", text(card, R.id.friend_button));
		// A second tap on the followed state unfollows and restores the "+关注" label.
		tap(card, R.id.friend_button);
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("+关注", text(card, R.id.friend_button));
	}
}

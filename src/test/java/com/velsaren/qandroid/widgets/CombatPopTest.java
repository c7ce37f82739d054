/*
 * Shows a CombatPopDialog twice. With is_pop 1, OK sends a request; after StandIn answers, a toast
 * appears and the dialog closes. With is_pop 0, the rules link starts WebActivity with a url
 * ending in the rules page, and OK starts ExpertCertificationActivity2 with isShizhan set. The
 * second dialog is shown on the same activity, so every started intent is read from that
 * activity's queue.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.CombatPopResponse;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;
import com.velsaren.widget.CombatPopDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The combat expert popup: an expert applies at once, anyone else goes to the certification form. */
@RunWith(RobolectricTestRunner.class)
public class CombatPopTest {

	/**
	 * CombatPopEntity is an inner class, so it is built from a CombatPopResponse instance. Only
	 * is_pop changes between calls.
	 */
	static CombatPopResponse.CombatPopEntity pop(int isPop) {
		CombatPopResponse.CombatPopEntity pop = new CombatPopResponse().new CombatPopEntity();
		pop.is_pop = isPop;
		pop.title = "实战高手招募";
		pop.content = "近10场命中6场即可申请";
		return pop;
	}

	@Test
	public void applyOrCertifyAndReadTheRules() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CombatPopDialog apply = new CombatPopDialog(activity, pop(1));
		apply.show();
		assertEquals("实战高手招募", ((TextView) apply.findViewById(R.id.tv_title)).getText().toString());
		apply.findViewById(R.id.btn_ok).performClick();
		// The OK click goes out as a request; settling lets its answer arrive before the toast and
		// dismissal are checked.
		StandIn.settle();
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		assertFalse(apply.isShowing());

		CombatPopDialog certify = new CombatPopDialog(activity, pop(0));
		certify.show();
		certify.findViewById(R.id.tv_shizhan_rule).performClick();
		// getNextStartedActivity takes the intent off the queue, so the later call sees only the
		// intent started by OK.
		Intent rules = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
		assertTrue(rules.getStringExtra("url").endsWith("/recommend/szgsRule.html"));
		certify.findViewById(R.id.btn_ok).performClick();
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExpertCertificationActivity2.class.getName(), form.getComponent().getClassName());
		assertTrue(form.getBooleanExtra("isShizhan", false));
	}
}

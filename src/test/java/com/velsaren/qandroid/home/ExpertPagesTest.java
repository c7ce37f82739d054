/*
 * Checks the URL each of three web pages loads: the expert page reached from the home tab's first
 * expert pick, the recommendation detail built from the recom_id and jinbi extras, and the
 * recommended-matches page opened with is_combat set. Each check reads the WebView's last loaded
 * URL and tests only its ending, so the host in front of it is not fixed by these tests. Each
 * failing assert also reports the full URL.
 */
package com.velsaren.qandroid.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerRecommendInfoActivity;
import com.velsaren.qandroid.ui.fragment.circle.RecommendMatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The expert page (opened from the home tab's expert picks) and the recommendation pages. */
@RunWith(RobolectricTestRunner.class)
public class ExpertPagesTest {
    /**
     * Reads, through Robolectric's WebView shadow, the last URL given to the WebView with that id
     * in the page.
     */
    static String loaded(Activity page, int webViewId) {
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void expertPickOpensTheExpertsPageAndTheRecommendationPagesLoadTheirs() {
        StandIn.reset();
        android.view.View home = HomeTabTest.openHome(null);
        home.findViewById(R.id.rl_tjmatch0).performClick();
        Intent expert = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        BloggerPageActivity page = Robolectric.buildActivity(BloggerPageActivity.class, expert).setup().get();
        // The expert's user number is expected to come from the home data behind the first expert
        // pick, carried in the started intent.
        assertTrue(loaded(page, R.id.web), loaded(page, R.id.web).endsWith("/recommend/expert.html?user_no=u1001"));

        // The extra is named jinbi here, while the loaded URL is expected to carry the value as
        // jingbi=5.
        Intent recommendation = new Intent().putExtra("recom_id", "r77").putExtra("jinbi", "5");
        BloggerRecommendInfoActivity info = Robolectric.buildActivity(BloggerRecommendInfoActivity.class, recommendation).setup().get();
        assertTrue(loaded(info, R.id.web_view), loaded(info, R.id.web_view).endsWith("/recommend/tjDetail.html?recom_id=r77&jingbi=5"));

        RecommendMatchActivity matches = Robolectric.buildActivity(RecommendMatchActivity.class, new Intent().putExtra("is_combat", true)).setup().get();
        assertTrue(loaded(matches, R.id.web_view), loaded(matches, R.id.web_view).endsWith("/recommend/tjMatch.html"));
    }
}

/*
 * Inflates a hit-rate panel with three circular progress bars, three name labels, a type label and
 * a tip label, then fills them in bindAnalysis from a BloggerPageResponse.AnalysisEntity. Each
 * bar's value and colour come from setBarValue. bindAnalysis also records the largest of the three
 * rates, which getMaxHitRate returns afterwards. Callers place getView() in their own layout,
 * since the root is inflated without a parent.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.BloggerPageResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularProgressBar;

public final class BloggerStateView {

	private CircularProgressBar hitRateBar1;
	private CircularProgressBar hitRateBar2;
	private CircularProgressBar hitRateBar3;
	private TextView nameText1;
	private TextView nameText2;
	private TextView nameText3;
	private TextView typeText;
	private TextView tipText;
	/**
	 * Indexed by recom_type minus one, so recom_type 1 to 3 pick these labels in order.
	 */
	private String[] recomTypeLabels = new String[] { "竞彩单关", "亚盘", "大小球" };
	private View rootView;
	private Context context;
	/**
	 * Largest rate of the last trio that parsed fully; it stays 0 until bindAnalysis parses one
	 * and keeps its old value when a later analysis lacks three valid rates.
	 */
	private int maxHitRate;

	public BloggerStateView(Context mContext) {
		this.context = mContext;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_analysis_hit_rate, null);

		hitRateBar1 = (CircularProgressBar) rootView.findViewById(R.id.pioneer_hitrate_bar_1);
		hitRateBar2 = (CircularProgressBar) rootView.findViewById(R.id.pioneer_hitrate_bar_2);
		hitRateBar3 = (CircularProgressBar) rootView.findViewById(R.id.pioneer_hitrate_bar_3);

		nameText1 = (TextView) rootView.findViewById(R.id.pioneer_hitrate_name_1);
		nameText2 = (TextView) rootView.findViewById(R.id.pioneer_hitrate_name_2);
		nameText3 = (TextView) rootView.findViewById(R.id.pioneer_hitrate_name_3);
		typeText = (TextView) rootView.findViewById(R.id.pioneer_blogger_type);
		tipText = (TextView) rootView.findViewById(R.id.circle_blogger_tip);
	}

	public final void bindAnalysis(BloggerPageResponse.AnalysisEntity analysis) {
		// Any exception inside, including a null analysis, a recom_type above 3 or a non-numeric
		// rate, is only logged, and labels set before it keep their new text.
		try {
			if (!StringUtil.isEmpty(analysis.tip)) {
				tipText.setText("· " + analysis.tip);
			} else {
				tipText.setText("");
			}
			// A zero or negative recom_type falls back to the first label.
			if (analysis.recom_type > 0) {
				typeText.setText(recomTypeLabels[analysis.recom_type - 1]);
			} else {
				typeText.setText(recomTypeLabels[0]);
			}

			// Names and rates are applied only when exactly three entries arrive; otherwise the
			// previous text and bar values stay.
			if (analysis.analysis_name != null && 3 == analysis.analysis_name.length) {
				nameText1.setText(analysis.analysis_name[0]);
				nameText2.setText(analysis.analysis_name[1]);
				nameText3.setText(analysis.analysis_name[2]);
			}
			if (analysis.hit_rate != null && 3 == analysis.hit_rate.length) {
				int hr1 = Integer.parseInt(analysis.hit_rate[0]);
				int hr2 = Integer.parseInt(analysis.hit_rate[1]);
				int hr3 = Integer.parseInt(analysis.hit_rate[2]);
				// Maximum of three, e.g. rates 40, 70, 55 start at 70, and neither 40 nor 55
				// exceeds it, so 70 is kept.
				maxHitRate = hr2;
				if (hr1 > hr2) {
					maxHitRate = hr1;
				}
				if (hr3 > maxHitRate) {
					maxHitRate = hr3;
				}
				setBarValue(hitRateBar1, hr1);
				setBarValue(hitRateBar2, hr2);
				setBarValue(hitRateBar3, hr3);
			}
		} catch (Exception e) {
			Log.i("BloggerStateView", "setValue error", e);
		}
	}

	public final int getMaxHitRate() {
		return maxHitRate;
	}

	private void setBarValue(CircularProgressBar progressBar, int value) {
		progressBar.setProgress((float) value);
		// Rates above 50 are drawn orange and rates of 50 or below green, so exactly 50 is green.
		if (value > 50) {
			progressBar.setProgressColor(context.getResources().getColor(R.color.orange));
		} else {
			progressBar.setProgressColor(context.getResources().getColor(R.color.green));
		}
	}

	public final View getView() {
		return rootView;
	}
}

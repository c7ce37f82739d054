/*
 * Draws the head-to-head history block: up to six text rows, a two-level progress bar, and win,
 * draw and loss counts. bindData fills the rows and sets the bar from the count shares. It then
 * moves the draw label so it sits near the end of the win segment.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.res.AppResource;

public final class HistoryStatsView extends LinearLayout {
	private TextView[] detailTexts;
	private LinearLayout[] detailLayouts;
	private ProgressBar progressBar;
	private TextView winText;
	private TextView evenText;
	private TextView loseText;
	private Context context;
	private int width;

	public HistoryStatsView(Context context, int width) {
		super(context);
		this.context = context;
		this.width = width;
		this.initViews();
	}

	private void initViews() {
		inflate(this.context, R.layout.layout_analysis_histroy_headview, this);
		this.detailTexts = new TextView[6];
		// IDs tv_show1..tv_show6 and layout_show1..layout_show6 are looked up by name, so the
		// inflated layout must define all six of each.
		for (int i = 1; i < 7; i++) {
			this.detailTexts[i - 1] = (TextView) this.findViewById(AppResource
					.getId(this.context, "tv_show" + i));
		}
		this.detailLayouts = new LinearLayout[6];
		for (int i = 1; i < 7; i++) {
			this.detailLayouts[i - 1] = (LinearLayout) this
					.findViewById(AppResource.getId(this.context, "layout_show"
							+ i));
		}
		this.progressBar = (ProgressBar) this
				.findViewById(R.id.history_progress_bar);
		this.winText = (TextView) this.findViewById(R.id.tv_win);
		this.evenText = (TextView) this.findViewById(R.id.tv_even);
		this.loseText = (TextView) this.findViewById(R.id.tv_lose);
	}

	public final void bindData(TeamMatchInfo info) {
		if (info.his_desc != null) {
			int showIndex;
			// Rows shown are capped at six, so extra descriptions are dropped, and rows past the
			// list's length are hidden.
			if (info.his_desc.length > this.detailLayouts.length) {
				showIndex = this.detailLayouts.length;
			} else {
				showIndex = info.his_desc.length;
			}

			int i;
			for (i = 0; i < showIndex; i++) {
				this.detailTexts[i].setText(info.his_desc[i]);
				this.detailLayouts[i].setVisibility(View.VISIBLE);
			}
			for (i = info.his_desc.length; i < this.detailLayouts.length; i++) {
				this.detailLayouts[i].setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < this.detailLayouts.length; i++) {
				this.detailLayouts[i].setVisibility(View.GONE);
			}
		}

		float win = (float) info.his_win;
		float even = (float) info.his_even;
		float lose = (float) info.his_lost;
		// total is zero when all three counts are zero, so callers should bind only data with at
		// least one game; the fragment checks this before binding.
		float total = win + even + lose;
		float percentA = win / total;
		float winAndEven = (float) (info.his_win + info.his_even) / total;
		// Primary progress is the win share and secondary the win-plus-draw share, so the band
		// between them shows draws: counts 5, 3, 2 give 50 and 80.
		this.progressBar.setProgress((int) (percentA * 100));
		this.progressBar.setSecondaryProgress((int) (winAndEven * 100));
		this.winText.setText("主胜" + info.his_win + "场");
		this.evenText.setText("平局" + info.his_even + "场");
		this.loseText.setText("客胜" + info.his_lost + "场");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.evenText
				.getLayoutParams();
		int evenMargin = AndroidUtil.dp2px(this.context, 55.0F);
		if (info.his_win > 0) {
			// At a density where 32, 12, 55 and 130 dp are 96, 36, 165 and 390 px, with width
			// 1080, five wins of ten give 0.5*984-36 = 456. That value stays between the 165 floor
			// and the 690 cap.
			int t = (int) ((double) info.his_win / (double) total
					* (double) (this.width - AndroidUtil.dp2px(this.context,
							32.0F)))
					- AndroidUtil.dp2px(this.context, 12.0F);
			if (t < evenMargin) {
				t = evenMargin;
			}
			evenMargin = t;
		}
		if (evenMargin > this.width - AndroidUtil.dp2px(this.context, 130.0F)) {
			evenMargin = this.width - AndroidUtil.dp2px(this.context, 130.0F);
		}
		params.setMargins(evenMargin, 0, 0, 0);
		this.evenText.setLayoutParams(params);
	}
}

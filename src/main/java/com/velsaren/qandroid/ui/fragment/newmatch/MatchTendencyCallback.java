/*
 * Loads match tendency data into MatchOddsFragment's fixed tables. A response fills two row lists
 * on the fragment: jc_amounts goes into oddsRows and jc_rates into tendencyRows. The first three
 * rows of each list are copied cell by cell into fixed text views, and the color helpers run
 * before each colored cell's text is set. On a failed request, a missing body or two empty lists,
 * a 400 dp empty view is added to listContainer and kept in shownEmptyView, and the next response
 * removes it before drawing again.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchTendencyResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

/**
 * 比赛走势数据回调
 * 
 */
final class MatchTendencyCallback extends OkHttpClientManager.ResultCallback {
	private MatchOddsFragment fragment;

	MatchTendencyCallback(MatchOddsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(Request request, Exception e) {
		// The empty view is added only when getEmptyView returns one. Its height is forced to 400
		// dp whatever layout params it already had.
		View tendencyLayout = this.fragment.getEmptyView();
		if (tendencyLayout != null) {
			ViewGroup.LayoutParams layoutParams = tendencyLayout.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			layoutParams.height = AndroidUtil.dp2px(this.fragment.activity, 400.0F);
			tendencyLayout.setLayoutParams(layoutParams);
			this.fragment.listContainer.addView(tendencyLayout);
			// Keeping a reference lets the next response remove this view before it shows data.
			this.fragment.shownEmptyView = tendencyLayout;
			this.fragment.loadingView.setVisibility(View.GONE);
		}

	}

	@Override
	public final void onResponse(Object result) {
		MatchTendencyResponse response = (MatchTendencyResponse) result;
		if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
			// Removes an empty view left by an earlier error or empty result, so it does not stay
			// in the container above the new data.
			if (this.fragment.shownEmptyView != null) {
				this.fragment.listContainer.removeView(this.fragment.shownEmptyView);
				this.fragment.shownEmptyView = null;
			}
			if (response != null && response.qry_match_tendency != null) {
				this.fragment.oddsListView.setVisibility(View.GONE);
				this.fragment.loadingView.setVisibility(View.VISIBLE);
				// The fragment's lists are emptied first, so a second response replaces the rows
				// of the first.
				this.fragment.oddsRows.clear();
				this.fragment.tendencyRows.clear();
				if (response.qry_match_tendency.jc_amounts != null) {
					this.fragment.oddsRows.addAll(response.qry_match_tendency.jc_amounts);
				}

				if (response.qry_match_tendency.jc_rates != null) {
					this.fragment.tendencyRows.addAll(response.qry_match_tendency.jc_rates);
				}

				// Both lists empty counts as no data. For example, a body whose jc_amounts and
				// jc_rates are both null shows the same empty view as a missing body.
				if (this.fragment.oddsRows.size() == 0 && this.fragment.tendencyRows.size() == 0) {
					View emptyLayout = this.fragment.getEmptyView();
					ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
					if (layoutParams == null) {
						layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}

					layoutParams.height = AndroidUtil.dp2px(this.fragment.activity, 400.0F);
					emptyLayout.setLayoutParams(layoutParams);
					this.fragment.listContainer.addView(emptyLayout);
					this.fragment.shownEmptyView = emptyLayout;
					this.fragment.loadingView.setVisibility(View.GONE);
				} else {
					String[] row;
					// The divider is made visible only when both tables have rows.
					if (this.fragment.oddsRows.size() > 0 && this.fragment.tendencyRows.size() > 0) {
						this.fragment.divider.setVisibility(View.VISIBLE);
					}

					// With no amount rows the odds header is hidden. Otherwise the header and
					// footer are shown and the rows fill the grid.
					if (this.fragment.oddsRows.size() == 0) {
						this.fragment.oddsHeaderLayout.setVisibility(View.GONE);
					} else {
						this.fragment.oddsHeaderLayout.setVisibility(View.VISIBLE);
						this.fragment.oddsFooterLayout.setVisibility(View.VISIBLE);

						// Only indexes 0, 1 and 2 are drawn: row 0 fills labelText1 to 6, row 1
						// fills valueText1 to 6, and row 2 fills valueText7 to 12. Any further
						// rows are skipped, and a row of length 0 leaves its text views unchanged.
						for (int rowIndex = 0; rowIndex < this.fragment.oddsRows.size(); ++rowIndex) {
							row = this.fragment.oddsRows.get(rowIndex);
							if (rowIndex == 0 && row.length != 0) {
								MatchOddsFragment.setCellText(this.fragment.labelText1, 0, row);
								MatchOddsFragment.setCellText(this.fragment.labelText2, 1, row);
								MatchOddsFragment.setCellText(this.fragment.labelText3, 2, row);
								MatchOddsFragment.setCellText(this.fragment.labelText4, 3, row);
								// setCellColor runs before the text is set, and only for cells 4
								// and 5, which are the only colored cells in these rows.
								this.fragment.setCellColor(row, 4, this.fragment.labelText5);
								MatchOddsFragment.setCellText(this.fragment.labelText5, 4, row);
								this.fragment.setCellColor(row, 5, this.fragment.labelText6);
								MatchOddsFragment.setCellText(this.fragment.labelText6, 5, row);
							}

							if (rowIndex == 1 && row.length != 0) {
								MatchOddsFragment.setCellText(this.fragment.valueText1, 0, row);
								MatchOddsFragment.setCellText(this.fragment.valueText2, 1, row);
								MatchOddsFragment.setCellText(this.fragment.valueText3, 2, row);
								MatchOddsFragment.setCellText(this.fragment.valueText4, 3, row);
								this.fragment.setCellColor(row, 4, this.fragment.valueText5);
								MatchOddsFragment.setCellText(this.fragment.valueText5, 4, row);
								this.fragment.setCellColor(row, 5, this.fragment.valueText6);
								MatchOddsFragment.setCellText(this.fragment.valueText6, 5, row);
							}

							if (rowIndex == 2 && row.length != 0) {
								MatchOddsFragment.setCellText(this.fragment.valueText7, 0, row);
								MatchOddsFragment.setCellText(this.fragment.valueText8, 1, row);
								MatchOddsFragment.setCellText(this.fragment.valueText9, 2, row);
								MatchOddsFragment.setCellText(this.fragment.valueText10, 3, row);
								this.fragment.setCellColor(row, 4, this.fragment.valueText11);
								MatchOddsFragment.setCellText(this.fragment.valueText11, 4, row);
								this.fragment.setCellColor(row, 5, this.fragment.valueText12);
								MatchOddsFragment.setCellText(this.fragment.valueText12, 5, row);
							}
						}

						// sum_desc is shown in emptyText only inside this branch, that is, when
						// the amounts table has rows. A blank summary hides the view.
						if (!StringUtil.isEmpty(response.qry_match_tendency.sum_desc)) {
							this.fragment.emptyText.setVisibility(View.VISIBLE);
							this.fragment.emptyText.setText(response.qry_match_tendency.sum_desc);
						} else {
							this.fragment.emptyText.setVisibility(View.GONE);
						}
					}

					// The rates table follows the same pattern: rows 0 to 2 fill valueText13 to
					// 16, 17 to 20 and 21 to 24. Only the fourth cell of each row is colored, by
					// setHotColor.
					if (this.fragment.tendencyRows.size() == 0) {
						this.fragment.oddsSummaryLayout.setVisibility(View.GONE);
					} else {
						this.fragment.oddsSummaryLayout.setVisibility(View.VISIBLE);
						this.fragment.oddsFooterLayout.setVisibility(View.VISIBLE);

						for (int rateIndex = 0; rateIndex < this.fragment.tendencyRows.size(); ++rateIndex) {
							row = this.fragment.tendencyRows.get(rateIndex);
							if (rateIndex == 0 && row.length != 0) {
								MatchOddsFragment.setCellText(this.fragment.valueText13, 0, row);
								MatchOddsFragment.setCellText(this.fragment.valueText14, 1, row);
								MatchOddsFragment.setCellText(this.fragment.valueText15, 2, row);
								this.fragment.setHotColor(row, 3, this.fragment.valueText16);
								MatchOddsFragment.setCellText(this.fragment.valueText16, 3, row);
							}

							if (rateIndex == 1 && row.length != 0) {
								MatchOddsFragment.setCellText(this.fragment.valueText17, 0, row);
								MatchOddsFragment.setCellText(this.fragment.valueText18, 1, row);
								MatchOddsFragment.setCellText(this.fragment.valueText19, 2, row);
								this.fragment.setHotColor(row, 3, this.fragment.valueText20);
								MatchOddsFragment.setCellText(this.fragment.valueText20, 3, row);
							}

							if (rateIndex == 2 && row.length != 0) {
								MatchOddsFragment.setCellText(this.fragment.valueText21, 0, row);
								MatchOddsFragment.setCellText(this.fragment.valueText22, 1, row);
								MatchOddsFragment.setCellText(this.fragment.valueText23, 2, row);
								this.fragment.setHotColor(row, 3, this.fragment.valueText24);
								MatchOddsFragment.setCellText(this.fragment.valueText24, 3, row);
							}
						}
					}
				}
			} else {
				// A null response, or one without qry_match_tendency, gets the same 400 dp empty
				// view as an empty result.
				View emptyLayout = this.fragment.getEmptyView();
				ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				layoutParams.height = AndroidUtil.dp2px(this.fragment.activity, 400.0F);
				emptyLayout.setLayoutParams(layoutParams);
				this.fragment.listContainer.addView(emptyLayout);
				this.fragment.shownEmptyView = emptyLayout;
				this.fragment.loadingView.setVisibility(View.GONE);
			}

		}
	}
}

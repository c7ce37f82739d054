/*
 * Binds match prediction rows, one SrvMatchDatas per position, into views held by
 * PinnedMatchAdapter.ItemHolder. getView first blanks the texts and resets their colors, then
 * fills in league, teams, score or status, date, time and rate. matchType picks the layout: "2"
 * gives a handicap layout and any other value a three-odds layout, with "3" changing the rate
 * label, unit and text sizes. applyHitStyle colors the rate box for a hit or a miss.
 * applyResultSides splits the space-separated forecast into up to three texts and highlights the
 * side that matches.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsaren.qandroid.io.http.response.YetServiceResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;

public final class RecommendSelectAdapter extends
		BaseListAdapter<YetServiceResponse.QrySrvMatchs.SrvMatchDatas> {
	private String logTag = "RecommendSelectAdapter";
	/**
	 * Read on every bind and compared only with "2" and "3"; null or any other value gets the
	 * three-odds layout with the percentage unit.
	 */
	private String matchType;

	public RecommendSelectAdapter(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Only rows bound after this call use the new value; rows already on screen keep their old
	 * layout until they are bound again.
	 */
	public final void setMatchType(String paramString) {
		this.matchType = paramString;
	}

	/**
	 * The whole body is one try block, so an exception at any step is logged and the row is
	 * returned with only the steps before it applied.
	 */
	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View view = paramView;
		try {
			PinnedMatchAdapter.ItemHolder localItemHolder;
			// A non-null paramView is a recycled row, and its holder was stored as the view's tag
			// when the row was first inflated in the branch below.
			if (paramView != null) {
				localItemHolder = (PinnedMatchAdapter.ItemHolder) view
						.getTag();
			} else {
				view = LayoutInflater.from(paramViewGroup.getContext())
						.inflate(R.layout.yet_service_frag_lv_jiepan_item, null);
				localItemHolder = new PinnedMatchAdapter.ItemHolder();
				localItemHolder.bindViews(view);
				view.setTag(localItemHolder);
			}
			// The texts are blanked and the odds and result colors reset to gray_666 because the
			// branches below set only what they need. Without this reset, a recycled row would
			// keep the previous item's values.
			localItemHolder.leagueName.setText("-");
			localItemHolder.homeName.setText("-");
			localItemHolder.guestName.setText("-");
			localItemHolder.rateValue.setText("");
			localItemHolder.dateText.setText("");
			localItemHolder.timeText.setText("");
			localItemHolder.winOddsText.setText("");
			localItemHolder.evenOddsText.setText("");
			localItemHolder.loseOddsText.setText("");

			localItemHolder.resultText1.setText("");
			localItemHolder.resultText2.setText("");
			localItemHolder.resultText3.setText("");

			localItemHolder.winOddsText.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_666));
			localItemHolder.evenOddsText.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_666));
			localItemHolder.loseOddsText.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_666));

			localItemHolder.resultText1.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_666));
			localItemHolder.resultText2.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_666));
			localItemHolder.resultText3.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_666));
			YetServiceResponse.QrySrvMatchs.SrvMatchDatas localSrvMatchDatas = this.items
					.get(paramInt);
			// Only the last row hides its divider: with five items, position 4 gets GONE and
			// positions 0 to 3 get VISIBLE.
			if (paramInt == -1 + this.items.size()) {
				localItemHolder.divider.setVisibility(View.GONE);
			} else {
				localItemHolder.divider.setVisibility(View.VISIBLE);
			}
			// l_style is applied only when it is seven characters long and contains '#', such as
			// "#1A2B3C". Color.parseColor throws IllegalArgumentException for a string it cannot
			// read, such as one where '#' is not the first character, and the catch then leaves
			// the rest of the row unbound.
			if ((!StringUtil.isEmpty(localSrvMatchDatas.l_style))
					&& (localSrvMatchDatas.l_style.contains("#"))
					&& (localSrvMatchDatas.l_style.length() == 7)) {
				localItemHolder.leagueName.setTextColor(Color
						.parseColor(localSrvMatchDatas.l_style));
			}
			localItemHolder.leagueName.setText(localSrvMatchDatas.league_name);
			localItemHolder.homeName.setText(localSrvMatchDatas.home_team_name);
			localItemHolder.guestName
					.setText(localSrvMatchDatas.guest_team_name);
			// statuses 6, 7, 11 and 12 show a status text instead of the score
			if ((12 == localSrvMatchDatas.status_cd)
					|| (7 == localSrvMatchDatas.status_cd)
					|| (6 == localSrvMatchDatas.status_cd)
					|| (11 == localSrvMatchDatas.status_cd)) {
				// The four checks exclude one another, so exactly one status string ends up in
				// scoreText.
				if (12 == localSrvMatchDatas.status_cd) {
					localItemHolder.scoreText.setText(this.context
							.getResources().getString(
									 R.string.match_list_status_12));
				}
				if (11 == localSrvMatchDatas.status_cd) {
					localItemHolder.scoreText.setText(this.context
							.getResources().getString(
									 R.string.match_list_status_11));
				}
				if (7 == localSrvMatchDatas.status_cd) {
					localItemHolder.scoreText.setText(this.context
							.getResources().getString(
									 R.string.match_list_status_7));
				}
				if (6 == localSrvMatchDatas.status_cd) {
					localItemHolder.scoreText.setText(this.context
							.getResources().getString(
									 R.string.match_list_status_6));
				}
				localItemHolder.scoreText
						.setTextColor(this.context.getResources().getColor(
								 R.color.recommend_percent));
			} else {
				// Any other status shows the score as home:guest, so "2" and "1" give "2:1"; if
				// either score is empty, the row shows "VS".
				localItemHolder.scoreText.setTextColor(this.context
						.getResources().getColor(
								 R.color.caimi_text_color1));
				if ((StringUtil.isEmpty(localSrvMatchDatas.home_team_score))
						|| (StringUtil
								.isEmpty(localSrvMatchDatas.guest_team_score))) {
					localItemHolder.scoreText.setText("VS");
				} else {
					localItemHolder.scoreText
							.setText(localSrvMatchDatas.home_team_score + ":"
									+ localSrvMatchDatas.guest_team_score);
				}
			}
			if (localSrvMatchDatas.match_timestamp != null) {
				String matchTime = String.valueOf(localSrvMatchDatas.match_timestamp);
				matchTime = DateUtil.getTimestampDatetime(matchTime);
				// A formatted string longer than 16 characters is cut to characters 5 to 9 for the
				// date and 11 to 15 for the time, which gives MM-dd and HH:mm for the yyyy-MM-dd
				// HH:mm:ss pattern. A shorter string is shown whole in both fields. A null
				// match_timestamp leaves both fields blank.
				if (matchTime.length() > 16) {
					localItemHolder.dateText.setText(matchTime.substring(5, 10));
				} else {
					localItemHolder.dateText.setText(matchTime);
				}
				if (matchTime.length() > 16) {
					localItemHolder.timeText.setText(matchTime.substring(11, 16));
				} else {
					localItemHolder.timeText.setText(matchTime);
				}
			}
			if (!StringUtil.isEmpty(localSrvMatchDatas.forcast_rate)) {
				localItemHolder.rateValue.setText(localSrvMatchDatas.forcast_rate);
			} else {
				localItemHolder.rateValue.setText("");
			}
			// In the handicap layout, winOddsText shows cap_type_name and resultText1 shows the
			// whole forcast_result, while the other odds texts, the odds box and resultText2 and
			// resultText3 are hidden.
			if ("2".equals(matchType)) {
				localItemHolder.evenOddsText.setVisibility(View.GONE);
				localItemHolder.loseOddsText.setVisibility(View.GONE);
				localItemHolder.oddsLayout.setVisibility(View.GONE);
				localItemHolder.resultIcon.setVisibility(View.VISIBLE);
				applyResultSides(false, localItemHolder, "",
						"");
				localItemHolder.handicapLabel.setText("亚盘：");
				localItemHolder.winOddsText.setText(localSrvMatchDatas.cap_type_name);
				localItemHolder.resultText1.setText(localSrvMatchDatas.forcast_result);
				localItemHolder.resultText2.setVisibility(View.GONE);
				localItemHolder.resultText3.setVisibility(View.GONE);
				// The half outcomes are tested before the single characters they contain: "输半"
				// contains "输" and "赢半" contains "赢", so in the other order a half result would
				// get the full icon. Only the two winning branches recolor resultText1, and an
				// empty or unmatched result hides the icon.
				if (StringUtil.isEmpty(localSrvMatchDatas.match_result)) {
					localItemHolder.resultIcon.setVisibility(View.GONE);
				} else if (localSrvMatchDatas.match_result.contains("走")) {
					localItemHolder.resultIcon.setBackgroundResource(R.drawable.ic_go);
				} else if (localSrvMatchDatas.match_result.contains("输半")) {
					localItemHolder.resultIcon.setBackgroundResource(R.drawable.ic_lose_half);
				} else if (localSrvMatchDatas.match_result.contains("赢半")) {
					localItemHolder.resultIcon.setBackgroundResource(R.drawable.ic_win_half);
					localItemHolder.resultText1.setTextColor(context
							.getResources().getColor(
									 R.color.recommend_percent));
				}else if (localSrvMatchDatas.match_result.contains("输")) {
					localItemHolder.resultIcon.setBackgroundResource(R.drawable.ic_lose);
				} else if (localSrvMatchDatas.match_result.contains("赢")) {
					localItemHolder.resultIcon.setBackgroundResource(R.drawable.ic_win);
					localItemHolder.resultText1.setTextColor(context
							.getResources().getColor(
									 R.color.recommend_percent));
				}else{
					localItemHolder.resultIcon.setVisibility(View.GONE);
				}
			} else {
				// In the three-odds layout, each odds value is prefixed with its side character,
				// so a win_odds of "1.85" shows as "胜1.85".
				localItemHolder.evenOddsText.setVisibility(View.VISIBLE);
				localItemHolder.loseOddsText.setVisibility(View.VISIBLE);
				localItemHolder.oddsLayout.setVisibility(View.VISIBLE);
				localItemHolder.resultIcon.setVisibility(View.GONE);
				localItemHolder.handicapLabel.setText("标盘：");
				localItemHolder.winOddsText.setText("胜" + localSrvMatchDatas.win_odds);
				localItemHolder.evenOddsText.setText("平" + localSrvMatchDatas.even_odds);
				localItemHolder.loseOddsText.setText("负" + localSrvMatchDatas.lost_odds);
				// For matchType "3", the rate label and unit change and the text uses 22sp and
				// 11sp; every other type uses the percentage unit at 24sp and 12sp.
				if ("3".equals(matchType)) {
					localItemHolder.rateLabel.setText("平局回报");
					localItemHolder.rateUnit.setText("倍");
					localItemHolder.rateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
					localItemHolder.rateUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
				} else {
					localItemHolder.rateLabel.setText("预测概率");
					localItemHolder.rateUnit.setText("%");
					localItemHolder.rateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
					localItemHolder.rateUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
				}
				// If match_result or is_hit is empty, the row is styled as pending: no hit icon,
				// the prediction color, the green box, and all forecast texts highlighted. An
				// is_hit of "1" gives the hit style and "0" the miss style. Any other value hides
				// the icon and only writes the forecast texts.
				if ((StringUtil.isEmpty(localSrvMatchDatas.match_result))
						|| (StringUtil.isEmpty(localSrvMatchDatas.is_hit))) {
					localItemHolder.hitIcon.setVisibility(View.GONE);
					localItemHolder.rateValue.setTextColor(this.context
							.getResources().getColor(
									 R.color.prediction_probability));
					localItemHolder.rateUnit.setTextColor(this.context
							.getResources().getColor(
									 R.color.prediction_probability));
					localItemHolder.rateLabel.setTextColor(this.context
							.getResources().getColor(
									 R.color.prediction_probability));
					localItemHolder.oddsLayout
							.setBackgroundResource(R.drawable.yet_service_rl_green_shape);
					applyResultSides(true, localItemHolder, "",
							localSrvMatchDatas.forcast_result);
				} else if ((!StringUtil.isEmpty(localSrvMatchDatas.match_result))
						&& (!StringUtil.isEmpty(localSrvMatchDatas.is_hit))
						&& ("1".equals(localSrvMatchDatas.is_hit))) {
					localItemHolder.hitIcon.setVisibility(View.VISIBLE);
					applyHitStyle(true, localItemHolder);
					applyResultSides(true, localItemHolder,
							localSrvMatchDatas.match_result,
							localSrvMatchDatas.forcast_result);
				} else if ((!StringUtil.isEmpty(localSrvMatchDatas.match_result))
						&& (!StringUtil.isEmpty(localSrvMatchDatas.is_hit))
						&& ("0".equals(localSrvMatchDatas.is_hit))) {
					localItemHolder.hitIcon.setVisibility(View.VISIBLE);
					applyHitStyle(false, localItemHolder);
					applyResultSides(false, localItemHolder,
							localSrvMatchDatas.match_result,
							localSrvMatchDatas.forcast_result);
				} else {
					localItemHolder.hitIcon.setVisibility(View.GONE);
					applyResultSides(false, localItemHolder,
							localSrvMatchDatas.match_result,
							localSrvMatchDatas.forcast_result);
				}
				// This check comes after the hit branches, so its gray styling and ic_nullity icon
				// replace any hit or miss style just applied; placed earlier, it would be
				// overwritten by those branches.
				if ((12 == localSrvMatchDatas.status_cd)
						|| (7 == localSrvMatchDatas.status_cd)
						|| (6 == localSrvMatchDatas.status_cd)
						|| (11 == localSrvMatchDatas.status_cd)) {
					localItemHolder.hitIcon.setVisibility(View.VISIBLE);
					localItemHolder.hitIcon
							.setBackgroundResource(R.drawable.ic_nullity);
					localItemHolder.rateValue.setTextColor(this.context
							.getResources().getColor(
									 R.color.gray_ccc));
					localItemHolder.rateUnit.setTextColor(this.context
							.getResources().getColor(
									 R.color.gray_ccc));
					localItemHolder.rateLabel.setTextColor(this.context
							.getResources().getColor(
									 R.color.gray_ccc));
					localItemHolder.oddsLayout
							.setBackgroundResource(R.drawable.yet_service__gray_shape);
				}
			}
		} catch (Exception ex) {
			// Only the message is logged, and the partly bound view is still returned, so one bad
			// item shows partial data without stopping the list.
			Log.e(this.logTag, "getItemView-->" + ex.getMessage());
		}
		return view;
	}

	/**
	 * Sets the rate texts, the odds box and the hit icon image to recommend_percent,
	 * yet_service_shape and ic_hit for a hit, or to gray_ccc, the gray shape and ic_no_hit for a
	 * miss. It does not change hitIcon's visibility, so callers make the icon visible first.
	 */
	private void applyHitStyle(boolean isHit,
			PinnedMatchAdapter.ItemHolder paramItemHolder) {
		if (isHit) {
			paramItemHolder.rateValue.setTextColor(this.context
					.getResources().getColor(
							 R.color.recommend_percent));
			paramItemHolder.rateUnit.setTextColor(this.context
					.getResources().getColor(
							 R.color.recommend_percent));
			paramItemHolder.rateLabel.setTextColor(this.context
					.getResources().getColor(
							 R.color.recommend_percent));
			paramItemHolder.oddsLayout
					.setBackgroundResource(R.drawable.yet_service_shape);
			paramItemHolder.hitIcon
					.setBackgroundResource(R.drawable.ic_hit);
		} else {
			paramItemHolder.rateValue.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_ccc));
			paramItemHolder.rateUnit.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_ccc));
			paramItemHolder.rateLabel.setTextColor(this.context
					.getResources().getColor(
							 R.color.gray_ccc));
			paramItemHolder.oddsLayout
					.setBackgroundResource(R.drawable.yet_service__gray_shape);
			paramItemHolder.hitIcon
					.setBackgroundResource(R.drawable.ic_no_hit);
		}
	}

	/**
	 * Writes the space-separated forecast paramString2 into resultText1 to resultText3, each token
	 * followed by a space. When paramBoolean is true, it also colors the tokens against the actual
	 * result paramString1, and an empty paramString1 highlights all three. An empty forecast
	 * returns before any text is written.
	 */
	private void applyResultSides(boolean paramBoolean,
			PinnedMatchAdapter.ItemHolder paramItemHolder,
			String paramString1, String paramString2) {
		if (paramBoolean) {
			if (StringUtil.isEmpty(paramString1)) {
				paramItemHolder.resultText1.setTextColor(this.context
						.getResources().getColor(
								 R.color.recommend_percent));
				paramItemHolder.resultText2.setTextColor(this.context
						.getResources().getColor(
								 R.color.recommend_percent));
				paramItemHolder.resultText3.setTextColor(this.context
						.getResources().getColor(
								 R.color.recommend_percent));
			}
			if (StringUtil.isEmpty(paramString2)) {
				return;
			}
			// Splitting on single spaces turns "A B" into two tokens and leaves resultText3 blank
			// from the reset. "A  B" becomes "A", "" and "B", so a double space takes up a slot.
			// Tokens after the third are not shown but are still compared.
			String[] arrayOfString = paramString2.split(" ");
			for( int i = 0; i < arrayOfString.length; i++)
			{
				if (i == 0) {
					paramItemHolder.resultText1.setText(arrayOfString[0]
							+ " ");
				}
				if (i == 1) {
					paramItemHolder.resultText2.setText(arrayOfString[1]
							+ " ");
				}
				if (i == 2) {
					paramItemHolder.resultText3.setText(arrayOfString[2]
							+ " ");
				}
				if(StringUtil.isEmpty(paramString1))continue;
				// Each token is compared to the actual result by exact equality. A token that
				// differs matters only for matchType "3", where it highlights resultText1 and
				// evenOddsText. For an equal token, the side is read from the actual result,
				// testing 主, then 平, then 客, so a result that contains several markers takes the
				// first one found.
				if (!paramString1.equals(arrayOfString[i])) {
					if ("3".equals(matchType)) {
						paramItemHolder.resultText1.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
						paramItemHolder.evenOddsText.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
					}
				}else if (paramString1.contains("主")) {
					// The matching token is highlighted in its own slot, together with
					// winOddsText; for forecast "A B" and an actual "B" that contains 主, index 1
					// colors resultText2.
					if (i == 0) {
						paramItemHolder.resultText1.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
					} else if (i == 1) {
						paramItemHolder.resultText2.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
					} else if (i == 2) {
						paramItemHolder.resultText3.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
					}
					paramItemHolder.winOddsText.setTextColor(this.context
							.getResources().getColor( R.color.recommend_percent));
				} else if (paramString1.contains("平")) {
						// 平 and 客 also make resultText2 or resultText3 visible respectively, while
						// 主 leaves visibility as it is.
						paramItemHolder.resultText2.setVisibility(View.VISIBLE);
					 if (i == 0) {
							paramItemHolder.resultText1.setTextColor(this.context
									.getResources().getColor( R.color.recommend_percent));
						} else if (i == 1) {
							paramItemHolder.resultText2.setTextColor(this.context
									.getResources().getColor( R.color.recommend_percent));
						} else if (i == 2) {
							paramItemHolder.resultText3.setTextColor(this.context
									.getResources().getColor( R.color.recommend_percent));
						}
						paramItemHolder.evenOddsText.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
				} else if (paramString1.contains("客")) {
					paramItemHolder.resultText3.setVisibility(View.VISIBLE);

					if (i == 0) {
						paramItemHolder.resultText1.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
					} else if (i == 1) {
						paramItemHolder.resultText2.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
					} else if (i == 2) {
						paramItemHolder.resultText3.setTextColor(this.context
								.getResources().getColor( R.color.recommend_percent));
					}
					paramItemHolder.loseOddsText.setTextColor(this.context
							.getResources().getColor( R.color.recommend_percent));
				}
			}
		} else {
			// Without highlighting, only the tokens are written, and every color stays as the
			// caller set it.
			if (StringUtil.isEmpty(paramString2)) {
				return;
			}
			String[] arrayOfString = paramString2.split(" ");
			for( int i = 0; i < arrayOfString.length; i++)
			{
				if (i == 0) {
					paramItemHolder.resultText1.setText(arrayOfString[0]+ " ");
				}
				if (i == 1) {
					paramItemHolder.resultText2.setText(arrayOfString[1]+ " ");
				}
				if (i == 2) {
					paramItemHolder.resultText3.setText(arrayOfString[2]+ " ");
				}
			}
		}
	}
}

/*
 * Fills a RecommendViewHolder from one JiepanDatas item. bindMatch copies the match fields into
 * the header views (colour, time, names, score or end-state text, two logos), then either shows
 * the subscribe panel or passes the forecasts list to bindForecasts. bindForecasts routes each
 * forecast by its type to rows of labels through setForecastText, and uses setForecastStyle for
 * the hit or miss look of the first row. Every colour and string lookup reads the static
 * appContext, so getInstance must have been called with a Context before any binding.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.JiepanResponse.QrySrvJpMatchs.JiepanDatas;
import com.velsaren.qandroid.io.http.response.JiepanResponse.QrySrvJpMatchs.JiepanDatas.MatchForcasts;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.ui.fragment.recommend.RecommendAdapter.RecommendViewHolder;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class JiepanMatchBinder {
	/**
	 * Replaced on every getInstance call, so all later bindings, including the static helpers, use
	 * the Context passed most recently.
	 */
	private static Context appContext;
	private static JiepanMatchBinder instance;

	/**
	 * Creates the instance on the first call only, but overwrites appContext each time.
	 */
	public static JiepanMatchBinder getInstance(Context context) {
		if (instance == null) {
			instance = new JiepanMatchBinder();
		}
		appContext = context;

		return instance;
	}

	public void bindMatch(JiepanDatas recommendItem,
			final RecommendViewHolder hold) {
		if (recommendItem == null || hold == null) {

			return;
		}
		if (recommendItem.is_select == 1) {

			hold.arrowImage.setVisibility(View.VISIBLE);
		} else {
			hold.arrowImage.setVisibility(View.GONE);
		}
		// 比赛层
		MatchsEntity match = recommendItem.match;
		if (match != null && hold != null) {

			hold.teamName.setText(match.l_name);
			// Colour is applied only for a value shaped like #RRGGBB: non-empty, containing '#',
			// exactly 7 characters, e.g. "#1A2B3C"; any other value leaves the current text colour
			// unchanged.
			if (!StringUtil.isEmpty(match.l_style)
					&& match.l_style.contains("#")
					&& match.l_style.length() == 7) {
				hold.teamName
						.setTextColor(Color.parseColor(match.l_style));
			}
			if (!StringUtil.isEmpty(match.m_time)) {
				// Values longer than 16 characters are cut to characters 11 to 15, so "yyyy-MM-dd
				// HH:mm:ss" (19 chars) shows as HH:mm; shorter values are shown whole.
				hold.scoreText.setText(match.m_time.length() > 16 ? match.m_time
						.substring(11, 16) : match.m_time);
			}
			if (!StringUtil.isEmpty(match.m_num)) {
				hold.venueText.setText(match.m_num);
			}
			hold.priceText.setText(match.h_name);
			hold.timeText.setText(match.g_name);
			// Covers matches isMatchEnd reports as not ended, plus status 5 in any case. The
			// colour starts as gray_333 and is replaced only when both scores are present, so the
			// " - " placeholder stays gray.
			if (!AndroidUtil.isMatchEnd(match.status)
					|| match.status == 5) {
				hold.oddsText.setTextColor(appContext.getResources()
						.getColor(R.color.gray_333));
				if (!StringUtil.isEmpty(match.h_score)
						&& !StringUtil.isEmpty(match.g_score)) {
					if (match.status == 5) {
						// 状态为5时的比分字体颜色
						hold.oddsText.setTextColor(appContext.getResources().getColor(R.color.recommend_percent));
					}else {
						hold.oddsText.setTextColor(appContext.getResources().getColor(R.color.text_green_color));
					}

					hold.oddsText.setText(match.h_score + " - "
							+ match.g_score);
				} else {
					hold.oddsText.setText(" - ");
				}
			} else {// 如果是已完结赛事显示完结状态
				// Ended matches: statuses 12, 11, 7 and 6 each set their own string; any other
				// ended status keeps the text the view already had, while the colour is set to
				// recommend_percent in every case.
				if (12 == match.status) {// 中断
					hold.oddsText.setText(appContext.getResources().getString(R.string.matchzhongduan));
				}
				if (11 == match.status) {// 待定
					hold.oddsText.setText(appContext.getResources().getString(R.string.matchdouble11));
				}
				if (7 == match.status) {// 取消
					hold.oddsText.setText(appContext.getResources().getString(R.string.matchqvxiao));
				}
				if (6 == match.status) {// 腰斩
					hold.oddsText.setText(appContext.getResources().getString(R.string.matchyaozhan));
				}
				hold.oddsText.setTextColor(appContext.getResources().getColor(
						R.color.recommend_percent));
			}

			if (!StringUtil.isEmpty(match.h_logo)) {
				// The tag is set to the URL just before the check, so the comparison succeeds
				// whenever h_logo is non-empty; the g_logo block below works the same way.
				hold.avatarImage.setTag(match.h_logo);

				if (hold.avatarImage.getTag() != null
						&& match.h_logo.equals(hold.avatarImage.getTag())) {
					ImageLoader.getInstance()
							.displayImage(match.h_logo,
									hold.avatarImage);
				}
			}
			if (!StringUtil.isEmpty(match.g_logo)) {
				hold.badgeImage.setTag(match.g_logo);

				if (hold.badgeImage.getTag() != null
						&& match.g_logo.equals(hold.badgeImage.getTag())) {
					ImageLoader.getInstance()
							.displayImage(match.g_logo,
									hold.badgeImage);
				}
			}
		}//比赛层逻辑结束
		
		
		// 已推荐且未购买、比赛未结束时显示订阅入口
		if (1==recommendItem.is_select && 1 !=recommendItem.is_bought
				&& (match == null || !AndroidUtil.isMatchEnd(match.status))) {
			// Needs is_select 1, is_bought other than 1, and a match that is null or not ended;
			// here the footer is hidden and bindForecasts is not called, so forecast views keep
			// what they held.
			hold.footerLayout.setVisibility(View.GONE);
			hold.extraLayout.setVisibility(View.VISIBLE);
			hold.followText.setText(recommendItem.tip);
			hold.subscribeText.setText("已有" + recommendItem.buy_num
					+ "人订阅");

			hold.viewText.setText(recommendItem.price + "钻查看");
		} else {
			// 推荐内容层
			hold.footerLayout.setVisibility(View.VISIBLE);
			hold.extraLayout.setVisibility(View.GONE);
			bindForecasts(recommendItem.forcasts, hold);
		}
	}

	private void bindForecasts(List<MatchForcasts> forecasts,
			final RecommendViewHolder hold) {
		if (forecasts == null || hold == null || forecasts.size() == 0) {

			return;
		}
		for (int i = 0; i < forecasts.size(); i++) {

			MatchForcasts f = forecasts.get(i);
			if (f == null || f== null) {
				continue;
			}
			// Only the element at index 0 with type 0 fills the buy row; a type 0 elsewhere
			// matches no branch and is skipped. is_hit 1 selects the hit style and -1 the miss
			// style, while 0 or an empty result leaves styling as it was.
			if (i == 0 && f.type == 0) {
				hold.buyLayout.setVisibility(View.VISIBLE);

				setForecastText(true, f.forcast, f.result,
						hold.firstLabel, hold.secondLabel,
						hold.thirdLabel);
				hold.leftTip.setText(f.rate);

				if (!StringUtil.isEmpty(f.result) && f.is_hit != 0) {
					if (!StringUtil.isEmpty(f.result) && 1 == f.is_hit) {
						setForecastStyle(true, hold);
					} else if (!StringUtil.isEmpty(f.result)
							&& -1 == f.is_hit) {// 未猜中
						setForecastStyle(false, hold);
					}
				}
			} else if (1 == f.type) {
				// Types 1 and 2 each have one label, so only the first comma part is shown and the
				// rest are dropped.
				setForecastText(true, f.forcast, f.result,
						hold.noticeText, null, null);
			} else if (2 == f.type) {
				setForecastText(true, f.forcast, f.result,
						hold.detailText, null, null);
			} else if (3 == f.type) {
				if (!StringUtil.isEmpty(f.forcast)) {

					hold.extraText.setVisibility(View.VISIBLE);
				}
				setForecastText(true, f.forcast, f.result,
						hold.hintText, hold.resultText, null);
			}
		}

		// tagText is shown when both detailText and hintText are blank after trimming; this class
		// only ever makes it visible.
		if (StringUtil.isEmpty(hold.detailText
				.getText().toString().trim())
				&& StringUtil
						.isEmpty(hold.hintText
								.getText().toString().trim())) {
			hold.tagText.setVisibility(View.VISIBLE);
		}
		// 提醒内容为空数据提示时改变字体颜色
		if (appContext != null
				&& appContext.getResources().getString(R.string.api_null_data)
						.equals(hold.noticeText.getText()
								.toString().trim())) {
			hold.noticeText.setTextColor(appContext.getResources().getColor(R.color.gray_d9));
		}
		

	}

	/**
	 * Splits forecast on commas and writes parts 0, 1 and 2 into tv1, tv2 and tv3 with a trailing
	 * space, skipping null views and ignoring any fourth part; a part exactly equal to result gets
	 * fonts_normal_dark. For example forecast "3,1,0" with result "1" shows "3 ", "1 ", "0 " and
	 * darkens tv2. An empty forecast leaves the views untouched.
	 */
	private static void setForecastText(boolean isJipan, String forecast,
			String result, TextView tv1, TextView tv2, TextView tv3) {
		if (StringUtil.isEmpty(forecast)) {
			return;
		}
		String forecastaArr[] = forecast.split(",");
		for (int i = 0; i < forecastaArr.length; i++) {
			if (i == 0 && tv1 != null) {
				tv1.setVisibility(View.VISIBLE);
				tv1.setText(forecastaArr[0] + " ");
			}
			if (i == 1 && tv2 != null) {
				tv2.setVisibility(View.VISIBLE);
				tv2.setText(forecastaArr[1] + " ");
			}
			if (i == 2 && tv3 != null) {
				tv3.setVisibility(View.VISIBLE);
				tv3.setText(forecastaArr[2] + " ");
			}
			if (!StringUtil.isEmpty(result) && result.equals(forecastaArr[i])) {
				if (i == 0 && tv1 != null) {
					tv1.setTextColor(appContext.getResources().getColor(R.color.fonts_normal_dark));
				} else if (i == 1 && tv2 != null) {
					tv2.setTextColor(appContext.getResources().getColor(R.color.fonts_normal_dark));
				} else if (i == 2 && tv3 != null) {
					tv3.setTextColor(appContext.getResources().getColor(R.color.fonts_normal_dark));
				}

			}
		}
	}

	/**
	 * Hit paints the three tips recommend_percent with background recommendspbg11 and icon ic_hit;
	 * miss paints them red with recommendspbg and ic_no_hit. lockImage is made visible either way.
	 */
	private static void setForecastStyle(boolean isHit, RecommendViewHolder hold) {
		if (isHit) {// 猜中
			hold.leftTip.setTextColor(appContext.getResources().getColor(R.color.recommend_percent));
			hold.centerTip.setTextColor(appContext.getResources().getColor(R.color.recommend_percent));
			hold.rightTip.setTextColor(appContext.getResources().getColor(R.color.recommend_percent));
			hold.buyLayout
					.setBackgroundResource(R.drawable.recommendspbg11);
			hold.lockImage
					.setBackgroundResource(R.drawable.ic_hit);
			hold.lockImage.setVisibility(View.VISIBLE);
		} else {// 未猜中
			hold.leftTip.setTextColor(appContext.getResources().getColor(R.color.red));
			hold.centerTip.setTextColor(appContext.getResources().getColor(R.color.red));
			hold.rightTip.setTextColor(appContext.getResources().getColor(R.color.red));
			hold.buyLayout
					.setBackgroundResource(R.drawable.recommendspbg);
			hold.lockImage.setBackgroundResource(R.drawable.ic_no_hit);
			hold.lockImage.setVisibility(View.VISIBLE);
		}

	}
}

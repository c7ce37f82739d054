/*
 * Binds a list of match recommendations to list rows and turns row taps into navigation or diamond
 * purchases. getView picks one of three row layouts from showMatch and whether a forecast object
 * is held, resets the recycled row, then fills it from a MatchRecoms entry. onItemClick maps the
 * tapped position to an item and then either opens a detail screen or starts a purchase: it checks
 * the stored access token and the "diamend" balance in the user info, then shows a confirm or
 * recharge dialog or posts a buy request. The status field is shared across these steps: binding a
 * row can overwrite it, and click handling reads it. Server errors from purchases go through
 * handleErrorCode, which refreshes the list through ActionListener.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.io.http.response.JiepanCrtUserServiceResponse;
import com.velsaren.qandroid.io.http.response.JiepanResponse.QrySrvJpMatchs.JiepanDatas.MatchForcasts;
import com.velsaren.qandroid.io.http.response.MatchForcast;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerRecommendInfoActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRecommendDetailActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.CenterCropImageFactory;
import com.velsaren.widget.LoadingDialog3;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the adapter and the item-click listener, so position mapping in getView and in
 * onItemClick must stay in step when the header rules change.
 */
public final class MatchRecommendAdapter extends BaseListAdapter<MatchRecoms>
		implements AdapterView.OnItemClickListener {
	/**
	 * Must stay equal to the number of TYPE_ITEM_* values, because the list view sizes its recycle
	 * pools from it and getItemViewType returns values 0 to 2.
	 */
	private static final int VIEW_TYPE_COUNT = 3;
	private static final int TYPE_ITEM_HEADER = 0;
	private static final int TYPE_ITEM_EXPERT = 1;
	private static final int TYPE_ITEM_MATCH = 2;

	/**
	 * Match status used to decide whether buying is still open. It starts as the constructor
	 * argument, but getView and onItemClick overwrite it with each row's match status when
	 * showMatch is on, so it holds the status of whichever row was handled last.
	 */
	private int status = 1;
	/**
	 * Header forecast. When non-null and showMatch is off, it adds one header row at position 0;
	 * updateData sets it to null.
	 */
	private MatchForcast forcast;
	private boolean showMatch = false;
	/**
	 * Created lazily by showToast and createUserService, then reused for every later message.
	 */
	private LoadingDialog3 toastDialog;
	/**
	 * A single dialog shared by showAlert, showRecharge and handleErrorCode. Each caller sets its
	 * type and listener again before showing it, so settings from an earlier use are replaced.
	 */
	BindToastDialog dialog;
	Context context;
	ActionListener listener;
	String emptyText = "";
	/**
	 * Cleared on every click and then set in buyRecommend to the coupon id selected in the dialog.
	 */
	private String itemType = "";

	/**
	 * Takes the status before calling updateData, so the first bind already sees it; a null list
	 * leaves items as BaseListAdapter set them.
	 */
	public MatchRecommendAdapter(Context context, List<MatchRecoms> list,
			int status, boolean showMatch) {
		super(context);
		this.context = context;
		this.status = status;
		updateData(list, null, showMatch);
	}

	/**
	 * A null list is ignored completely, and showMatch stays unchanged in that case as well. A
	 * non-null list replaces items, and the forcast field is set to null whatever forcast argument
	 * is passed.
	 */
	public void updateData(List<MatchRecoms> list, MatchForcast forcast,
						   boolean showMatch) {
		if (list != null) {
			this.showMatch = showMatch;
			this.forcast = null;
			this.items = list;
			notifyDataSetChanged();
		}
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Match id passed to the detail screen and to the package purchase; both click paths that need
	 * it skip work when it is empty.
	 */
	private String matchId;

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	/**
	 * One extra row for the header. For example, 5 items plus a held forecast with showMatch off
	 * give a count of 6.
	 */
	@Override
	public int getCount() {
		if (!showMatch && forcast != null)
			return items.size() + 1;
		else
			return items.size();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Position 0 becomes a header only when a forecast is held and showMatch is off. Every other
	 * row is the match layout when showMatch is on and the expert layout otherwise.
	 */
	@Override
	public int getItemViewType(int position) {
		if (0 == position && !showMatch && forcast != null)
			return TYPE_ITEM_HEADER;
		else if (showMatch)
			return TYPE_ITEM_MATCH;
		else
			return TYPE_ITEM_EXPERT;
	}

	/**
	 * Uses the view-holder pattern. Each row type's holder is stored in the view tag, so a
	 * recycled view's tag must match its type. The per-type view pools from getViewTypeCount make
	 * sure of this.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		RecommendExpertHolder ehHolder = null;
		RecommendItemHolder ihHolder = null;
		// The match type reuses RecommendExpertHolder with a different layout, so
		// item_buy_recommend3 must contain every view that holder binds.
		if (convertView == null) {
			switch (type) {
			case TYPE_ITEM_HEADER:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_buy_recommend, parent, false);
				ihHolder = new RecommendItemHolder();
				ihHolder.bindViews(convertView);
				convertView.setTag(ihHolder);
				break;
			case TYPE_ITEM_EXPERT:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_buy_recommend2, parent, false);
				ehHolder = new RecommendExpertHolder();
				ehHolder.bindViews(convertView);
				convertView.setTag(ehHolder);
				break;
			case TYPE_ITEM_MATCH:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_buy_recommend3, parent, false);
				ehHolder = new RecommendExpertHolder();
				ehHolder.bindViews(convertView);
				convertView.setTag(ehHolder);
				break;
			default:
				break;
			}
		} else {
			// Only one of the two holders is set for a row; the other stays null, and the null
			// checks further on rely on that.
			switch (type) {
			case TYPE_ITEM_HEADER:
				ihHolder = (RecommendItemHolder) convertView.getTag();
				break;
			case TYPE_ITEM_EXPERT:
				ehHolder = (RecommendExpertHolder) convertView.getTag();
				break;
			case TYPE_ITEM_MATCH:
				ehHolder = (RecommendExpertHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// Header rows are cleared by resetForcastView before bindForcast runs, so no visibility or
		// colour from an earlier forecast carries over.
		if (type == TYPE_ITEM_HEADER && 0 == position && !showMatch) {
			resetForcastView(ihHolder);
			bindForcast(ihHolder, forcast);
		} else {
			// Moves from adapter position to list index past the header. For example, with a
			// header, adapter position 3 maps to items index 2.
			if (!showMatch && forcast != null)
				position--;
			// Recycled rows keep their old text, colours, tags and visibility. Without this reset,
			// a row with no tags or no price would show the previous row's values.
			if (ehHolder != null && null != context) {// 重置View
				ehHolder.tagLayout.setVisibility(View.GONE);
				ehHolder.tagLayout.removeAllViews();
				ehHolder.infoLayout.setVisibility(View.GONE);
				ehHolder.infoLayout.removeAllViews();
				ehHolder.descText.setText("");
				ehHolder.fansText.setText("");
				ehHolder.divider.setVisibility(View.GONE);
				ehHolder.rankText.setVisibility(View.GONE);
				ehHolder.scoreText.setText("");
				ehHolder.coinText.setText("");
				ehHolder.priceTextExpert.setText("");
				ehHolder.scoreText.setVisibility(View.GONE);
				ehHolder.coinText.setVisibility(View.GONE);
				ehHolder.priceTextExpert.setVisibility(View.GONE);
				ehHolder.scoreText.setTextColor(context.getResources().getColor(
						R.color.text_simple));
				ehHolder.coinText.setTextColor(context.getResources().getColor(
						R.color.text_simple));
				ehHolder.priceTextExpert.setTextColor(context.getResources()
						.getColor(R.color.text_simple));
				ehHolder.verifyImage.setVisibility(View.GONE);
				ehHolder.expireText.setTextColor(context.getResources().getColor(
						R.color.backToPull));
				ehHolder.expireText.setBackgroundResource(R.color.backToPull);
				ehHolder.expireText.setVisibility(View.GONE);
				ehHolder.actionLayoutTwo.setVisibility(View.GONE);
				ehHolder.avatarImage
						.setImageResource(R.drawable.user_default_avatar_rounded);
			}
			// Rejects positions outside items after the header shift, so an extra row never
			// indexes past the list.
			if (ehHolder != null
					&& items.size() != 0 && position >= 0
					&& position < items.size()) {
				MatchRecoms recoms = items.get(position);
				if (recoms != null) {
					// Match-mode rows also show team names, score or status text, and kick-off
					// time taken from recoms.match.
					if (showMatch) {// 显示赛事信息
						ehHolder.statLayout.setVisibility(View.VISIBLE);
						ehHolder.historyLayout.setVisibility(View.VISIBLE);
						if (recoms.match != null) {
							// Only a seven-character value containing '#', such as #FF0000, is
							// passed to Color.parseColor. Anything else keeps the view's current
							// colour.
							if (!StringUtil.isEmpty(recoms.match.l_style)
									&& recoms.match.l_style.contains("#")
									&& 7 == recoms.match.l_style.length()) {
								ehHolder.winRateText
										.setTextColor(Color
												.parseColor(recoms.match.l_style));
							}
							ehHolder.winRateText.setText(recoms.match.l_name);
							ehHolder.hitText.setText(recoms.match.h_name);
							ehHolder.streakText.setText(recoms.match.g_name);
							// An ended match, other than status 5, shows a status string for
							// statuses 12, 11, 7 and 6. Any other ended status only changes the
							// colour to red. Matches that have not ended show "h_score：g_score"
							// when both scores are present, otherwise " - ".
							if (AndroidUtil.isMatchEnd(recoms.match.status) && 5 != recoms.match.status) {
								if (12 == recoms.match.status)
									ehHolder.missText.setText(context.getResources()
											.getString(R.string.match_zhongduan));
								if (11 == recoms.match.status)
									ehHolder.missText.setText(context.getResources()
											.getString(R.string.match_paiqi));
								if (7 == recoms.match.status)
									ehHolder.missText.setText(context.getResources()
											.getString(R.string.match_quxiao));
								if (6 == recoms.match.status)
									ehHolder.missText.setText(context.getResources()
											.getString(R.string.match_cc));
								ehHolder.missText.setTextColor(context.getResources()
										.getColor(R.color.textRedSimple));
							} else {
								ehHolder.missText.setTextColor(context.getResources()
										.getColor(R.color.text_subhead));
								if (!StringUtil.isEmpty(recoms.match.h_score) && !StringUtil.isEmpty(recoms.match.g_score)) {
									ehHolder.missText.setText(recoms.match.h_score
											+ "：" + recoms.match.g_score);
								} else {
									ehHolder.missText.setText(
											" - ");
								}
							}
							// If m_time is longer than 16 characters, the first view gets
							// characters 5 to 9 and the second gets characters 11 to 15. Shorter
							// strings are shown whole in both views.
							if (recoms.match.m_time != null) {
								ehHolder.expertProfitText.setText(recoms.match.m_time
										.length() > 16 ? recoms.match.m_time.substring(5, 10) : recoms.match.m_time);
								ehHolder.followText.setText(recoms.match.m_time
										.length() > 16 ? recoms.match.m_time.substring(11, 16) : recoms.match.m_time);
							}
						}

					}
					// An empty portrait URL keeps the default rounded avatar that the reset step
					// set.
					if (!StringUtil.isEmpty(recoms.portrait_pic)) {
						ImageLoader.getInstance().displayImage(recoms.portrait_pic,
								ehHolder.avatarImage);
					}
					ehHolder.nameText.setText(recoms.nick_name);
					// Tapping the header area opens the blogger page for this row's user_no;
					// UserClickListener does nothing when that value is empty.
					ehHolder.headerLayout.setOnClickListener(new UserClickListener(
							recoms.user_no));
					// Levels outside 1 to 4 leave the divider hidden and clear levelText.
					if (1 == recoms.expert_level) {
						ehHolder.divider.setVisibility(View.VISIBLE);
						ehHolder.levelText.setText(context.getResources().getString(
								R.string.expert_first));
					} else if (2 == recoms.expert_level) {
						ehHolder.divider.setVisibility(View.VISIBLE);
						ehHolder.levelText.setText(context.getResources().getString(
								R.string.expert_second));
					} else if (3 == recoms.expert_level) {
						ehHolder.divider.setVisibility(View.VISIBLE);
						ehHolder.levelText.setText(context.getResources().getString(
								R.string.expert_third));
					} else if (4 == recoms.expert_level) {
						ehHolder.divider.setVisibility(View.VISIBLE);
						ehHolder.levelText.setText(context.getResources().getString(
								R.string.expert_fourth));
					} else {
						ehHolder.levelText.setText("");
					}

					// Shows at most the first two tag images; the loop breaks at i == 2. Images
					// the factory fails to create (null) are skipped.
					if (recoms.tags != null && recoms.tags.size() > 0
							&& context != null) {
						ehHolder.infoLayout.setVisibility(View.VISIBLE);
						for (int i = 0; i < recoms.tags.size(); i++) {
							if (2 == i)
								break;
							com.velsaren.widget.CenterCropImageFactory imageFactory = com.velsaren.widget.CenterCropImageFactory.getInstance();
							ImageView imageView = imageFactory.createImageView(context, recoms.tags.get(i), 22.0F, 19.0F, 8, 10, 0, 0);
							if (imageView != null)
								ehHolder.infoLayout.addView(imageView);
						}
					}
					if (!StringUtil.isEmpty(recoms.tip_name)) {
						ehHolder.descText.setText(Html.fromHtml(recoms.tip_name));
					}
					if (!StringUtil.isEmpty(recoms.tip)) {
						ehHolder.fansText.setText(Html.fromHtml(recoms.tip));
					}
					bindUserTags(ehHolder, recoms);
					// recom_type 1, 2 and 3 select both this label and the badge style further on;
					// any other value clears the label and shows no badge.
					if (1 == recoms.recom_type) {
						ehHolder.followersText.setText("竞彩单关");
					} else if (2 == recoms.recom_type) {
						ehHolder.followersText.setText("亚盘");
					} else if (3 == recoms.recom_type) {
						ehHolder.followersText.setText("大小球");
					} else {
						ehHolder.followersText.setText("");
					}

					// Updates the shared status so the purchase check on the next line uses this
					// row's match. Without showMatch, the constructor's status is used.
					if (showMatch && recoms.match != null) {
						status = recoms.match.status;
					}
					// The price prompt appears only when the item is not bought, not the user's
					// own, and the match has not ended. A price of 0 shows the free label;
					// otherwise it shows price plus the diamond suffix, for example 18 gives
					// "18钻购买".
					if (0 == recoms.is_bought && !AndroidUtil.isMatchEnd(status) && 0 == recoms.is_self) {// 未购买，未结束
						if (0 == recoms.price)
							ehHolder.scoreText.setText("免费查看");
						else
							ehHolder.scoreText.setText(recoms.price
									+ "钻购买");
						ehHolder.scoreText.setTextColor(context.getResources().getColor(R.color.text_orange));
						ehHolder.scoreText.setVisibility(View.VISIBLE);
						ehHolder.verifyImage.setVisibility(View.VISIBLE);
					} else {
						// Bought, own or ended recommendations show the forecast pieces with the
						// matching result in orange, then a result badge chosen by recom_type.
						ehHolder.verifyImage.setVisibility(View.GONE);
						bindForcastText(true, recoms.forcast, recoms.result_str,
								ehHolder.scoreText, ehHolder.coinText,ehHolder.priceTextExpert);
						if (1 == recoms.recom_type) {
							showHitBadge(recoms, ehHolder);
							applyHitColor(recoms, ehHolder);
						} else if (2 == recoms.recom_type) {
							showHandicapBadge(recoms, ehHolder);
							applyHitColor(recoms, ehHolder);
						} else if (3 == recoms.recom_type) {
							showOverUnderBadge(recoms, ehHolder);
							applyHitColor(recoms, ehHolder);
						}
					}
					// Shown only for paid purchases, so free recommendations the user has opened
					// do not get it.
					if (1 == recoms.is_bought && 0 != recoms.price) {
						ehHolder.rankText.setVisibility(View.VISIBLE);
					}

					ehHolder.tipTextExpert.setText(recoms.reason);
					// Concatenates without a null check, so a null time_desc is shown as the text
					// "null".
					ehHolder.backText.setText(recoms.time_desc + "  发布");
					ehHolder.actionText.setText(recoms.top_num + "");
					ehHolder.actionTextTwo.setText(recoms.step_num + "");

				}
			}
		}
		return convertView;
	}

	/**
	 * Only when the forecast is selectable (is_select 1), the status is not 5 and the forecast is
	 * not bought does it show the price footer. Otherwise it shows the forecast details, or
	 * bottomLayout when there are none.
	 */
	public void bindForcast(RecommendItemHolder holder, MatchForcast forcast) {
		if (holder != null && forcast != null) {
			if (1 == forcast.is_select && 5 != status) {
				if (1 != forcast.is_bought) {
					holder.detailLayout.setVisibility(View.GONE);
					holder.footerLayout.setVisibility(View.VISIBLE);
					holder.countText.setText(forcast.tip);
					holder.dateText.setText("已有" + forcast.buy_num + "人订阅");
					if (0 != forcast.price) {
						holder.userText.setText(forcast.price + "钻查看");
					} else {
						holder.userText.setText("免费查看");
					}
				} else {
					if (forcast.forcasts != null && forcast.forcasts.size() != 0) {
						holder.detailLayout.setVisibility(View.VISIBLE);
						holder.footerLayout.setVisibility(View.GONE);
						bindForcasts(forcast.forcasts, holder);
					} else {
						holder.bottomLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (forcast.forcasts != null && forcast.forcasts.size() != 0) {
					holder.detailLayout.setVisibility(View.VISIBLE);
					holder.footerLayout.setVisibility(View.GONE);
					bindForcasts(forcast.forcasts, holder);
				} else {
					holder.bottomLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			holder.bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only is_hit 1 recolours the text; other values keep the colour set by bindForcastText.
	 */
	private void applyHitColor(MatchRecoms recoms, RecommendExpertHolder holder) {
		if (recoms != null && holder != null) {
			if (recoms.is_hit == 1) {
				holder.scoreText.setTextColor(context.getResources().getColor(
						R.color.text_orange));
			}
		}
	}

	/**
	 * Only the first entry can fill the main result area, and only if its type is 0. Entries of
	 * types 1, 2 and 3 go to the odds, status and time/tag areas, and later entries of the same
	 * type overwrite earlier ones.
	 */
	private void bindForcasts(List<MatchForcasts> list,
							  RecommendItemHolder holder) {
		if (holder != null) {
			for (int i = 0; i < list.size(); i++) {
				MatchForcasts forcasts = list.get(i);
				if (forcasts != null) {
					// Hit styling needs a non-empty result and is_hit 1 or -1; is_hit 0 leaves the
					// default blue styling from resetForcastView.
					if (0 == i && 0 == forcasts.type) {
						holder.headerLayout.setVisibility(View.VISIBLE);
						holder.resultLayout.setVisibility(View.VISIBLE);
						bindForcastText(true, forcasts.forcast, forcasts.result,
								holder.winText, holder.lossText, holder.drawText);
						holder.rateText.setText(forcasts.rate);
						if (!StringUtil.isEmpty(forcasts.result)
								&& 0 != forcasts.is_hit) {
							if (!StringUtil.isEmpty(forcasts.result)
									&& 1 == forcasts.is_hit) {// 命中
								styleForcastResult(true, holder);
							} else if (!StringUtil.isEmpty(forcasts.result)
									&& -1 == forcasts.is_hit) {
								styleForcastResult(false, holder);
							}
						}
					} else if (1 == forcasts.type) {
						holder.actionLayout.setVisibility(View.VISIBLE);
						bindForcastText(true, forcasts.forcast, forcasts.result,
								holder.oddsText, null, null);
					} else if (2 == forcasts.type) {
						holder.statusLayout.setVisibility(View.VISIBLE);
						bindForcastText(true, forcasts.forcast, forcasts.result,
								holder.statusText, null, null);
					} else if (3 == forcasts.type) {
						holder.profitText.setVisibility(View.VISIBLE);
						bindForcastText(true, forcasts.forcast, forcasts.result,
								holder.timeText, holder.tagText, null);
					}
				}
			}
			// Shows the empty view only when both the status and the time area stay blank after
			// all entries are bound.
			if (StringUtil.isEmpty(holder.statusText.getText().toString()
					.trim())) {
				if (StringUtil.isEmpty(holder.timeText.getText().toString()
						.trim())) {
					holder.emptyView.setVisibility(View.VISIBLE);
				}
			}
			// resetForcastView fills oddsText with the common_null string, so it still showing
			// here means no type-1 entry replaced it; it is then coloured pink.
			if (null != context
					&& context.getResources().getString(R.string.common_null)
					.equals(holder.oddsText.getText().toString().trim())) {
				holder.oddsText.setTextColor(context.getResources().getColor(
						R.color.lottery_text_pink));
			}
		}
	}

	/**
	 * Splits the comma-separated forecast and shows the first three pieces, each with a trailing
	 * space, in textA, textB and textC. A null view skips its piece. The piece equal to result
	 * turns orange. For example, "3,1,0" with result "1" fills all three views and colours textB.
	 */
	private void bindForcastText(boolean visibility, String forcast,
								 String result, TextView textA,
								 TextView textB, TextView textC) {
		if (!StringUtil.isEmpty(forcast)) {
			String[] sp = forcast.split(",");
			for (int i = 0; i < sp.length; i++) {
				if (0 == i && textA != null) {
					textA.setVisibility(View.VISIBLE);
					textA.setText(sp[0] + " ");
				}
				if (1 == i && textB != null) {
					textB.setVisibility(View.VISIBLE);
					textB.setText(sp[1] + " ");
				}
				if (2 == i && textC != null) {
					textC.setVisibility(View.VISIBLE);
					textC.setText(sp[2] + " ");
				}
				// Compares every piece, including those past the third, but only indexes 0 to 2
				// have a view to colour.
				if (!StringUtil.isEmpty(result) && result.equals(sp[i])) {
					if (0 == i) {
						textA.setTextColor(context.getResources().getColor(
								R.color.text_orange));
					} else if (1 == i) {
						textB.setTextColor(context.getResources().getColor(
								R.color.text_orange));
					} else if (2 == i) {
						textC.setTextColor(context.getResources().getColor(
								R.color.text_orange));
					}
				}
			}
		}
	}

	/**
	 * Uses is_hit, not result. Any other is_hit value leaves the badge hidden, as the reset step
	 * left it.
	 */
	private void showHitBadge(MatchRecoms recoms, RecommendExpertHolder holder) {
		// 1命中，-1未命中，2平局
		// 1 竞彩单关
		if (null != context && recoms != null && holder != null) {
			if (1 == recoms.is_hit) {
				holder.expireText.setText("赢");
				holder.expireText.setBackgroundResource(R.color.yellow_back);
				holder.expireText.setVisibility(View.VISIBLE);
			} else if (-1 == recoms.is_hit) {
				holder.expireText.setText("输");
				holder.expireText.setBackgroundResource(R.color.lottery_text_pink);
				holder.expireText.setVisibility(View.VISIBLE);
			} else if (2 == recoms.is_hit) {
				holder.expireText.setText("走");
				holder.expireText.setBackgroundResource(R.color.orange_back);
				holder.expireText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * showHandicapBadge and showOverUnderBadge are identical mappings. Result strings other than the five listed leave
	 * the badge hidden.
	 */
	private void showHandicapBadge(MatchRecoms recoms, RecommendExpertHolder holder) {
		// 0\0.5\1（0输，0.5输一半，1走）\3（赢）\3.5（赢一半）
		if (recoms != null && holder != null) {
			if (!StringUtil.isEmpty(recoms.result)) {
				String result = recoms.result;
				if ("3".equals(result)) {
					holder.expireText.setText("赢");
					holder.expireText.setBackgroundResource(R.color.yellow_back);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("3.5".equals(result)) {
					holder.expireText.setText("赢半");
					holder.expireText.setBackgroundResource(R.color.yellow_back);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("1".equals(result)) {
					holder.expireText.setText("走");
					holder.expireText.setBackgroundResource(R.color.orange_back);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("0.5".equals(result)) {
					holder.expireText.setText("输半");
					holder.expireText.setBackgroundResource(R.color.lottery_text_pink);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("0".equals(result)) {
					holder.expireText.setText("输");
					holder.expireText.setBackgroundResource(R.color.lottery_text_pink);
					holder.expireText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Reads recoms.result as an exact string, so "3.0" or " 3" match no branch and show no badge.
	 */
	private void showOverUnderBadge(MatchRecoms recoms, RecommendExpertHolder holder) {
		// 0、0.5、1（0输，0.5输一半，1走）、3（赢）、3.5（赢一半）
		if (recoms != null && holder != null) {
			if (!StringUtil.isEmpty(recoms.result)) {
				String result = recoms.result;
				if ("3".equals(result)) {
					holder.expireText.setText("赢");
					holder.expireText.setBackgroundResource(R.color.yellow_back);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("3.5".equals(result)) {
					holder.expireText.setText("赢半");
					holder.expireText.setBackgroundResource(R.color.yellow_back);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("1".equals(result)) {
					holder.expireText.setText("走");
					holder.expireText.setBackgroundResource(R.color.orange_back);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("0.5".equals(result)) {
					holder.expireText.setText("输半");
					holder.expireText.setBackgroundResource(R.color.lottery_text_pink);
					holder.expireText.setVisibility(View.VISIBLE);
				} else if ("0".equals(result)) {
					holder.expireText.setText("输");
					holder.expireText.setBackgroundResource(R.color.lottery_text_pink);
					holder.expireText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The positive case uses red text, the orange header background and the hit icon; the negative
	 * case uses pink text, the gray background and the no-hit icon. resetForcastView restores the
	 * blue defaults before the next bind.
	 */
	private void styleForcastResult(boolean positive,
									RecommendItemHolder holder) {
		if (positive) {
			holder.rateText.setTextColor(context.getResources().getColor(
					R.color.textRedSimple));
			holder.subtitleText.setTextColor(context.getResources().getColor(
					R.color.textRedSimple));
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.textRedSimple));
			holder.headerLayout
					.setBackgroundResource(R.drawable.bottom_orange_icon);
			holder.badgeImage
					.setBackgroundResource(R.drawable.ic_hit);
			holder.badgeImage.setVisibility(View.VISIBLE);
		} else {
			holder.rateText.setTextColor(context.getResources().getColor(
					R.color.lottery_text_pink));
			holder.subtitleText.setTextColor(context.getResources().getColor(
					R.color.lottery_text_pink));
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.lottery_text_pink));
			holder.headerLayout
					.setBackgroundResource(R.drawable.bottom_gray_icon);
			holder.badgeImage
					.setBackgroundResource(R.drawable.ic_no_hit);
			holder.badgeImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Restores the base text colour that bindForcastText and styleForcastResult may have changed
	 * on a recycled view.
	 */
	private void setDefaultColor(TextView view) {
		if (view != null && context != null) {
			view.setTextColor(context.getResources().getColor(
					R.color.text_simple));
		}
	}

	/**
	 * Unlike the info tags, every user tag is added, with no limit. The reset in getView empties
	 * tagLayout first, so views do not pile up across binds.
	 */
	private void bindUserTags(RecommendExpertHolder holder,
							  MatchRecoms recoms) {
		List<String> user_tags = recoms.user_tags;
		if (user_tags == null || user_tags.size() == 0) {
			return;
		}
		holder.tagLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < user_tags.size(); i++) {
			com.velsaren.widget.CenterCropImageFactory imageFactory = com.velsaren.widget.CenterCropImageFactory.getInstance();
			ImageView imageView = imageFactory.createImageView(context, recoms.user_tags.get(i), 0.0F, 13.0F, 5, 0, 0, 0);
			if (imageView != null)
				holder.tagLayout.addView(imageView);
		}
	}

	/**
	 * Returns every header view to its unbound state. This must run before bindForcast, which only
	 * turns views on and recolours them and never turns them back off.
	 */
	public void resetForcastView(RecommendItemHolder holder) {
		if (context != null && holder != null) {
			// header data
			holder.winText.setText("");
			holder.lossText.setText("");
			holder.drawText.setText("");
			holder.winText.setVisibility(View.GONE);
			holder.lossText.setVisibility(View.GONE);
			holder.drawText.setVisibility(View.GONE);
			holder.resultLayout.setVisibility(View.GONE);
			// Placeholder text that bindForcasts later checks to decide whether to colour the odds
			// pink.
			holder.oddsText.setText(context.getResources().getString(
					R.string.common_null));
			holder.statusText.setText("");
			holder.timeText.setText("");
			holder.tagText.setText("");
			holder.statusText.setVisibility(View.GONE);
			holder.profitText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			holder.tagText.setVisibility(View.GONE);
			holder.emptyView.setVisibility(View.GONE);
			setDefaultColor(holder.winText);
			setDefaultColor(holder.lossText);
			setDefaultColor(holder.drawText);
			setDefaultColor(holder.oddsText);
			setDefaultColor(holder.statusText);
			setDefaultColor(holder.timeText);
			setDefaultColor(holder.tagText);
			holder.avatarImage.setVisibility(View.GONE);
			holder.headerLayout.setVisibility(View.INVISIBLE);
			// result show
			holder.badgeImage.setVisibility(View.GONE);
			holder.rateText.setTextColor(context.getResources().getColor(
					R.color.title_blue));
			holder.subtitleText.setTextColor(context.getResources().getColor(
					R.color.title_blue));
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.title_blue));
			holder.headerLayout.setBackgroundResource(R.drawable.icon_pay);
			holder.bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * All work runs inside a try block; any exception is only logged, so a failed tap does nothing
	 * visible.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		try{
			if (context != null) {
				itemType = "";
				// In match mode, the first three positions are ignored and the rest are shifted
				// down by three. For example, position 3 maps to items index 0.
				if (showMatch) {
					position -= 3;
					if (position < 0)
						return;
				}
				// Header tap: an ended match, an already bought forecast or one that is not
				// selectable goes straight to match detail. Otherwise a package_id and a login are
				// needed before buying.
				if (0 == position && !showMatch && forcast != null) {// 点击头部视图
					if (forcast != null && !StringUtil.isEmpty(matchId)) {
						if (AndroidUtil.isMatchEnd(status)) {
							openMatchDetail(matchId);
						} else {
							if (1 == forcast.is_bought || 0 == forcast.is_select) {
								openMatchDetail(matchId);
							} else {// 未购买
								if (!StringUtil.isEmpty(forcast.package_id)) {
									if (StringUtil.isEmpty(Config.getAccessToken())) {
										context.startActivity(new Intent(context,
												LoginIndexActivity.class));
										showToast("请先登录");
									} else {
										// A free package is bought at once with no confirm dialog.
										if (0 == forcast.price) {
											createUserService(forcast.price, forcast.package_id,
													matchId, true);
										} else {
											// A missing user info or missing diamond balance ends
											// the tap silently. A balance at least equal to the
											// price opens the confirm dialog; a lower balance
											// opens the recharge dialog.
											JSON userInfo = Config.getUserInfo();
											if (userInfo != null && null != userInfo.getInteger("diamend")) {
												int currentDiamend = userInfo.getInteger("diamend");
												if (currentDiamend >= forcast.price) {
													showAlert(userInfo, currentDiamend,
															forcast.price, forcast.package_id,
															matchId, true);
												} else {
													showRecharge(userInfo, currentDiamend,
															forcast.price, null, true);
												}
											}
										}
									}
								}
							}
						}
					}
				} else {// 点击推荐专家列表
					// Without match mode, the position is reduced by one whenever items exist or a
					// forecast is held. For example, position 2 then maps to index 1.
					if (!showMatch) {
						if (items.size() > 0 || forcast != null)
							position = position - 1;
					}
					// Needs a non-null item with a non-empty recom_id at the shifted index;
					// otherwise the tap is ignored.
					if (items != null && items.size() != 0
							&& position >= 0 && position < items.size()
							&& items.get(position) != null
							&& !StringUtil.isEmpty(items.get(position).recom_id)
							&& null != items.get(position).recom_id
							&& !StringUtil.isEmpty(items.get(position).recom_id)) {
						if (StringUtil.isEmpty(Config.getAccessToken())) {
							context.startActivity(new Intent(context,
									LoginIndexActivity.class));
							showToast("请先登录");
						} else {
							MatchRecoms recoms = items.get(position);
							// Bought or own recommendations open the info screen directly; no
							// purchase step runs.
							if (1 != recoms.is_bought && 1 != recoms.is_self) {
								if (showMatch && recoms.match != null) {
									status = recoms.match.status;
								}
								// Ended matches or already settled recommendations (is_hit not 0)
								// open the info screen instead of offering a purchase.
								if (AndroidUtil.isMatchEnd(status)
										|| 0 != recoms.is_hit) {
									openBloggerInfo(recoms.recom_id, "");
								} else {
									if (0 == recoms.price) {
										buyRecommend(recoms.recom_id, true);
									} else {
										JSON userInfo = Config.getUserInfo();
										if (userInfo != null && null != userInfo.getInteger("diamend")) {
											int currentDiamend = userInfo.getInteger("diamend");
											if (currentDiamend >= recoms.price) {
												showAlert(userInfo, currentDiamend,
														recoms.price, recoms.recom_id,
														matchId, false);
											} else {
												showRecharge(userInfo, currentDiamend,
														recoms.price,
														recoms.recom_id, false);
											}
										}
									}
								}
							} else {
								openBloggerInfo(recoms.recom_id, "");
							}
						}
					}
				}

			}
		}catch(Exception e){
			Log.e("MatchRecommendAdapter","onItemClick-->"+e.getMessage());
		}
	}

	/**
	 * Reuses or creates the shared dialog, shows the user's nickname and balance, and asks whether
	 * to pay min diamonds. Package purchases get PurchaseWithCouponListener with the match id in
	 * info. Recommendation purchases load coupons for min first and then get
	 * PurchaseWithoutCouponListener.
	 */
	private void showAlert(JSON userInfo, int current, final int min,
						   final String orderId, final String info,
						   final boolean isService) {
		if (userInfo != null) {
			if (null == dialog) {
				dialog = new BindToastDialog(context,
						BindToastDialog.SelectorType.BUYRECOMMEND);
			}
			String nickname = userInfo
					.get("nick_name");
			dialog.setType(BindToastDialog.SelectorType.BUYRECOMMEND);
			setDialogShown(false);
			dialog.showInfo(
					false,
					nickname,
					current + "钻");
			dialog.setTitleText("本场推荐" + min + "钻,是否购买？");
			// The isService flag chooses between a package purchase and a single-recommendation
			// purchase, each with its own listener.
			if (isService) {// 购买套餐
				dialog.setListener(new PurchaseWithCouponListener(this, min, orderId, info));
			} else {// 购买推荐
				dialog.loadCoupons(min, false);
				dialog.setListener(new PurchaseWithoutCouponListener(this, orderId));
			}
			if (!dialog.isShowing())
				dialog.show();
		}
	}

	/**
	 * Same dialog, set to the recharge type. It loads coupons for the price and passes isService
	 * and orderId to ConditionalPurchaseListener; orderId is null on the package path.
	 */
	private void showRecharge(JSON userInfo, int current, final int min,
							  final String orderId, final boolean isService) {
		if (userInfo != null) {
			if (null == dialog) {
				dialog = new BindToastDialog(context,
						BindToastDialog.SelectorType.BUYRECOMMEND);
			}
			String nickname = userInfo
					.get("nick_name");
			dialog.setType(BindToastDialog.SelectorType.RECHARGERECOMMEND);
			setDialogShown(false);
			dialog.showInfo(
					false,
					nickname,
					current + "钻");
			dialog.setTitleText("您的余额不足，请充值!");
			dialog.loadCoupons(
					min,
					isService);
			dialog.setListener(new ConditionalPurchaseListener(this, isService, orderId));
			if (!dialog.isShowing())
				dialog.show();
		}
	}

	/**
	 * Does nothing without a context; the id goes in the "match_id" extra.
	 */
	void openMatchDetail(String matchId) {
		if (null != context) {
			Intent intent = new Intent(context,
					MatchRecommendDetailActivity.class);
			intent.putExtra("match_id", matchId);
			context.startActivity(intent);
		}
	}

	/**
	 * The "jinbi" extra is added only for a non-empty itemType; both callers in this class pass
	 * "".
	 */
	void openBloggerInfo(String recom_id, String itemType) {
		if (null != context) {
			Intent intent = new Intent(context,
					BloggerRecommendInfoActivity.class);
			if (!StringUtil.isEmpty(itemType)){
				intent.putExtra("jinbi", itemType);
			}
			intent.putExtra("recom_id", recom_id);
			context.startActivity(intent);
		}
	}

	// 处理接口返回的错误码
	void handleErrorCode(int code, String id, boolean isRecommend) {
		// Every error group except the last two also reloads the list through the listener. One
		// group only shows a toast. Another also reopens the recommendation or the match detail,
		// chosen by isRecommend.
		if (1509 == code || 1304 == code) {
			showToast(AppResource.getString(context, "error_" + code));
			if (listener != null) {
				listener.onRefresh();
			}
		} else if (1510 == code || 1307 == code || 1308 == code) {
			if (listener != null) {
				listener.onRefresh();
			}
			if (isRecommend) {
				openBloggerInfo(id, "");
			} else {
				openMatchDetail(id);
			}
		} else if (1104 == code) {
			// Clears the stored token and logs out before broadcasting, so receivers already see
			// the logged-out state.
			Config.setAccessToken(null);
			Config.loginOut();
			AndroidUtil.sendReceiver(context, "com.velsaren.qandroid.loginout.success");
			showToast("用户登录已过期,请重新登录");
			if (context != null) {
				context.startActivity(new Intent(context, LoginIndexActivity.class));
			}
		} else if (1301 == code) {
			// Closes any open purchase dialog, then shows the same dialog object again with the
			// recharge type and a new listener.
			dismissDialog();
			if (dialog == null) {
				dialog = new BindToastDialog(context,
						BindToastDialog.SelectorType.RECHARGE);
			}
			dialog.setType(BindToastDialog.SelectorType.RECHARGE);
			dialog.setListener(new BuyDiamondButtonListener(this));
			if (!dialog.isShowing())
				dialog.show();
		} else {
			// Looks up a string resource named "error_" plus the code, for example error_1999 for
			// code 1999, and shows a generic message when it is empty.
			String message = AppResource.getString(context, "error_" + code);
			showToast(StringUtil.isEmpty(message) ? "访问服务器异常" : message);
		}
	}

	/**
	 * Holds the user number at bind time, so each row's click opens the user it was bound with,
	 * even after the view is recycled.
	 */
	class UserClickListener implements View.OnClickListener {
		private String userNo;

		public UserClickListener(String userNo) {
			this.userNo = userNo;
		}

		@Override
		public void onClick(View v) {
			if (null != context && !StringUtil.isEmpty(userNo)) {
				Intent intent = new Intent(context,
						BloggerPageActivity.class);
				intent.putExtra("user_no", userNo);
				context.startActivity(intent);
			}
		}

	}

	/**
	 * Reuses one LoadingDialog3 for every message and calls show each time.
	 */
	void showToast(String text) {
		if (context != null) {
			if (toastDialog == null) {
				toastDialog = new LoadingDialog3(context);
			}
			toastDialog.setMessage(text);
			toastDialog.show();
		}
	}

	/**
	 * Casts context to Activity. When a dialog exists, any other Context type throws
	 * ClassCastException here. Loading is shown only while the dialog is visible; it is hidden
	 * whether or not the dialog is showing.
	 */
	void setDialogShown(boolean visibleDialog) {
		if (visibleDialog) {
			if (dialog != null && dialog.isShowing() && null != context
					&& !((Activity) context).isFinishing()) {
				dialog.showLoading();
			}
		} else {
			if (dialog != null && null != context
					&& !((Activity) context).isFinishing()) {
				dialog.hideLoading();
			}
		}
	}

	/**
	 * Checks the token again because a caller may run after logout. When logged in, it posts the
	 * price, package and match id, and PurchaseResultCallback handles the response.
	 */
	final void createUserService(final int packagePrice, String packageId,
								 String matchId, boolean isForcast) {
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			if (null != context) {
				if (toastDialog == null) {
					toastDialog = new LoadingDialog3(context);
				}
				toastDialog.setMessage("请先登录");
				context.startActivity(new Intent(context, LoginIndexActivity.class));
				dismissDialog();
			}
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			params.put("price", packagePrice);
			params.put("package_id", packageId);
			params.put("match_id", matchId);
			OkHttpClientManager.postAsyn(context, "/app-web/api/service/crt_user_service", new PurchaseResultCallback(this, isForcast, matchId),
					JiepanCrtUserServiceResponse.class, params);
		}
	}

	/**
	 * Posts the recommendation id with an item_type. The selected coupon id is sent only for a
	 * paid recommendation purchase (isForcast false); free purchases and other cases send an empty
	 * string.
	 */
	void buyRecommend(String recomId, boolean isForcast) {
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			if (null != context) {
				showToast(
						"请先登录");
				context.startActivity(new Intent(context,
						LoginIndexActivity.class));
				dismissDialog();
			}
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			params.put("recom_id", recomId);
			// Overwrites itemType with the dialog's current coupon choice, so a coupon left
			// selected from an earlier dialog use can be picked up here.
			if (null != dialog) {
				itemType = dialog.getSelectedCouponId();
			}
			// isForcast true sends no coupon even if one is selected.
			if (null != dialog && !StringUtil.isEmpty(itemType) && !isForcast) {
				params.put("item_type",
						itemType);
			} else {
				params.put("item_type", "");
			}
			OkHttpClientManager.postAsyn(context, "/app-web/api/recom/buy_recom", new RecommendResultCallback(this, recomId, isForcast),
					BuyRecommendResponse.class, params);
		}
	}

	/**
	 * Casts context to Activity, like setDialogShown, and closes the dialog only when it is
	 * showing and the activity is not finishing.
	 */
	final void dismissDialog() {
		if (dialog != null && dialog.isShowing() && null != context
				&& !((Activity) context).isFinishing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Told to reload the list after a purchase or a purchase error, and to reload the user's
	 * diamonds and coupons after a purchase.
	 */
	public interface ActionListener {
		void onRefresh();

		void onLoadUserData();
	}
}

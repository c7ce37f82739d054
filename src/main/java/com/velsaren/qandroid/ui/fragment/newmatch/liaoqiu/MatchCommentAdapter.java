/*
 * Binds match chat comments to one of three row layouts and attaches listeners for avatar taps,
 * avatar long presses and share-card taps. The package-private fields context, inputBox,
 * selectedComments and shareListener are the state those listeners read and change. A long press
 * appends a mention to inputBox and records the comment in selectedComments, which the owner reads
 * with getSelectedComments and resets with clearSelectedComments. getView resets every widget of a
 * recycled row before filling it from the comment at that position, so no earlier row's state
 * shows through.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.chat.ChatFaceParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class MatchCommentAdapter extends BaseListAdapter<MatchComments> {
	
	/**
	 * Receives taps on share_type 0 cards, forwarded by ShareClickListener; the second argument
	 * carries share_key.
	 */
	public interface OnShareClickListener {
		public void onShareClick(String itemId, String tjid, String userNo);
	}
	
	Context context;
	public OnShareClickListener shareListener;
	/**
	 * Null until setInputBox is called; until then long presses add no mention.
	 */
	EditText inputBox;
	/**
	 * A comment is added here only when its mention text is not already in the input box.
	 */
	List<MatchComments> selectedComments;

	public MatchCommentAdapter(Context context) {
		super(context);
		this.context = context;
		selectedComments = new ArrayList<MatchComments>();
	}

	/**
	 * A null list is ignored and the current rows stay; otherwise rows are replaced, not appended,
	 * and the view refreshes.
	 */
	public void setComments(List<MatchComments> list) {
		if (list != null) {
			items.clear();
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void setInputBox(EditText inputBox) {
		this.inputBox = inputBox;
	}

	/**
	 * Empties the mention list but leaves any mention text already in the input box.
	 */
	public void clearSelectedComments() {
		if (selectedComments != null) {
			selectedComments.clear();
		}
	}

	/**
	 * Returns the field itself, so the caller's changes affect what later long presses add to.
	 */
	public List<MatchComments> getSelectedComments() {
		return selectedComments;
	}

	/**
	 * For example, comment_type 0 with is_self 0 gives 0, comment_type 0 with is_self 2 gives 1
	 * (the _self layout), and comment_type 1 or any other value gives 2 (the _sys layout).
	 */
	@Override
	public int getItemViewType(int position) {
		MatchComments comment = items.get(position);
		if (comment.comment_type == 0 && comment.is_self == 0) {
			return 0;
		} else if (comment.comment_type == 0 && comment.is_self != 0) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Must cover the three values getItemViewType returns, so rows are recycled only into the same
	 * layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		ViewHolder holder = null;
		// Because rows are recycled per view type, a reused convertView already has the layout
		// this type needs.
		if(convertView == null) {
			switch (viewType) {
			case 0:
				convertView = inflater.inflate(R.layout.layout_match_comment_list_item2, null);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.layout_match_comment_list_item2_self, null);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.layout_match_comment_list_item2_sys, null);
				break;

			}
			// The same ids are looked up for all three layouts, and the holder is stored as the
			// view's tag for reuse.
			holder = new ViewHolder();
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname_txt);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.timeDesc = (TextView) convertView.findViewById(R.id.time_desc_txt);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.match_share_layout);
			holder.betLayout = (RelativeLayout) convertView.findViewById(R.id.bet_layout);
			holder.prizeLayout = (RelativeLayout) convertView.findViewById(R.id.prize_layout);
			convertView.findViewById(R.id.item_bet_layout);
			holder.recomLabel = (TextView) convertView.findViewById(R.id.match_forecast_label_txt);
			holder.typeText = (TextView) convertView.findViewById(R.id.match_order_type_txt);
			holder.inplayText = (TextView) convertView.findViewById(R.id.match_inplay_type_txt);
			holder.forecastText = (TextView) convertView.findViewById(R.id.match_forecast_txt);
			holder.moneyText = (TextView) convertView.findViewById(R.id.match_money_txt);
			holder.shareTitle = (TextView) convertView.findViewById(R.id.title_txt);
			holder.tipText = (TextView) convertView.findViewById(R.id.tip_tag_txt);
			holder.resultText = (TextView) convertView.findViewById(R.id.match_result_txt);
			holder.notWinText = (TextView) convertView.findViewById(R.id.not_win_txt);
			holder.returnMoney = (TextView) convertView.findViewById(R.id.return_money);
			holder.returnLabel = (TextView) convertView.findViewById(R.id.return_label);
			holder.shareBg = (ImageView) convertView.findViewById(R.id.share_bg);
			holder.diamondIcon = (ImageView) convertView.findViewById(R.id.diamond_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Resets everything the branches below may change. Otherwise a recycled row would keep the
		// share card, prize area, result badge, colors or diamond icon of the comment it showed
		// before.
		if (context != null && holder != null) {
			holder.nickname.setText("");
			holder.content.setText("");
			holder.content.setVisibility(View.VISIBLE);
			holder.shareLayout.setVisibility(View.GONE);
			holder.betLayout.setVisibility(View.GONE);
			holder.prizeLayout.setVisibility(View.GONE);
			holder.tipText.setText("");
			holder.inplayText.setText("");
			holder.resultText.setText("");
			holder.resultText.setBackgroundResource(R.color.white);
			holder.resultText.setTextColor(context.getResources().getColor(R.color.black));
			holder.notWinText.setText("");
			holder.notWinText.setTextColor(context.getResources().getColor(R.color.red));
			holder.returnMoney.setText("");
			holder.returnMoney.setTextColor(context.getResources().getColor(R.color.red));
			holder.returnLabel.setText("");
			holder.diamondIcon.setVisibility(View.GONE);
		}

		MatchComments comment = items.get(position);
		if (comment != null && holder != null) {
			// comment_type 1 rows get no nickname and no share card; they show only content, time
			// and a fixed avatar.
			if (comment.comment_type != 1) {
				if (comment.is_self == 1) {
					holder.nickname.setText("我");
				} else {
					holder.nickname.setText(comment.nickname);
				}
				
				// Both branches set a color because the nickname color is not part of the reset
				// above.
				if (1 == comment.is_expert) {
					holder.nickname.setTextColor(context.getResources().getColor(R.color.gold_color));
				} else {
					holder.nickname.setTextColor(context.getResources().getColor(R.color.black));
				}
				
				// A share card replaces the text only when content_type is 1 and share_info is
				// present.
				if (comment.content_type == 1 && comment.share_info != null) {
					MatchComments.ShareInfo shareInfo = comment.share_info;
					
					holder.content.setVisibility(View.GONE);
					holder.shareLayout.setVisibility(View.VISIBLE);
					
					// For share_type 1, the card shows the recommendation type with its result
					// badge, the tip, and either the forecast or its price.
					if (shareInfo.share_type == 1) {
						if (1 == shareInfo.recom_type) {
							holder.typeText.setText("竞彩单关");
							if (context != null && holder != null) {
								holder.resultText.setTextColor(context.getResources().getColor(R.color.white));
								// is_hit values 1, -1 and 2 select the three badges; any other
								// value clears the badge.
								if (1 == shareInfo.is_hit) {
									holder.resultText.setText("赢");
									holder.resultText.setBackgroundResource(R.drawable.win_icon);
								} else if (-1 == shareInfo.is_hit) {
									holder.resultText.setText("输");
									holder.resultText.setBackgroundResource(R.drawable.lose_icon);
								} else if (2 == shareInfo.is_hit) {
									holder.resultText.setText("走");
									holder.resultText.setBackgroundResource(R.drawable.pass_icon);
								} else {
									holder.resultText.setText("");
									holder.resultText.setBackgroundResource(R.color.white);
								}
							}
						} else if (2 == shareInfo.recom_type) {
							holder.typeText.setText("亚盘");
							// Types 2 and 3 read the string result field instead of is_hit; see
							// applyResult.
							applyResult(shareInfo, holder.resultText);
						} else if (3 == shareInfo.recom_type) {
							holder.typeText.setText("大小球");
							applyResult(shareInfo, holder.resultText);
						}
						
						holder.tipText.setText(shareInfo.tip);
						holder.recomLabel.setText("推荐:");
						holder.shareTitle.setText("专家推荐");
						holder.shareBg.setBackgroundResource(R.drawable.shi);
						// At status 5 the forecast is shown. Otherwise a non-zero price replaces
						// it with a price label and the diamond icon; for example, price 10 shows
						// "10钻查看".
						if (5 != shareInfo.status) {
							if (shareInfo.price == 0) {
								holder.forecastText.setText(shareInfo.forcast);
							} else {
								holder.forecastText.setText(shareInfo.price + "钻查看");
								holder.diamondIcon.setVisibility(View.VISIBLE);
							}
							
							// A non-zero buy_num replaces the badge set above with a plain count;
							// for example, buy_num 3 gives "已有3人查看" in black on white.
							if (shareInfo.buy_num != 0) {
								holder.resultText.setText("已有" + shareInfo.buy_num + "人查看");
								holder.resultText.setBackgroundResource(R.color.white);
								holder.resultText.setTextColor(context.getResources().getColor(R.color.black));
							}
						} else {
							holder.forecastText.setText(shareInfo.forcast);
						}
					} else if (shareInfo.share_type == 0) {
						holder.typeText.setText(shareInfo.order_type);
						// is_inplay 0 is labelled 赛前 (pre-match); any other value is labelled 滚球
						// (in-play).
						if (shareInfo.is_inplay != 0) {
							holder.inplayText.setText("(滚球)");
							holder.inplayText.setTextColor(context.getResources().getColor(R.color.yellow));
						} else {
							holder.inplayText.setText("(赛前)");
							holder.inplayText.setTextColor(context.getResources().getColor(R.color.red));
						}
						
						holder.recomLabel.setText("投注:");
						holder.forecastText.setText(shareInfo.item_bet);
						holder.betLayout.setVisibility(View.VISIBLE);
						if (context != null && holder != null) {
							holder.resultText.setTextColor(context.getResources().getColor(R.color.white));
							String status = shareInfo.item_status;
							// An item_status matching none of the branches leaves the result text
							// empty and the prize area hidden.
							if ("0".equals(status) || "10".equals(status)) {
								holder.prizeLayout.setVisibility(View.VISIBLE);
								holder.resultText.setText("未结算");
								holder.resultText.setBackgroundResource(R.drawable.lose_icon);
								
								holder.returnLabel.setText("预计返还:");
								// The estimate is the stake times match_odds, truncated by the
								// long cast. For example, item_money 100 and match_odds 1.855 give
								// 185.5, which becomes 185 before AndroidUtil.qianweiFenge formats
								// it.
								long maxPrize = (long) (shareInfo.item_money.longValue() * shareInfo.match_odds);
								holder.returnMoney.setText(AndroidUtil.qianweiFenge(String.valueOf(maxPrize)));
								
							} else if ("100".equals(status) || "110".equals(status)) {
								// Settled branches show prize_money instead of an estimate. Only
								// this branch and "140" color it orange; "120" and "130" keep the
								// red from the reset.
								holder.prizeLayout.setVisibility(View.VISIBLE);
								holder.resultText.setText("赢");
								holder.resultText.setBackgroundResource(R.drawable.win_icon);
								
								holder.returnLabel.setText("返还:");
								holder.returnMoney.setText(AndroidUtil.qianweiFenge(String.valueOf(shareInfo.prize_money)));
								holder.returnMoney.setTextColor(context.getResources().getColor(R.color.orange));
								
							
							} else if ("-100".equals(status)) {
								// "-100" keeps the prize area hidden and shows a note instead of a
								// return.
								holder.resultText.setText("输");
								holder.resultText.setBackgroundResource(R.drawable.bet_lose_icon);
								holder.notWinText.setText("未中奖");
							
							} else if ("120".equals(status)) {
								holder.prizeLayout.setVisibility(View.VISIBLE);
								holder.resultText.setText("走");
								holder.resultText.setBackgroundResource(R.drawable.pass_icon);
								
								holder.returnLabel.setText("返还:");
								holder.returnMoney.setText(AndroidUtil.qianweiFenge(String.valueOf(shareInfo.prize_money)));
								
							} else if ("140".equals(status)) {
								holder.prizeLayout.setVisibility(View.VISIBLE);
								holder.resultText.setText("赢半");
								holder.resultText.setBackgroundResource(R.drawable.win_icon);
								
								holder.returnLabel.setText("返还:");
								holder.returnMoney.setText(AndroidUtil.qianweiFenge(String.valueOf(shareInfo.prize_money)));
								holder.returnMoney.setTextColor(context.getResources().getColor(R.color.orange));
								
							} else if ("130".equals(status)) {
								holder.prizeLayout.setVisibility(View.VISIBLE);
								holder.resultText.setText("输半");
								holder.resultText.setBackgroundResource(R.drawable.bet_lose_icon);
								
								holder.returnLabel.setText("返还:");
								holder.returnMoney.setText(AndroidUtil.qianweiFenge(String.valueOf(shareInfo.prize_money)));
								
							}
							
						}
						
						// The stake is shown on every share_type 0 card, whatever the item_status.
						holder.moneyText.setText(AndroidUtil.qianweiFenge(String.valueOf(shareInfo.item_money)));
						holder.shareBg.setBackgroundResource(R.drawable.tou);
						holder.shareTitle.setText("投注分享");
					}
				}
			}
			
			// Content is set even when a share card has hidden the text view. A null result from
			// ChatFaceParser leaves the text cleared by the reset.
			if (StringUtil.isEmpty(comment.content)) {
				holder.content.setText("");
			} else {
				SpannableString spanStr = ChatFaceParser.getInstance().parse(
						context, comment.content);
				if (spanStr != null) {
					holder.content.setText(spanStr);
				}
			}

			if (!StringUtil.isEmpty(comment.time_desc)) {
				holder.timeDesc.setText(comment.time_desc);
			} else {
				holder.timeDesc.setText("");
			}

			// comment_type 1 rows get the fixed portrait_tongzhi drawable. Other rows load
			// portrait_pic through ImageLoader, or fall back to portrait_default when it is empty.
			if (comment.comment_type != 1) {
				if (!StringUtil.isEmpty(comment.portrait_pic)) {
					ImageLoader.getInstance()
							.displayImage(comment.portrait_pic, holder.avatar);
				} else {
					holder.avatar.setImageResource(R.drawable.portrait_default);
				}
			} else {
				holder.avatar.setImageResource(R.drawable.portrait_tongzhi);
			}

		}
		// New listeners are created on every bind, replacing those of the row's previous comment.
		// The avatar tap keeps only the position, while the other two keep the comment object
		// itself.
		holder.avatar.setOnClickListener(new UserInfoClickListener(this, position));
		holder.avatar.setOnLongClickListener(new CommentLongClickListener(this, comment));
		holder.shareLayout.setOnClickListener(new ShareClickListener(this, comment));
		
		return convertView;
	}
	
	final class ViewHolder {
		public TextView nickname;
		public TextView content;
		public ImageView avatar;
		public TextView timeDesc;
		public LinearLayout shareLayout;
		public RelativeLayout betLayout;
		public RelativeLayout prizeLayout;
		
		public TextView recomLabel;
		public TextView typeText;
		public TextView inplayText;
		public TextView forecastText;
		public TextView moneyText;
		public TextView shareTitle;
		public TextView tipText;
		
		public TextView resultText;
		public TextView notWinText;
		public TextView returnMoney;
		public TextView returnLabel;
		
		
		public ImageView shareBg;
		public ImageView diamondIcon;
	}
	
	/**
	 * Maps the string result to a badge: "3" shows 赢, "3.5" 赢半, "1" 走, "0.5" 输半 and "0" 输. An
	 * empty result leaves the badge as the caller set it, and any other value clears the text.
	 */
	private void applyResult(MatchComments.ShareInfo shareInfo, TextView resultText) {
		if (context != null && resultText != null) {
			if (!StringUtil.isEmpty(shareInfo.result)) {
				resultText.setTextColor(context.getResources().getColor(R.color.white));
				if ("3".equals(shareInfo.result)) {
					resultText.setText("赢");
					resultText.setBackgroundResource(R.drawable.win_icon);
					
				} else if ("3.5".equals(shareInfo.result)) {
					resultText.setText("赢半");
					resultText.setBackgroundResource(R.drawable.win_icon);
					
				} else if ("1".equals(shareInfo.result)) {
					resultText.setText("走");
					resultText.setBackgroundResource(R.drawable.pass_icon);
					
				} else if ("0.5".equals(shareInfo.result)) {
					resultText.setText("输半");
					resultText.setBackgroundResource(R.drawable.lose_icon);
					
				} else if ("0".equals(shareInfo.result)) {
					resultText.setText("输");
					resultText.setBackgroundResource(R.drawable.lose_icon);
					
				}  else {
					resultText.setText("");
				}
			}
		}
	}
}

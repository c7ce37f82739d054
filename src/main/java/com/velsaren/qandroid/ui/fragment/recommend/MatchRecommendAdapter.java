/*
 * Feeds a ListView with match recommendation rows and turns row taps into purchase or navigation
 * flows. getView chooses one of three layouts through getItemViewType. A compact card is used when
 * viewMode is 7 and a detailed row otherwise; while showFooter is on, a forecast row built from
 * the data given to setForcast takes list position 0, and both getView and onItemClick shift every
 * other position down by one. onItemClick reads the login token and the user's balance from
 * Config, together with the tapped item's flags. It then opens a detail screen, posts a buy or
 * service request through OkHttpClientManager, or reconfigures the one shared BindToastDialog. The
 * listener and callback objects receive this adapter, and handleServiceError and handleBuyError
 * map server error codes back to login, recharge, refresh or navigation.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.io.http.response.JiepanCrtUserServiceResponse;
import com.velsaren.qandroid.io.http.response.JiepanResponse;
import com.velsaren.qandroid.io.http.response.MatchForcast;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerRecommendInfoActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRecommendDetailActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.RecommendItemHolder;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter.ActionListener;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.LoadingDialog3;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MatchRecommendAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * 列表数据
     */
    List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recoms = new ArrayList<>();
    /**
     * setBuyDialogLoading and dismissDialog cast this to Activity, so it must be an Activity
     * whenever those run with a live dialog.
     */
    Context context;
    /**
     * onRefresh is invoked after some error codes in handleServiceError and handleBuyError; null
     * skips the refresh.
     */
    ActionListener callback;
    /**
     * Created lazily on first need and reused for every purchase and recharge prompt; its type,
     * title and listener are reset each time it is shown.
     */
    BindToastDialog buyDialog;
    /**
     * Coupon id read from buyDialog just before a buy request; onItemClick clears it at the start
     * of every tap.
     */
    String itemType;
    private boolean pending = false;
    /**
     * When true, getCount adds one row and positions in getView and onItemClick shift by one to
     * make room for the forecast row at index 0.
     */
    private boolean showFooter = false;
    /**
     * Read by the forecast row in getView, where 5 lifts the paid-content gate, and by onItemClick
     * through AndroidUtil.isMatchEnd.
     */
    private int matchStatus = 1;
    /**
     * 7 selects the card layout in getItemViewType; 11, together with is_combat equal to 1, sets
     * the combat flag on the blogger-page click listeners.
     */
    private int viewMode;
    /**
     * Forecast data for the row at position 0; when null, that row shows only its bottom layout.
     */
    private MatchForcast matchForcast;
    private String matchId;
    private LoadingDialog3 toast;
    /**
     * Number of ListView header views, subtracted from the tapped position in onItemClick so
     * header taps do not land on recoms indexes.
     */
    private int headerCount = 0;
    /**
     * Value 2 switches the detailed row to its title-and-reason arrangement and skips the score
     * and clock block.
     */
    private int displayMode = 0;
    /**
     * Indexed by recom_type minus one, so types 1 to 4 map to the four names in order; the
     * detailed row range-checks the type, the card row does not.
     */
    private String[] recomTypeNames = {"竞彩单关", "亚盘", "大小球", "串关"};
    /**
     * Indexed by expert_level minus one and read only for levels 1 to 4.
     */
    private String[] expertLevelNames = {"初级专家", "中级专家", "高级专家", "资深专家"};
    String emptyText = "";

    /**
     * The initial list goes through updateData, so a null list leaves the adapter empty rather
     * than failing.
     */
    public MatchRecommendAdapter(Context context, List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recoms, int viewMode, ActionListener callback) {
        this.context = context;
        this.viewMode = viewMode;
        this.callback = callback;
        updateData(recoms);
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the contents are replaced
     * and the view is notified, so the caller may reuse or change its own list afterwards without
     * affecting the adapter's list size.
     */
    public final void updateData(List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> data) {
        if (data != null) {
            this.recoms.clear();
            this.recoms.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores data only and does not notify, so the forecast row shows the new values on the next
     * notifyDataSetChanged, for example from setShowFooter or updateData.
     */
    public final synchronized void setForcast(MatchForcast data, String matchId) {
        this.matchForcast = data;
        this.matchId = matchId;
    }


    /**
     * Changing this alters getCount and the position shift, so the list is notified right away.
     */
    public final synchronized void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * Used only by onItemClick; it must equal the number of header views added to the ListView or
     * taps map to the wrong item.
     */
    public final void setHeaderCount(int count) {
        this.headerCount = count;
    }

    public final void setDisplayMode(int displayMode) {
        this.displayMode = 2;
    }

    /**
     * Three recycling pools, matching the values 0, 1 and 2 that getItemViewType returns.
     */
    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final int getCount() {
        return !showFooter ? this.recoms.size() : this.recoms.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return this.recoms.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * The literal 0xffffffff is the int -1. getView passes the already-shifted position, so with
     * showFooter on, list row 0 arrives as -1 and gets type 2. Every other position gets 0 when
     * viewMode is 7 and 1 otherwise.
     */
    @Override
    public final int getItemViewType(int position) {
        return (0xffffffff == position && showFooter) ? 2 : ((viewMode == 7) ? 0 : 1);
    }

    /**
     * One LoadingDialog3 is created lazily and reused, so repeated messages replace each other.
     * Nothing happens when context is null.
     */
    final void showToast(String msg) {
        if (context != null) {
            if (toast == null) {
                toast = new LoadingDialog3(context);
            }
            toast.setMessage(msg);
            toast.show();
        }
    }

    /**
     * Turning the spinner on requires the dialog to be showing, but turning it off does not. Both
     * directions skip a missing dialog, a null context and a finishing Activity.
     */
    final void setBuyDialogLoading(boolean visible) {
        if (visible) {
            if (buyDialog != null && buyDialog.isShowing() && context != null && !((Activity) context).isFinishing()) {
                buyDialog.showLoading();
            }
        } else {
            if (buyDialog != null && context != null && !((Activity) context).isFinishing()) {
                buyDialog.hideLoading();
            }
        }
    }

    /**
     * Without an access token, this opens the login screen and closes the dialog instead of
     * sending anything. Otherwise it posts recom_id and item_type to the buy endpoint. item_type
     * carries the selected coupon id only when a dialog exists, the id is non-empty and
     * showRecharge is false. Example: a free item tapped in onItemClick passes showRecharge as
     * true, so item_type goes out as an empty string.
     */
    final void buyRecommend(final String recomId, final boolean showRecharge, final boolean isCombat) {
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            if (context != null) {
                showToast("请先登录");
                context.startActivity(new Intent(context, LoginIndexActivity.class));
                dismissDialog();
            }
        } else {
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("access_token", Config.getAccessToken());
            requestMap.put("recom_id", recomId);
            // Overwrites any itemType left from an earlier tap with the dialog's current coupon
            // selection.
            if (buyDialog != null) {
                itemType = buyDialog.getSelectedCouponId();
            }
            if (buyDialog != null && !StringUtil.isEmpty(itemType) && !showRecharge) {
                requestMap.put("item_type", itemType);
            } else {
                requestMap.put("item_type", "");
            }
            // Asynchronous; the reply goes to BuyRetryCallback together with this adapter, the id
            // and both flags.
            OkHttpClientManager.postAsyn(context, "/app-web/api/recom/buy_recom", new BuyRetryCallback(this, recomId, isCombat, showRecharge), BuyRecommendResponse.class, requestMap);
        }
    }

    /**
     * Reuses the shared dialog, switching its type to RECHARGE and replacing its listener, so
     * whatever prompt it showed before becomes a recharge prompt. show is skipped if it is already
     * on screen.
     */
    final void showRechargeDialog() {
        if (buyDialog == null) {
            buyDialog = new BindToastDialog(context, BindToastDialog.SelectorType.RECHARGE);
        }
        buyDialog.setType(BindToastDialog.SelectorType.RECHARGE);
        buyDialog.setListener(new RechargeDialogListener(this));
        if (!buyDialog.isShowing()) {
            buyDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, while its Activity is not finishing.
     */
    final void dismissDialog() {
        if (buyDialog != null && buyDialog.isShowing() && context != null && !((Activity) context).isFinishing()) {
            buyDialog.dismiss();
        }
    }

    /**
     * jinbi is added only when non-empty; every call in this class passes an empty string, so that
     * extra is omitted and only recom_id and is_combat are sent.
     */
    final void openBloggerInfoCombat(String recomId, String jinbi, boolean isCombat) {
        if (context != null) {
            Intent intent = new Intent(context, BloggerRecommendInfoActivity.class);
            if (!StringUtil.isEmpty(jinbi)) {
                intent.putExtra("jinbi", jinbi);
            }
            intent.putExtra("recom_id", recomId);
            intent.putExtra("is_combat", isCombat);
            context.startActivity(intent);
        }
    }

    /**
     * True when is_hit is nonzero or status is not 10. Example: status 10 with is_hit 0 gives
     * false, so the row shows a price and a tap can start a purchase. Status 10 with is_hit 1, or
     * status 0 with any is_hit, gives true, so the row shows a result badge and a tap opens the
     * detail page.
     */
    private static boolean isSettled(MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms recoms) {
        return 0 != recoms.is_hit || 10 != recoms.status;
    }

    /**
     * With showFooter on, list row n maps to recoms index n - 1 and row 0 becomes -1, the forecast
     * row. Example: three items give four rows, and list row 2 binds recoms.get(1).
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (showFooter) {
            position -= 1;
        }
        switch (getItemViewType(position)) {
            case 0: {
                // A recycled view whose tag is another holder type is dropped here, so a fresh
                // card is inflated instead of casting the wrong holder.
                View contentView = convertView;
                CardViewHolder holder = null;
                if (contentView != null) {
                    if (contentView.getTag() instanceof CardViewHolder) {
                        holder = (CardViewHolder) contentView.getTag();
                    } else {
                        contentView = null;
                    }
                }
                if (contentView == null || holder == null) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_recommend1, null);
                    holder = new CardViewHolder();
                    holder.avatar = (ImageView) contentView.findViewById(R.id.img_icon);
                    holder.nickName = (TextView) contentView.findViewById(R.id.tv_name);
                    holder.typeLabel = (TextView) contentView.findViewById(R.id.tv_type);
                    holder.recomTitle = (TextView) contentView.findViewById(R.id.tv_des);
                    holder.matchTime = (TextView) contentView.findViewById(R.id.tv_time);
                    holder.goodAtText = (TextView) contentView.findViewById(R.id.tv_sc);
                    holder.goodAtLabel = (TextView) contentView.findViewById(R.id.tv_sc_show);
                    holder.priceText = (TextView) contentView.findViewById(R.id.tv_money);
                    holder.buyHint = (TextView) contentView.findViewById(R.id.tv_look);
                    holder.resultText = (TextView) contentView.findViewById(R.id.tv_result);
                    contentView.findViewById(R.id.partingLine);
                    holder.combatTag = (TextView) contentView.findViewById(R.id.tv_shizhan);
                    holder.honourText = (TextView) contentView.findViewById(R.id.designationTv);
                    holder.tagContainer = (LinearLayout) contentView.findViewById(R.id.layout_tag);
                    holder.priceBlock = (LinearLayout) contentView.findViewById(R.id.layout_btn);
                    contentView.setTag(holder);
                }
                MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms recoms = (MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms) getItem(position);
                ImageLoader.getInstance().displayImage(recoms.portrait_pic, holder.avatar);
                // Both listeners are replaced on every bind so a recycled row opens the current
                // item's user. The flag is true only for combat items when viewMode is 11.
                holder.avatar.setOnClickListener(new BloggerPageClickListener(context, recoms.user_no, recoms.is_combat == 1 && viewMode == 11));
                holder.nickName.setOnClickListener(new BloggerPageClickListener(context, recoms.user_no, recoms.is_combat == 1 && viewMode == 11));
                holder.nickName.setText(recoms.nick_name);
                // Requires recom_type 1 to 4; any other value makes the array index go out of
                // range.
                holder.typeLabel.setText(this.recomTypeNames[recoms.recom_type - 1]);
                holder.recomTitle.setText(recoms.recom_title);
                // Shows the characters at indexes 5 to 15 of m_time, which must therefore be at
                // least 16 characters long.
                holder.matchTime.setText(recoms.match.m_time.substring(5, 16));
                holder.combatTag.setVisibility(1 == recoms.is_combat ? View.VISIBLE : View.GONE);
                // Cleared first so a recycled row does not keep the previous item's honour when
                // expert_honour is null or empty; only the first entry is shown.
                holder.honourText.setText("");
                if (recoms.expert_honour != null && recoms.expert_honour.length > 0) {
                    holder.honourText.setText(recoms.expert_honour[0]);
                }
                // The good_at text and its label are shown or hidden together, based on whether
                // good_at is empty.
                holder.goodAtText.setVisibility((!StringUtil.isEmpty(recoms.good_at)) ? View.VISIBLE : View.GONE);
                holder.goodAtLabel.setVisibility((!StringUtil.isEmpty(recoms.good_at)) ? View.VISIBLE : View.GONE);
                holder.goodAtText.setText(recoms.good_at);
                // Tags are rebuilt on every bind, so a recycled row keeps none of its old tags.
                holder.tagContainer.removeAllViews();
                // An exception while building tags is swallowed, leaving the tags added before it
                // in place.
                if (recoms.new_tags != null) {
                    try {
                        for (MatchRecommendResponse.TagEntity tag : recoms.new_tags) {
                            TextView textView = new TextView(context);
                            textView.setText(tag.tag_name);
                            // tag_type 0 gets one background drawable; any other value gets the
                            // other.
                            textView.setBackgroundResource((tag.tag_type == 0) ? R.drawable.homepage_hot_expert_lianhong_shape : R.drawable.recommend_expert_tag_ty_shape);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // setMargins and setPadding take raw pixels, while the text size is
                            // given in sp.
                            layoutParams.setMargins(0, 0, 10, 0);
                            textView.setLayoutParams(layoutParams);
                            textView.setPadding(5, 0, 5, 0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            textView.setTextColor(context.getResources().getColor(R.color.white));
                            holder.tagContainer.addView(textView);
                        }
                    } catch (Exception e) {
                    }
                }
                // Settled rows show a result badge and hide the price block. Open rows do the
                // reverse.
                if (isSettled(recoms)) {
                    int bgResId;
                    String statusText = "";
                    bgResId = R.drawable.btn_gray_bg;
                    // 8 is View.GONE, 0 is View.VISIBLE and 4 is View.INVISIBLE; the badge starts
                    // hidden and is shown only once a short label is found.
                    holder.resultText.setVisibility(8);
                    // When is_mj is 1 on a non-combat item, the badge lookup is skipped entirely
                    // and resultText stays hidden.
                    if (!(1 == recoms.is_mj && 0 == recoms.is_combat_recom)) {
                        statusText = "";
                        // For status 10, recom types 1 and 4 take their badge from is_hit. Other
                        // types read the result string, which must then be non-null because
                        // replace is called on it.
                        if (10 == recoms.status) {
                            if (!(1 == recoms.recom_type || 4 == recoms.recom_type)) {
                                // "3" or "3.5" picks the win shape and "0" or "0.5" the loss
                                // shape; any other result falls back to the third shape. Example:
                                // "1" gets the third shape.
                                bgResId = ("3".equals(recoms.result) || "3.5".equals(recoms.result)) ? R.drawable.match_recommend_final_result_ying_shape : ("0".equals(recoms.result) || "0.5".equals(recoms.result)) ? R.drawable.match_recommend_final_result__shu_shape : R.drawable.match_recommend_final_result_zou_shape;
                                // The half values are replaced before "3" and "0"; doing "3" first
                                // would turn "3.5" into a label followed by ".5". Example: "0.5"
                                // becomes a two-character label and passes the length check below.
                                statusText = recoms.result.replace("3.5", "赢半").replace("0.5", "输半").replace("3", "赢").replace("0", "输").replace("1", "走");
                            } else if (-1 == recoms.is_hit) {
                                statusText = "输";
                                bgResId = R.drawable.match_recommend_final_result__shu_shape;
                            } else if (1 == recoms.is_hit) {
                                statusText = "赢";
                                bgResId = R.drawable.match_recommend_final_result_ying_shape;
                            } else if (2 == recoms.is_hit) {
                                statusText = "走";
                                bgResId = R.drawable.match_recommend_final_result_zou_shape;
                            }
                        } else {
                            // Statuses -10, 0 and 11 get labels on the gray background. Any other
                            // status leaves the text empty and the background id 0, so no badge is
                            // shown.
                            switch (recoms.status) {
                                case -10:
                                    statusText = "撤单";
                                    break;
                                case 0:
                                    statusText = "待审核";
                                    break;
                                case 11:
                                    statusText = "审核不通过";
                                    break;
                                default:
                                    bgResId = 0;
                                    break;
                            }
                        }
                        // Only labels of one or two characters are shown. Among the status labels,
                        // only the one for -10 qualifies, because the labels for 0 and 11 are
                        // longer.
                        if (!StringUtil.isEmpty(statusText) && statusText.length() <= 2) {
                            holder.resultText.setText(statusText);
                            holder.resultText.setBackgroundResource(bgResId);
                            holder.resultText.setVisibility(0);
                        }
                    }
                    // INVISIBLE rather than GONE keeps the price block's space in the layout.
                    holder.priceBlock.setVisibility(4);
                } else {
                    holder.resultText.setVisibility(8);
                    holder.priceText.setVisibility(0);
                    holder.priceBlock.setVisibility(0);
                    // The author's own item shows either a free label or a fixed price with no buy
                    // hint.
                    if (1 == recoms.is_self) {
                        holder.buyHint.setVisibility(8);
                        if (recoms.price == 0) {
                            holder.priceText.setText("免费推荐");
                            holder.priceBlock.setBackgroundResource(R.drawable.btn_blue_bg);
                            holder.priceText.setTextColor(context.getResources().getColor(R.color.yellow_fff000));
                        } else {
                            holder.priceText.setText("定价：" + recoms.price + "钻");
                            holder.priceBlock.setBackgroundResource(R.color.transparent);
                            holder.priceText.setTextColor(context.getResources().getColor(R.color.app_red_normal));
                        }
                    } else {
                        // An unbought item shows its price with the buy hint, or a free label on
                        // blue when the price is 0. A bought item shows the subscribed label on
                        // gray.
                        if (0 == recoms.is_bought) {
                            holder.priceText.setVisibility(0);
                            holder.priceText.setTextColor(context.getResources().getColor(R.color.yellow_fff000));
                            if (0 == recoms.price) {
                                holder.priceText.setText("免费查看");
                                holder.buyHint.setVisibility(8);
                                holder.priceBlock.setBackgroundResource(R.drawable.btn_blue_bg);
                            } else {
                                holder.priceText.setText((recoms.price) + "钻");
                                holder.buyHint.setVisibility(0);
                                holder.priceBlock.setBackgroundResource(R.drawable.btn_orange_bg);
                            }
                        } else {
                            holder.buyHint.setVisibility(8);
                            holder.priceText.setVisibility(0);
                            holder.priceText.setTextColor(context.getResources().getColor(R.color.gray_333));
                            holder.priceText.setText("已订阅");
                            holder.priceBlock.setBackgroundResource(R.drawable.btn_gray_bg);
                        }
                    }
                }
                // Returns the card view, which may have been inflated above instead of the
                // recycled one.
                convertView = contentView;
            }
            break;
            case 1:
                // A mismatched tag leaves viewHolder null, so the check below inflates a new row
                // even though convertView is non-null.
                RecommendViewHolder viewHolder = null;
                if (convertView != null) {
                    if (convertView.getTag() instanceof RecommendViewHolder) {
                        viewHolder = (RecommendViewHolder) convertView.getTag();
                    }
                }
                if (convertView == null || viewHolder == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend2, null);
                    viewHolder = new RecommendViewHolder();
                    // bindViews looks up the views once per inflation; bindRecommend then runs on
                    // every bind.
                    viewHolder.bindViews(convertView);
                    convertView.setTag(viewHolder);
                }
                MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms rec = (MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms) this.getItem(position);
                viewHolder.bindRecommend(rec);
                break;
            case 2:
                RecommendItemHolder holder5 = null;
                if (convertView != null) {
                    if (convertView.getTag() instanceof RecommendItemHolder) {
                        holder5 = (RecommendItemHolder) convertView.getTag();
                    } else {
                        convertView = null;
                    }
                }
                if (convertView == null || holder5 == null) {
                    // Inflating against the parent with attachToRoot false applies the row's own
                    // layout params without adding it to the list.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_recommend_lv_item2, parent, false);
                    holder5 = new RecommendItemHolder();
                    holder5.bindViews(convertView);
                    convertView.setTag(holder5);
                }

                Context context = this.context;
                // Every view is reset to hidden or gray first, so a recycled forecast row does not
                // keep the text, colors or badge of an earlier bind. The placeholder string put
                // into rateText here is checked again in bindForecasts.
                if (context != null) {
                    holder5.winText.setText("");
                    holder5.lossText.setText("");
                    holder5.drawText.setText("");
                    holder5.winText.setVisibility(View.GONE);
                    holder5.lossText.setVisibility(View.GONE);
                    holder5.drawText.setVisibility(View.GONE);
                    holder5.resultLayout.setVisibility(View.GONE);
                    holder5.rateText.setText(context.getResources().getString(R.string.jiepan_yapan_show));
                    holder5.oddsText.setText("");
                    holder5.statusText.setText("");
                    holder5.timeText.setText("");
                    holder5.oddsText.setVisibility(View.GONE);
                    holder5.profitText.setVisibility(View.GONE);
                    holder5.statusText.setVisibility(View.GONE);
                    holder5.timeText.setVisibility(View.GONE);
                    holder5.tagText.setVisibility(View.GONE);
                    holder5.winText.setTextColor(context.getResources().getColor(R.color.gray_999));
                    holder5.lossText.setTextColor(context.getResources().getColor(R.color.gray_999));
                    holder5.drawText.setTextColor(context.getResources().getColor(R.color.gray_999));
                    holder5.rateText.setTextColor(context.getResources().getColor(R.color.gray_999));
                    holder5.oddsText.setTextColor(context.getResources().getColor(R.color.gray_999));
                    holder5.statusText.setTextColor(context.getResources().getColor(R.color.gray_999));
                    holder5.timeText.setTextColor(context.getResources().getColor(R.color.gray_999));
                    holder5.headerImage.setVisibility(View.GONE);
                    holder5.badgeLayout.setVisibility(View.INVISIBLE);
                    holder5.badgeImage.setVisibility(View.GONE);
                    holder5.titleText.setTextColor(context.getResources().getColor(R.color.prediction_probability));
                    holder5.subtitleText.setTextColor(context.getResources().getColor(R.color.prediction_probability));
                    holder5.priceText.setTextColor(context.getResources().getColor(R.color.prediction_probability));
                    holder5.badgeLayout.setBackgroundResource(R.drawable.match_recommend_gailv_green_shape);
                    holder5.bottomLayout.setVisibility(View.GONE);
                }

                // Without forecast data, only the bottom layout is shown and the rest stays reset.
                if (this.matchForcast == null) {
                    if (holder5 != null && holder5.bottomLayout != null) {
                        holder5.bottomLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                // When the forecast is selective and matchStatus is not 5, the content is gated. A
                // buyer sees the list, or only the bottom layout if it is empty. A non-buyer sees
                // the footer with the tip, buyer count and price, and a price of 0 turns into the
                // free label.
                if (1 == matchForcast.is_select && 5 != this.matchStatus) {
                    if (1 == matchForcast.is_bought) {
                        if (matchForcast.forcasts == null || matchForcast.forcasts.size() == 0) {
                            holder5.bottomLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        holder5.headerLayout.setVisibility(View.VISIBLE);
                        holder5.footerLayout.setVisibility(View.GONE);
                        //列表显示
                        bindForecasts(matchForcast.forcasts, holder5);
                    } else {
                        holder5.headerLayout.setVisibility(View.GONE);
                        holder5.footerLayout.setVisibility(View.VISIBLE);
                        holder5.countText.setText(matchForcast.tip);
                        holder5.dateText.setText("已有" + matchForcast.buy_num + "人订阅");
                        if (0 != matchForcast.price) {
                            holder5.userText.setText(matchForcast.price + "钻查看");
                        } else {
                            holder5.userText.setText("免费查看");
                        }
                    }

                } else {
                    // Not selective, or matchStatus 5: forecasts are shown without any purchase
                    // check, and an empty or null list falls back to the bottom layout.
                    if (matchForcast.forcasts == null || matchForcast.forcasts.size() == 0) {
                        if (holder5 != null && holder5.bottomLayout != null) {
                            holder5.bottomLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    holder5.headerLayout.setVisibility(View.VISIBLE);
                    holder5.footerLayout.setVisibility(View.GONE);
                    //列表显示
                    bindForecasts(matchForcast.forcasts, holder5);
                }
            default:
                break;
        }
        return convertView;
    }

    /**
     * Walks the forecast entries and skips nulls. Type 0 fills the main badge and the three result
     * views, but only as the first entry; a type 0 entry at a later index matches no branch. Types
     * 1, 2 and 3 fill the detail, action and profit areas. Afterwards, tagText appears when both
     * odds and status ended up blank, and rateText turns light gray if it still holds the
     * placeholder set during the reset in getView. forcasts must be non-null, which both call
     * sites check.
     */
    private void bindForecasts(List<JiepanResponse.QrySrvJpMatchs.JiepanDatas.MatchForcasts> forcasts, RecommendItemHolder holder) {
        if (holder != null) {
            for (int i = 0; i < forcasts.size(); i++) {
                JiepanResponse.QrySrvJpMatchs.JiepanDatas.MatchForcasts forcast = forcasts.get(i);
                if (forcast == null) continue;
                if (i == 0 && 0 == forcast.type) {
                    holder.badgeLayout.setVisibility(View.VISIBLE);
                    holder.resultLayout.setVisibility(View.VISIBLE);
                    bindForecastText(true, forcast.forcast, forcast.result, holder.winText, holder.lossText, holder.drawText);
                    holder.titleText.setText(forcast.rate);
                    // Styling changes only when a result exists and is_hit is 1 (hit) or -1
                    // (miss). is_hit 0 or any other value keeps the green default from the reset.
                    if (!StringUtil.isEmpty(forcast.result) && 0 != forcast.is_hit) {
                        if (!StringUtil.isEmpty(forcast.result) && 1 == forcast.is_hit) {
                            setForecastStyle(true, holder);
                        } else if (!StringUtil.isEmpty(forcast.result) && -1 == forcast.is_hit) {
                            setForecastStyle(false, holder);
                        }
                    }
                } else if (1 == forcast.type) {
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    bindForecastText(true, forcast.forcast, forcast.result, holder.rateText, null, null);
                } else if (2 == forcast.type) {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    bindForecastText(true, forcast.forcast, forcast.result, holder.oddsText, null, null);
                } else if (3 == forcast.type) {
                    holder.profitText.setVisibility(View.VISIBLE);
                    bindForecastText(true, forcast.forcast, forcast.result, holder.statusText, holder.timeText, null);
                }
            }
            if (StringUtil.isEmpty(holder.oddsText.getText().toString().trim())
                    && StringUtil.isEmpty(holder.statusText.getText().toString().trim())) {
                holder.tagText.setVisibility(View.VISIBLE);
            }
            if (context != null && context.getResources().getString(R.string.jiepan_yapan_show).equals(holder.rateText.getText().toString().trim())) {
                holder.rateText.setTextColor(context.getResources().getColor(R.color.gray_ccc));
            }
        }
    }

    /**
     * true applies the highlighted colors, red badge background and ic_hit image; false applies
     * gray colors, the gray badge and ic_no_hit. Both make badgeImage visible.
     */
    private void setForecastStyle(boolean IsWinOrLoss, RecommendItemHolder holder) {
        if (IsWinOrLoss) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.recommend_percent));
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.recommend_percent));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.recommend_percent));
            holder.badgeLayout.setBackgroundResource(R.drawable.match_recommend_gailv_red_shape);
            holder.badgeImage.setBackgroundResource(R.drawable.ic_hit);
            holder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_ccc));
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.gray_ccc));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.gray_ccc));
            holder.badgeLayout.setBackgroundResource(R.drawable.match_recommend_gailv__gray_shape);
            holder.badgeImage.setBackgroundResource(R.drawable.ic_no_hit);
            holder.badgeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits forecast on commas and sends entry 0, 1 and 2 to the three views, each followed by a
     * space; entries after the third are not shown. An entry equal to result is colored red.
     * Example: forecast "3,1,0" with result "1" and three views gives "3 ", "1 " in red, and "0 ".
     * An empty forecast changes nothing.
     */
    private void bindForecastText(boolean isResult, String forecast, String result, TextView textView1, TextView textView2, TextView textView3) {
        if (!StringUtil.isEmpty(forecast)) {
            String[] forecasts = forecast.split(",");
            for (int i = 0; i < forecasts.length; i++) {
                if (i == 0 && textView1 != null) {
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(forecasts[0] + " ");
                }
                if (i == 1 && textView2 != null) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(forecasts[1] + " ");
                }
                if (i == 2 && textView3 != null) {
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText(forecasts[2] + " ");
                }
                // The highlight is applied only when the view for that index is non-null.
                if (!StringUtil.isEmpty(result) && result.equals(forecasts[i])) {
                    if (i == 0 && textView1 != null) {
                        textView1.setTextColor(context.getResources().getColor(R.color.red));
                    } else if (i == 1 && textView2 != null) {
                        textView2.setTextColor(context.getResources().getColor(R.color.red));
                    } else if (i == 2 && textView3 != null) {
                        textView3.setTextColor(context.getResources().getColor(R.color.red));
                    }
                }
            }
        }
    }

    /**
     * Tapped positions are first mapped to adapter rows, then sent to the forecast-row branch or
     * the item branch. Both branches check login and the user's balance before configuring the
     * shared dialog. Any exception is caught below and only logged.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (context != null) {
                // Cleared for each tap so a coupon chosen for an earlier item is not carried over
                // until the dialog is read again.
                itemType = "";
                // Example: one header and showFooter on. List position 1 becomes -1, the forecast
                // row, and list position 3 becomes 1, which is recoms.get(1).
                position -= headerCount;
                if (showFooter) {
                    position -= 1;
                }
                if (showFooter && position == -1) {
                    if (matchForcast != null) {
                        // The match detail page opens directly when the match has ended, the
                        // package is already bought, or the forecast is not selective.
                        if (AndroidUtil.isMatchEnd(matchStatus) || 1 == matchForcast.is_bought || 0 == matchForcast.is_select) {
                            openMatchDetail(this.matchId);
                        } else if (!StringUtil.isEmpty(matchForcast.package_id)) {
                            if (StringUtil.isEmpty(Config.getAccessToken())) {
                                context.startActivity(new Intent(context, LoginIndexActivity.class));
                                showToast("请先登录");
                            } else {
                                // A free package skips the dialog and creates the service right
                                // away, with loading shown.
                                if (matchForcast.price == 0) {
                                    createService(matchForcast.price, matchForcast.package_id, matchId, true);
                                } else {
                                    JSON userInfo = Config.getUserInfo();
                                    // The balance is read from the user-info key "diamend"; if the
                                    // user info or that key is missing, the tap does nothing.
                                    if (userInfo != null && userInfo.getInteger("diamend") != null) {
                                        int userDiamond = userInfo.getInteger("diamend");
                                        // Enough balance: the dialog becomes a BUYRECOMMEND
                                        // confirmation whose listener carries the price, package
                                        // id and match id.
                                        if (userDiamond >= matchForcast.price) {
                                            final int diamond = matchForcast.price;
                                            final String packageId = matchForcast.package_id;
                                            final String mid = matchId;
                                            if (userInfo != null) {
                                                if (buyDialog == null) {
                                                    buyDialog = new BindToastDialog(context,
                                                            BindToastDialog.SelectorType.BUYRECOMMEND);
                                                }
                                                String nickName;
                                                nickName = userInfo.get("nick_name");
                                                buyDialog.setType(BindToastDialog.SelectorType.BUYRECOMMEND);
                                                // Clears any spinner left from an earlier
                                                // setBuyDialogLoading(true) before the reused dialog
                                                // is shown again.
                                                setBuyDialogLoading(false);
                                                buyDialog.showInfo(false, nickName, userDiamond + "钻");
                                                buyDialog.setTitleText("本场推荐" + diamond + "钻,是否购买？");
                                                buyDialog.setListener(new UnbindAndRetryCallback(this, diamond,
                                                        packageId, mid));
                                                if (!buyDialog.isShowing()) {
                                                    buyDialog.show();
                                                }
                                            }
                                        } else {
                                            // Not enough balance: the same dialog becomes a
                                            // RECHARGERECOMMEND prompt, loads coupons for the
                                            // price with the second argument true, and gets a
                                            // PurchaseDiamondCallback.
                                            if (userInfo != null) {
                                                final int diamond = matchForcast.price;
                                                final boolean isService = true;
                                                if (buyDialog == null) {
                                                    buyDialog = new BindToastDialog(context,
                                                            BindToastDialog.SelectorType.BUYRECOMMEND);
                                                }
                                                String nickName;
                                                nickName = userInfo.get("nick_name");
                                                buyDialog.setType(BindToastDialog.SelectorType.RECHARGERECOMMEND);
                                                setBuyDialogLoading(false);
                                                buyDialog.showInfo(false, nickName, userDiamond + "钻");
                                                buyDialog.setTitleText("您的余额不足，请充值!");
                                                buyDialog.loadCoupons(diamond, true);
                                                buyDialog.setListener(new PurchaseDiamondCallback(this, isService, null));
                                                if (!buyDialog.isShowing()) {
                                                    buyDialog.show();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Rejects taps that do not map to an item, such as header rows, which give
                    // negative indexes after the shifts above.
                    if (recoms == null || recoms.size() == 0 || position < 0 || position >= recoms.size()) {
                        return;
                    }
                    // Items without a recom_id are ignored.
                    if (recoms.get(position) == null || StringUtil.isEmpty(recoms.get(position).recom_id) || recoms.get(position).recom_id == null || StringUtil.isEmpty(recoms.get(position).recom_id)) {
                        return;
                    }
                    final MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms data = recoms.get(position);
                    // Settled, bought or own items open the detail page directly, before the login
                    // check, so this works without a token.
                    if (isSettled(data) || 1 == data.is_bought || 1 == data.is_self) {
                        openBloggerInfoCombat(data.recom_id, "", data.is_combat_recom == 1 ? true : false);
                        return;
                    }
                    // Buying needs a token, so a logged-out user is sent to the login screen.
                    if (StringUtil.isEmpty(Config.getAccessToken())) {
                        context.startActivity(new Intent(context, LoginIndexActivity.class));
                        showToast("请先登录");
                        return;
                    }
                    // A finished match, or a nonzero is_hit, opens the detail page instead of
                    // offering a purchase.
                    if (AndroidUtil.isMatchEnd(matchStatus) || 0 != data.is_hit) {
                        openBloggerInfoCombat(data.recom_id, "", data.is_combat_recom == 1 ? true : false);
                        return;
                    }
                    // Free items are bought straight away with no dialog; passing true as
                    // showRecharge makes buyRecommend send an empty item_type.
                    if (data.price == 0) {
                        final boolean op = data.is_combat_recom == 1 ? true : false;
                        buyRecommend(data.recom_id, true, op);
                    } else {
                        JSON userInfo = Config.getUserInfo();
                        if (userInfo != null && userInfo.getInteger("diamend") != null) {
                            int userDiamond = userInfo.getInteger("diamend");
                            // Enough balance: a BUYRECOMMEND confirmation with coupons loaded for
                            // the price, and a BuyListener holding the id and combat flag.
                            if (userDiamond >= data.price) {
                                final int diamond = data.price;
                                final String recomId = data.recom_id;
                                final boolean op = data.is_combat_recom == 1 ? true : false;
                                if (userInfo != null) {
                                    if (buyDialog == null) {
                                        buyDialog = new BindToastDialog(context,
                                                BindToastDialog.SelectorType.BUYRECOMMEND);
                                    }
                                    String nickName;
                                    nickName = userInfo.get("nick_name");
                                    buyDialog.setType(BindToastDialog.SelectorType.BUYRECOMMEND);
                                    setBuyDialogLoading(false);
                                    buyDialog.showInfo(false, nickName, userDiamond + "钻");
                                    buyDialog.setTitleText("本场推荐" + diamond + "钻,是否购买？");
                                    buyDialog.loadCoupons(diamond, false);
                                    buyDialog.setListener(new BuyListener(this, recomId, op));
                                    if (!buyDialog.isShowing()) {
                                        buyDialog.show();
                                    }
                                }
                            } else {
                                // Not enough balance: a RECHARGERECOMMEND prompt with coupons
                                // loaded, and a RechargeBuyListener built with false plus the id
                                // and combat flag.
                                if (userInfo != null) {
                                    final int diamond = data.price;
                                    final String recomId = data.recom_id;
                                    final boolean op = 1 == data.is_combat_recom ? true : false;
                                    if (buyDialog == null) {
                                        buyDialog = new BindToastDialog(context,
                                                BindToastDialog.SelectorType.BUYRECOMMEND);
                                    }
                                    String nickName;
                                    nickName = userInfo.get("nick_name");
                                    buyDialog.setType(BindToastDialog.SelectorType.RECHARGERECOMMEND);
                                    setBuyDialogLoading(false);
                                    buyDialog.showInfo(false, nickName, userDiamond + "钻");
                                    buyDialog.setTitleText("您的余额不足，请充值!");
                                    buyDialog.loadCoupons(diamond, false);
                                    buyDialog.setListener(new RechargeBuyListener(this, false, recomId, op));
                                    if (!buyDialog.isShowing()) {
                                        buyDialog.show();
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Only the exception message is logged, so a failing tap leaves the screen unchanged.
            Log.e("MatchRecommendAdapter", "onItemClick-->" + ex.getMessage());
        }
    }

    /**
     * Needs a token; without one it opens the login screen and closes the dialog. With one, it
     * posts price, package_id and match_id to the service endpoint, and CreateServiceCallback
     * receives isShowLoading and the match id.
     */
    final void createService(int price, String packageId, String matchId, boolean isShowLoading) {
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            if (context != null) {
                if (toast == null) {
                    toast = new LoadingDialog3(context);
                }
                toast.setMessage("请先登录");
                context.startActivity(new Intent(context, LoginIndexActivity.class));
                dismissDialog();
            }
        } else {
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("access_token", Config.getAccessToken());
            requestMap.put("price", price);
            requestMap.put("package_id", packageId);
            requestMap.put("match_id", matchId);
            OkHttpClientManager.postAsyn(context, "/app-web/api/service/crt_user_service", new CreateServiceCallback(this, isShowLoading, matchId), JiepanCrtUserServiceResponse.class, requestMap);
        }
    }

    /**
     * Unlike openBloggerInfoCombat, no is_combat extra is added; handleServiceError uses this one
     * when openRecommend is true.
     */
    final void openBloggerInfo(String recomId, String jinbi) {
        if (context != null) {
            Intent intent = new Intent(context, BloggerRecommendInfoActivity.class);
            if (!StringUtil.isEmpty(jinbi)) {
                intent.putExtra("jinbi", jinbi);
            }
            intent.putExtra("recom_id", recomId);
            context.startActivity(intent);
        }
    }

    /**
     * Sends only match_id; a null context makes it do nothing.
     */
    final void openMatchDetail(String matchId) {

        if (context != null) {
            Intent intent = new Intent(context, MatchRecommendDetailActivity.class);
            intent.putExtra("match_id", matchId);
            context.startActivity(intent);
        }
    }

    /**
     * Handles a failed request by its error code; for the "already available" codes it opens
     * either the recommendation or the match detail page.
     */
    final void handleServiceError(int code, String id, boolean openRecommend) {
        // Codes 1509 and 1304 show the error_<code> string and refresh. Codes 1510, 1307 and 1308
        // refresh and then navigate; 1104 logs the user out; 1301 switches to the recharge prompt.
        // Any other code shows error_<code>, or a generic message when that resource is empty.
        // Example: code 1307 with openRecommend false calls onRefresh, then openMatchDetail(id).
        if (1509 != code && 1304 != code) {
            if (1510 != code && 1307 != code && 1308 != code) {
                if (1104 == code) {
                    // session expired: log out and ask for a new login
                    Config.setAccessToken(null);
                    Config.loginOut();
                    AndroidUtil.sendReceiver(context, "com.velsaren.qandroid.loginout.success");
                    showToast("用户登录已过期,请重新登录");
                    if (context != null) {
                        context.startActivity(new Intent(context, LoginIndexActivity.class));
                    }
                } else if (1301 == code) {
                    // The prompt is dismissed first; showRechargeDialog then shows the same dialog
                    // instance again as a RECHARGE prompt.
                    dismissDialog();
                    showRechargeDialog();
                } else {
                    // The resource key is built from the code, so code 42 would look up
                    // "error_42".
                    String message = AppResource.getString(context, "error_" + code);
                    showToast(StringUtil.isEmpty(message) ? "访问服务器异常" : message);
                }
            } else {
                if (callback != null) {
                    callback.onRefresh();
                }
                if (openRecommend) {
                    openBloggerInfo(id, "");
                } else {
                    openMatchDetail(id);
                }
            }
        } else {
            // Unlike the fallback branch above, no generic text replaces an empty resource string
            // here.
            showToast(AppResource.getString(context, "error_" + code));
            if (callback != null) {
                callback.onRefresh();
            }
        }
    }

    /**
     * Handles a failed purchase by its error code; for the "already available" codes it opens
     * the recommendation page.
     */
    final void handleBuyError(int code, String recomId, boolean showRecharge, boolean isCombat) {
        // Follows the same code table as handleServiceError. The difference is that 1510, 1307 and
        // 1308 refresh and then open the recommendation with its combat flag, instead of choosing
        // between the two pages.
        if (1509 != code && 1304 != code) {
            if (1510 != code && 1307 != code && 1308 != code) {
                if (1104 == code) {
                    // session expired: log out and ask for a new login
                    Config.setAccessToken(null);
                    Config.loginOut();
                    AndroidUtil.sendReceiver(context, "com.velsaren.qandroid.loginout.success");
                    showToast("用户登录已过期,请重新登录");
                    if (context != null) {
                        context.startActivity(new Intent(context, LoginIndexActivity.class));
                    }
                } else if (1301 == code) {
                    dismissDialog();
                    showRechargeDialog();
                } else {
                    String message = AppResource.getString(context, "error_" + code);
                    showToast(StringUtil.isEmpty(message) ? "访问服务器异常" : message);
                }
            } else {
                if (callback != null) {
                    callback.onRefresh();
                }
                openBloggerInfoCombat(recomId, "", isCombat);
            }
        } else {
            showToast(AppResource.getString(context, "error_" + code));
            if (callback != null) {
                callback.onRefresh();
            }
        }
    }

    /**
     * Same request as buyRecommend, except the selected coupon id is sent whenever one is chosen,
     * with no showRecharge check. The reply goes to BuyRecommendCallback with false.
     */
    final void buyRecommendWithItem(String recomId, boolean isCombat) {
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            if (context != null) {
                showToast("请先登录");
                context.startActivity(new Intent(context, LoginIndexActivity.class));
                dismissDialog();
            }
        } else {
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("access_token", Config.getAccessToken());
            requestMap.put("recom_id", recomId);
            if (buyDialog != null) {
                itemType = buyDialog.getSelectedCouponId();
            }
            if (buyDialog != null && !StringUtil.isEmpty(itemType)) {
                requestMap.put("item_type", itemType);
            } else {
                requestMap.put("item_type", "");
            }
            OkHttpClientManager.postAsyn(context, "/app-web/api/recom/buy_recom", new BuyRecommendCallback(this, recomId, false), BuyRecommendResponse.class, requestMap);
        }
    }

    /**
     * Marks every item with a matching recom_id as bought, so duplicates all change, then notifies
     * so those rows redraw as subscribed. recomId must be non-null because equals is called on it.
     */
    final void markBought(String recomId) {
        for (int i = 0; i < recoms.size(); i++) {
            if (recomId.equals(recoms.get(i).recom_id)) {
                recoms.get(i).is_bought = 1;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * View references for the card layout, found once per inflation and stored as the row's tag.
     */
    final class CardViewHolder {
        ImageView avatar;
        TextView nickName;
        TextView typeLabel;
        TextView recomTitle;
        TextView matchTime;
        TextView goodAtText;
        TextView priceText;
        TextView buyHint;
        TextView goodAtLabel;
        TextView resultText;
        LinearLayout tagContainer;
        LinearLayout priceBlock;
        TextView honourText;
        TextView combatTag;
    }

    /**
     * View references for the detailed layout. outer gives access to the adapter's context, modes
     * and name tables.
     */
    final class RecommendViewHolder {
        private MatchRecommendAdapter outer = MatchRecommendAdapter.this;
        private TextView forecastLabel;
        private TextView reasonText;
        private ImageView avatar;
        private TextView nickName;
        private TextView expertLevel;
        private TextView leagueName;
        private TextView homeTeam;
        private TextView awayTeam;
        private TextView score;
        private TextView startTime;
        private TextView matchMinute;
        private TextView profitLabel;
        private TextView profitRate;
        private LinearLayout lowerBlock;
        private LinearLayout lowerLayout;
        private TextView resultText;
        private LinearLayout tagContainer;
        private LinearLayout priceBlock;
        private TextView betType;
        private TextView buyHint;
        private TextView priceText;
        private TextView combatIcon;
        private View expertDivider;
        private LinearLayout combatContainer;
        private TextView betLabel;
        private TextView betTime;
        private TextView betMoney;
        private TextView betCounter;
        private TextView totalWin;
        private TextView combatCount;
        private TextView handicapText;
        private TextView inplayLabel;

        /**
         * Must run once on each newly inflated view before bindRecommend, which uses every
         * reference set here.
         */
        public final void bindViews(View view) {
            this.avatar = (ImageView) view.findViewById(R.id.portraitIv);
            this.nickName = (TextView) view.findViewById(R.id.nameTv);
            this.expertLevel = (TextView) view.findViewById(R.id.designationTv);
            this.expertDivider = view.findViewById(R.id.partingLine);
            this.leagueName = (TextView) view.findViewById(R.id.tv_leagueName);
            this.homeTeam = (TextView) view.findViewById(R.id.tv_homeName);
            this.awayTeam = (TextView) view.findViewById(R.id.tv_guestName);
            this.score = (TextView) view.findViewById(R.id.vs);
            this.startTime = (TextView) view.findViewById(R.id.tv_data);
            this.inplayLabel = (TextView) view.findViewById(R.id.tv_bet_typeName);
            this.betType = (TextView) view.findViewById(R.id.tv_typeName);
            this.matchMinute = (TextView) view.findViewById(R.id.tv_time);
            this.betLabel = (TextView) view.findViewById(R.id.tv_time2);
            this.betTime = (TextView) view.findViewById(R.id.tv_time3);
            this.betMoney = (TextView) view.findViewById(R.id.tv_bet_money);
            this.betCounter = (TextView) view.findViewById(R.id.tv_bet_money_show);
            this.profitLabel = (TextView) view.findViewById(R.id.tv_jjt);
            this.profitRate = (TextView) view.findViewById(R.id.changzhongTv);
            this.resultText = (TextView) view.findViewById(R.id.tv_result);
            this.forecastLabel = (TextView) view.findViewById(R.id.tv_rec_show);
            this.reasonText = (TextView) view.findViewById(R.id.tv_rec_dec);
            this.combatIcon = (TextView) view.findViewById(R.id.tv_shizhan);
            this.priceBlock = (LinearLayout) view.findViewById(R.id.layout_btn);
            this.tagContainer = (LinearLayout) view.findViewById(R.id.layout_tag);
            this.combatContainer = (LinearLayout) view.findViewById(R.id.layout_shizhan_tag);
            this.combatCount = (TextView) view.findViewById(R.id.tv_zhong_money);
            this.totalWin = (TextView) view.findViewById(R.id.tv_zhong_money2);
            this.handicapText = (TextView) view.findViewById(R.id.tv_odds);
            this.priceText = (TextView) view.findViewById(R.id.tv_money);
            this.buyHint = (TextView) view.findViewById(R.id.tv_look);
            this.lowerLayout = (LinearLayout) view.findViewById(R.id.layout_team);
            this.lowerBlock = (LinearLayout) view.findViewById(R.id.layout_title);
        }

        /**
         * Binds one item. Header fields and the schedule or score come first, then either the
         * combat or the tag block. A settled branch or a price branch last sets the badge, the
         * price block and the forecast text. Later steps overwrite visibilities set by earlier
         * ones, such as the expert level hidden again for combat items, so the order matters.
         */
        public final void bindRecommend(MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms rec) {
            ImageLoader.getInstance().displayImage(rec.portrait_pic, this.avatar);
            this.avatar.setOnClickListener(new BloggerPageClickListener(this.outer.context, rec.user_no, rec.is_combat == 1 && this.outer.viewMode == 11));
            this.nickName.setOnClickListener(new BloggerPageClickListener(this.outer.context, rec.user_no, rec.is_combat == 1 && this.outer.viewMode == 11));
            this.nickName.setText(rec.nick_name);
            this.expertLevel.setVisibility(View.GONE);
            this.expertDivider.setVisibility(View.GONE);
            // Level and divider start hidden on each bind and appear only for levels 1 to 4; level
            // 1 maps to the first name and level 4 to the fourth.
            if (rec.expert_level > 0 && rec.expert_level < 5) {
                this.expertLevel.setVisibility(View.VISIBLE);
                this.expertDivider.setVisibility(View.VISIBLE);
                this.expertLevel.setText(this.outer.expertLevelNames[0 == rec.expert_level ? rec.expert_level : (rec.expert_level - 1)]);
            }
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // l_style must be a valid color string when non-empty.
            if (!StringUtil.isEmpty(rec.match.l_style)) {
                this.leagueName.setTextColor(Color.parseColor(rec.match.l_style));
            }
            this.leagueName.setText(rec.match.l_name);
            this.homeTeam.setText(rec.match.h_name);
            this.awayTeam.setText(rec.match.g_name);
            this.startTime.setTextColor(this.outer.context.getResources().getColor(R.color.gray_8c));
            this.matchMinute.setVisibility(View.VISIBLE);
            // displayMode 2 shows the title block and the reason, hides the team layout and the
            // profit texts, and keeps the time slots' space as INVISIBLE. Other modes do the
            // opposite.
            this.lowerLayout.setVisibility(this.outer.displayMode == 2 ? View.GONE : View.VISIBLE);
            this.lowerBlock.setVisibility(this.outer.displayMode == 2 ? View.VISIBLE : View.GONE);
            this.startTime.setVisibility(this.outer.displayMode == 2 ? View.INVISIBLE : View.VISIBLE);
            this.matchMinute.setVisibility(this.outer.displayMode == 2 ? View.INVISIBLE : View.VISIBLE);
            this.reasonText.setVisibility(this.outer.displayMode == 2 ? View.VISIBLE : View.GONE);
            this.profitLabel.setVisibility(this.outer.displayMode == 2 ? View.GONE : View.VISIBLE);
            this.profitRate.setVisibility(this.outer.displayMode == 2 ? View.GONE : View.VISIBLE);
            this.reasonText.setText(rec.reason);
            this.combatIcon.setVisibility(1 == rec.is_combat ? View.VISIBLE : View.GONE);
            // m_time must be longer than 16 characters. The date slot gets indexes 5 to 9 and the
            // clock slot indexes 11 to 15; anything shorter blanks both.
            if (!StringUtil.isEmpty(rec.match.m_time) && rec.match.m_time.length() > 16) {
                this.startTime.setText(rec.match.m_time.substring(5, 10));
                this.matchMinute.setText(rec.match.m_time.substring(11, 16));
            } else {
                this.startTime.setText("");
                this.matchMinute.setText("");
            }
            // Score and live clock are updated only outside displayMode 2, where their layout is
            // hidden anyway.
            if (2 != this.outer.displayMode) {
                int colorResId = R.color.app_red_normal;

                // "vs" in gray is shown for status 1, an exception status, or a missing score;
                // otherwise the home and away scores are shown in red.
                if (1 == rec.match.status ||
                        AndroidUtil.isMatchExcpetion(rec.match.status) ||
                        StringUtil.isEmpty(rec.match.h_score) ||
                        StringUtil.isEmpty(rec.match.g_score)) {
                    this.score.setText("vs");
                    colorResId = R.color.gray_666;
                } else {
                    this.score.setText(rec.match.h_score + "-" + rec.match.g_score);
                }
                this.score.setTextColor(this.outer.context.getResources().getColor(colorResId));

                // For a running match, the minute is r_time / 60 + 1, with status 3 showing the
                // half-time label instead. Example: r_time 2730 gives 46, shown as "45+'" when
                // status is 2. r_time 5460 gives 92, shown as "90+'" when status is 4.
                if (AndroidUtil.isMatchStart(rec.match.status)) {
                    this.startTime.setTextColor(this.outer.context.getResources().getColor(R.color.app_red_normal));
                    this.matchMinute.setVisibility(View.INVISIBLE);

                    if (3 == rec.match.status) {
                        this.startTime.setText("中场");
                    } else {
                        int time = (int) (rec.match.r_time / 60 + 1);
                        this.startTime.setText(time + "'");
                        if (2 == rec.match.status && time > 45) {
                            this.startTime.setText("45+'");
                        } else if (time > 90 && 4 == rec.match.status) {
                            this.startTime.setText("90+'");
                        }
                    }
                } else if (AndroidUtil.isMatchEnd(rec.match.status)) {
                    this.matchMinute.setVisibility(View.INVISIBLE);
                    if (5 == rec.match.status) {
                        this.startTime.setText("完场");
                        this.startTime.setTextColor(this.outer.context.getResources().getColor(R.color.app_red));
                    } else {
                        this.startTime.setVisibility(View.INVISIBLE);
                        this.score.setText(AppResource.getString(this.outer.context, "match_list_status_" + rec.match.status));
                        this.score.setTextColor(this.outer.context.getResources().getColor(R.color.app_red));
                    }
                }
            }
            // Combat items show bet count, total win, max gain rate, bet amount, bet time, type
            // and handicap. They hide the tags, the title block and the expert level shown above.
            if (1 == rec.is_combat_recom) {
                this.handicapText.setVisibility(View.VISIBLE);
                this.combatContainer.setVisibility(View.VISIBLE);
                this.tagContainer.setVisibility(View.GONE);
                this.betMoney.setVisibility(View.VISIBLE);
                this.betCounter.setVisibility(View.VISIBLE);
                this.betTime.setVisibility(View.VISIBLE);
                this.inplayLabel.setVisibility(View.VISIBLE);
                this.lowerBlock.setVisibility(View.GONE);
                this.expertLevel.setVisibility(View.GONE);
                this.expertDivider.setVisibility(View.GONE);

                this.combatCount.setText(rec.combat_num + "次");
                this.totalWin.setText(rec.total_win);
                this.profitLabel.setText("盈利率:");
                this.profitRate.setText("" + rec.max_gain_rate);

                this.betLabel.setText("投注:");
                this.betMoney.setText(rec.bet_money);
                this.betTime.setText(rec.time_desc + "  投注");
                this.betType.setText(" · " + rec.bet_type);
                // The handicap is wrapped in parentheses only when present, so an empty one leaves
                // no stray brackets.
                if (StringUtil.isEmpty(rec.handicap)) {
                    this.handicapText.setText("");
                } else {
                    this.handicapText.setText("(" + rec.handicap + ")");
                }
                // is_inplay 0 gets the white-on-green label; any other value gets black text on a
                // transparent background.
                if (0 == rec.is_inplay) {
                    this.inplayLabel.setText("滚球");
                    this.inplayLabel.setBackgroundResource(R.drawable.btn_green_bg);
                    this.inplayLabel.setTextColor(this.outer.context.getResources().getColor(R.color.white));
                } else {
                    this.inplayLabel.setBackgroundResource(R.color.transparent);
                    this.inplayLabel.setTextColor(this.outer.context.getResources().getColor(R.color.black));
                    this.inplayLabel.setText("赛前");
                }
            } else {
                this.combatContainer.setVisibility(View.GONE);
                this.tagContainer.setVisibility(View.VISIBLE);
                this.handicapText.setVisibility(View.GONE);
                this.betMoney.setVisibility(View.GONE);
                this.betCounter.setVisibility(View.GONE);
                this.betTime.setVisibility(View.GONE);
                this.inplayLabel.setVisibility(View.GONE);
                // Non-combat items rebuild their tags on each bind, and an exception while
                // building stops the loop and is swallowed.
                this.tagContainer.removeAllViews();
                if (rec.new_tags != null) {
                    try {
                        for (MatchRecommendResponse.TagEntity tag : rec.new_tags) {
                            TextView textView = new TextView(this.outer.context);
                            textView.setText(tag.tag_name);
                            textView.setBackgroundResource((0 == tag.tag_type) ? R.drawable.homepage_hot_expert_lianhong_shape : R.drawable.recommend_expert_tag_ty_shape);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, 10, 0);
                            textView.setLayoutParams(layoutParams);
                            textView.setPadding(5, 0, 5, 0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            textView.setTextColor(this.outer.context.getResources().getColor(R.color.white));
                            this.tagContainer.addView(textView);
                        }
                    } catch (Exception e) {
                    }
                }
                this.profitLabel.setText(rec.tip_name);
                this.profitRate.setText(rec.tip);

                this.betLabel.setText(rec.time_desc + "  发布");
                // Range-checked, unlike the card row, so a type outside 1 to 4 shows an empty
                // label.
                if (0 < rec.recom_type && rec.recom_type < 5) {
                    this.betType.setText(this.outer.recomTypeNames[rec.recom_type - 1]);
                } else {
                    this.betType.setText("");
                }
            }

            // Uses the same badge rules as the card row. It then hides the price block and
            // handicap, and shows the forecast: bet type plus item for combat, forcast otherwise.
            if (isSettled(rec)) {
                this.handicapText.setVisibility(View.GONE);
                String text = "";
                int recomColor = R.drawable.btn_gray_bg;
                this.resultText.setVisibility(View.GONE);
                if (!(1 == rec.is_mj && 0 == rec.is_combat_recom)) {
                    if (10 == rec.status) {
                        if (1 == rec.recom_type || 4 == rec.recom_type) {
                            if (-1 == rec.is_hit) {
                                text = "输";
                                recomColor = R.drawable.match_recommend_final_result__shu_shape;
                            } else if (1 == rec.is_hit) {
                                text = "赢";
                                recomColor = R.drawable.match_recommend_final_result_ying_shape;
                            } else if (2 == rec.is_hit) {
                                text = "走";
                                recomColor = R.drawable.match_recommend_final_result_zou_shape;
                            }
                        } else {
                            // "3" or "3.5" picks the win shape and "0" or "0.5" the loss shape;
                            // anything else gets the third shape.
                            recomColor = !"3".equals(rec.result) && !"3.5".equals(rec.result) ? ("0".equals(rec.result) || "0.5".equals(rec.result)) ? R.drawable.match_recommend_final_result__shu_shape : R.drawable.match_recommend_final_result_zou_shape : R.drawable.match_recommend_final_result_ying_shape;
                            // Half values are replaced before whole ones, so "3.5" becomes its
                            // two-character label rather than a partly replaced string.
                            text = rec.result.replace("3.5", "赢半").replace("0.5", "输半").replace("3", "赢").replace("0", "输").replace("1", "走");
                        }
                    } else {
                        switch (rec.status) {
                            case -10:
                                text = "撤单";
                                break;
                            case 0:
                                text = "待审核";
                                break;
                            case 11:
                                text = "审核不通过";
                                break;
                            default:
                                recomColor = 0;
                                break;
                        }
                    }
                    if (!StringUtil.isEmpty(text) && text.length() <= 2) {
                        this.resultText.setText(text);
                        this.resultText.setBackgroundResource(recomColor);
                        this.resultText.setVisibility(View.VISIBLE);
                    }
                }
                this.priceBlock.setVisibility(View.INVISIBLE);
                this.forecastLabel.setText("推荐:");
                this.betType.setText(rec.is_combat_recom == 1 ? " · " + rec.bet_type + rec.bet_item : rec.forcast);
            } else {
                this.priceText.setTextColor(this.outer.context.getResources().getColor(R.color.yellow_fff000));
                this.resultText.setVisibility(View.GONE);
                this.priceText.setVisibility(View.VISIBLE);
                this.priceBlock.setVisibility(View.VISIBLE);
                // An own item shows a free label on blue or its fixed price in orange on a
                // transparent block, and reveals the forecast text.
                if (1 == rec.is_self) {
                    this.buyHint.setVisibility(View.GONE);
                    this.handicapText.setVisibility(View.GONE);
                    if (rec.price == 0) {
                    	this.priceText.setText("免费查看");
                        this.priceBlock.setBackgroundResource(R.drawable.btn_blue_bg);
                        
                    } else {
                    	this.priceText.setText("定价：" + rec.price + "钻");
                    	this.priceText.setTextColor(this.outer.context.getResources().getColor(R.color.app_orange_money));
                        this.priceBlock.setBackgroundResource(R.color.transparent);
                        
                    }
                    this.forecastLabel.setText("推荐:");
                    this.betType.setText(rec.is_combat_recom == 1 ? " · " + rec.bet_type + rec.bet_item : rec.forcast);
                } else {
                    // For an unbought item, betType keeps the type or bet name set above instead
                    // of the forecast, so the pick stays hidden until purchase.
                    if (0 == rec.is_bought) {
                        //未支付，显示价格
                        this.priceText.setVisibility(View.VISIBLE);
                        this.priceText.setTextColor(this.outer.context.getResources().getColor(R.color.yellow_fff000));
                        
                        if (rec.price == 0) {
                            this.priceText.setText("免费查看");
                            this.buyHint.setVisibility(View.GONE);
                            this.priceBlock.setBackgroundResource(R.drawable.btn_blue_bg);
                            
                        } else {
                            this.priceText.setText(rec.price + "钻");
                            this.buyHint.setVisibility(View.VISIBLE);
                            this.priceBlock.setBackgroundResource(R.drawable.btn_orange_bg);
                        }
                        this.forecastLabel.setText("类型");
                    } else {
                        // A bought item shows the forecast; a price of 0 keeps the free label on
                        // blue, and a paid one shows the subscribed label on gray.
                        if (0 == rec.price) {
                            //免费推荐
                            this.priceText.setVisibility(View.VISIBLE);
                            this.priceText.setTextColor(this.outer.context.getResources().getColor(R.color.yellow_fff000));
                            this.priceText.setText("免费查看");
                            this.buyHint.setVisibility(View.GONE);
                            this.priceBlock.setBackgroundResource(R.drawable.btn_blue_bg);
                        } else {
                            //付费推荐，显示已定阅
                            this.buyHint.setVisibility(View.GONE);
                            this.priceText.setVisibility(View.VISIBLE);
                            this.priceText.setTextColor(this.outer.context.getResources().getColor(R.color.gray_333));
                            this.priceText.setText("已订阅");
                            this.priceBlock.setBackgroundResource(R.drawable.btn_gray_bg);
                        }
                        this.handicapText.setVisibility(View.GONE);
                        this.forecastLabel.setText("推荐:");
                        this.betType.setText(rec.is_combat_recom == 1 ? " · " + rec.bet_type + rec.bet_item : rec.forcast);

                    }
                }

            }

        }
    }

}

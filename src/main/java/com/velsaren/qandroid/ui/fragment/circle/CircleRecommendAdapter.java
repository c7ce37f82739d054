/*
 * Binds recommendation records to list rows that show league, teams, score, kickoff, result and
 * viewing price. Row taps go to the detail screen, the login screen or a purchase flow. Taps that
 * need payment reuse one lazily created BindToastDialog. Its listener (BuyConfirmCallback,
 * RechargeCallback or BuyDiamondCallback) calls back into buyRecommend, updateBuyDialog and
 * dismissBuyDialog. buyRecommend posts the purchase asynchronously, and handleBuyError maps
 * returned error codes to UI actions. The context must be an Activity, because the dialog helpers
 * cast it to one, and the subscribed flag changes both the price label and tap routing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.RecommendDatas;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.BindToastDialog.SelectorType;
import com.velsaren.widget.LoadingDialog3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CircleRecommendAdapter extends BaseListAdapter<RecommendDatas> implements
        AdapterView.OnItemClickListener {
    /**
     * Shared purchase/recharge dialog, created on first need; its type and listener are set again
     * before each show, and the callback classes read it directly for the selected coupon.
     */
    BindToastDialog dialog;
    String defaultItemType;
    /**
     * Optional and null-checked before each use; asked to reload the list after some purchase
     * error codes.
     */
    ListListener listener;
    /**
     * Must be an Activity for dismissBuyDialog and updateBuyDialog; a null context turns most
     * methods here into no-ops.
     */
    Context context;
    /**
     * Created lazily and reused by showToast to display one-line messages.
     */
    private LoadingDialog3 loadingDialog;
    /**
     * Used only to subtract header rows from tap positions; when null, every tap is ignored.
     */
    private ListView listView;
    /**
     * When true, taps on unfinished matches open details without a purchase, and the subscribed
     * price label is never shown.
     */
    private boolean subscribed;
    /**
     * Coupon id last read from the dialog in buyRecommend; cleared at the start of each row tap.
     */
    private String itemType;

    // Handles error codes returned when buying a recommendation
    void handleBuyError(int code, String recomId) {
        // Codes fall into groups: 1509 and 1304 show their mapped message and reload the list;
        // 1510, 1307 and 1308 reload the list and open details; 1104 logs out; 1301 opens the
        // recharge dialog; any other code uses the generic lookup.
        if (1509 != code && 1304 != code) {
            if (1510 != code && 1307 != code && 1308 != code) {
                if (1104 == code) {
                    // Clears the stored token before logging out, so later taps see no token and
                    // route to login; the logout action is then broadcast through
                    // AndroidUtil.sendReceiver.
                    Config.setAccessToken(null);
                    Config.loginOut();
                    AndroidUtil.sendReceiver(this.context, "com.velsaren.qandroid.loginout.success");
                    showToast("用户登录已过期,请重新登录");
                    if (this.context != null) {
                        this.context.startActivity(new Intent(this.context, LoginIndexActivity.class));
                    }
                } else if (1301 == code) {
                    // Closes the purchase dialog before reusing the same instance as a recharge
                    // prompt; the type is set again because an existing dialog may still carry a
                    // buy type.
                    dismissBuyDialog();
                    if (this.dialog == null) {
                        this.dialog = new BindToastDialog(this.context, SelectorType.RECHARGE);
                    }
                    this.dialog.setType(SelectorType.RECHARGE);
                    this.dialog.setListener(new BuyDiamondCallback(this));
                    this.dialog.show();
                } else {
                    // Looks up a string resource named error_ plus the code, e.g. code 1400 reads
                    // error_1400; an empty result falls back to the generic server-error text.
                    String message = AppResource.getString(this.context, "error_" + code);
                    showToast(StringUtil.isEmpty(message) ? "访问服务器异常" : message);
                }
            } else {
                if (this.listener != null) {
                    this.listener.onListRefresh();
                }
                // Passing an empty jinbi means no jinbi extra is attached.
                openRecommendInfo(recomId, "");
            }
        } else {
            // The message comes straight from the error_ resource, with no fallback text.
            showToast(AppResource.getString(this.context, "error_" + code));
            if (this.listener != null) {
                this.listener.onListRefresh();
            }
        }
    }

    /**
     * listView may be null; onItemClick then ignores every tap.
     */
    public CircleRecommendAdapter(Context context, ListView listView) {
        super(context);
        this.defaultItemType = "";
        this.subscribed = false;
        this.itemType = "";
        this.context = context;
        this.listView = listView;
    }

    /**
     * A null list is ignored and the old rows stay; otherwise the item list is replaced in place
     * and the view refreshed.
     */
    public final void setItems(List<RecommendDatas> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public final void setSubscribed(boolean z) {
        this.subscribed = z;
    }

    public final void setListener(ListListener listener) {
        this.listener = listener;
    }

    /**
     * Recycles rows through a ViewHolder kept in the view tag, resets every field, then fills it
     * from item i; any exception is logged and the partly filled row is still returned.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        try {
            if (view == null) {
                // Inflated without a parent view group, so the ListView supplies no root for
                // layout params.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_recommend_frag_lv_item, null);
                viewHolder = new ViewHolder();
                if (view != null) {
                    viewHolder.leftName = (TextView) view.findViewById(R.id.league_nameTv);
                    viewHolder.homeName = (TextView) view.findViewById(R.id.home_team_nameTv);
                    viewHolder.guestName = (TextView) view.findViewById(R.id.guest_team_nameTv);
                    viewHolder.scoreText = (TextView) view.findViewById(R.id.scoreTv);
                    viewHolder.topCount = (TextView) view.findViewById(R.id.praiseTv);
                    viewHolder.stepCount = (TextView) view.findViewById(R.id.noPraiseTv);
                    viewHolder.timeDesc = (TextView) view.findViewById(R.id.releaseTimeTv);
                    viewHolder.dateText = (TextView) view.findViewById(R.id.month_dayTv);
                    viewHolder.timeText = (TextView) view.findViewById(R.id.timeTv);
                    viewHolder.typeText = (TextView) view.findViewById(R.id.recommendHandicapTv);
                    viewHolder.resultText = (TextView) view.findViewById(R.id.resultTv);
                    viewHolder.priceText = (TextView) view.findViewById(R.id.checkTv);
                    viewHolder.essenceIcon = (ImageView) view.findViewById(R.id.isRecommendIv);
                }
                // Storing the holder on the row lets a recycled row skip the findViewById lookups.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // A recycled row keeps the previous item's text, colors and badge, and fields set only
            // under some conditions below would otherwise carry over to another item.
            if (viewHolder != null && this.context != null) {
                viewHolder.leftName.setText("");
                viewHolder.homeName.setText("");
                viewHolder.guestName.setText("");
                viewHolder.scoreText.setText("");
                viewHolder.topCount.setText("0");
                viewHolder.stepCount.setText("0");
                viewHolder.timeDesc.setText("");
                viewHolder.dateText.setText("");
                viewHolder.timeText.setText("");
                viewHolder.resultText.setText("");
                viewHolder.resultText.setTextColor(this.context.getResources().getColor(R.color.white));
                viewHolder.resultText.setBackgroundResource(R.color.white);
                viewHolder.priceText.setText("");
                viewHolder.priceText.setTextColor(this.context.getResources().getColor(R.color.orange_color_ff9700));
                viewHolder.essenceIcon.setVisibility(View.GONE);
            }
            RecommendDatas recommendDatas = this.items.get(i);
            if (!(this.context == null || recommendDatas == null || viewHolder == null)) {
                // Counts are shown in brackets, e.g. top_num 12 shows (12), replacing the 0 set
                // during reset.
                viewHolder.topCount.setText("(" + recommendDatas.top_num + ")");
                viewHolder.stepCount.setText("(" + recommendDatas.step_num + ")");
                // recom_type picks the result source: type 1 uses the integer is_hit, types 2 and
                // 3 use the string result; any other type sets neither the type nor the result
                // label.
                if (1 == recommendDatas.recom_type) {
                    viewHolder.typeText.setText("竞彩单关");
                    if (!(this.context == null || recommendDatas == null || viewHolder == null)) {
                        // is_hit 1, -1 and 2 map to win, loss and push labels on red, gray and
                        // green; 0 shows the review status instead, and other values leave the
                        // label blank.
                        if (1 == recommendDatas.is_hit) {
                            viewHolder.resultText.setText("赢");
                            viewHolder.resultText.setBackgroundResource(R.color.red_ff5151);
                        } else if (-1 == recommendDatas.is_hit) {
                            viewHolder.resultText.setText("输");
                            viewHolder.resultText.setBackgroundResource(R.color.gray_ccc);
                        } else if (2 == recommendDatas.is_hit) {
                            viewHolder.resultText.setText("走");
                            viewHolder.resultText.setBackgroundResource(R.color.green_65ba69);
                        } else if (recommendDatas.is_hit == 0) {
                            setStatusText(recommendDatas, viewHolder);
                        }
                    }
                } else if (2 == recommendDatas.recom_type) {
                    viewHolder.typeText.setText("亚盘");
                    if (!(recommendDatas == null || viewHolder == null)) {
                        // result codes: 3 win, 3.5 half win, 1 push, 0.5 half loss, 0 loss; an
                        // unrecognised nonempty value leaves the label blank, and an empty one
                        // shows the review status.
                        if (!StringUtil.isEmpty(recommendDatas.result)) {
                            if ("3".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("赢");
                                viewHolder.resultText.setBackgroundResource(R.color.red_ff5151);
                            } else if ("3.5".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("赢半");
                                viewHolder.resultText.setBackgroundResource(R.color.red_ff5151);
                            } else if ("1".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("走");
                                viewHolder.resultText.setBackgroundResource(R.color.green_65ba69);
                            } else if ("0.5".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("输半");
                                viewHolder.resultText.setBackgroundResource(R.color.gray_ccc);
                            } else if ("0".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("输");
                                viewHolder.resultText.setBackgroundResource(R.color.gray_ccc);
                            }
                        } else {
                            setStatusText(recommendDatas, viewHolder);
                        }
                    }
                } else if (3 == recommendDatas.recom_type) {
                    viewHolder.typeText.setText("大小球");
                    if (!(recommendDatas == null || viewHolder == null)) {
                        // Same mapping as the type 2 branch above.
                        if (!StringUtil.isEmpty(recommendDatas.result)) {
                            if ("3".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("赢");
                                viewHolder.resultText.setBackgroundResource(R.color.red_ff5151);
                            } else if ("3.5".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("赢半");
                                viewHolder.resultText.setBackgroundResource(R.color.red_ff5151);
                            } else if ("1".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("走");
                                viewHolder.resultText.setBackgroundResource(R.color.green_65ba69);
                            } else if ("0.5".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("输半");
                                viewHolder.resultText.setBackgroundResource(R.color.gray_ccc);
                            } else if ("0".equals(recommendDatas.result)) {
                                viewHolder.resultText.setText("输");
                                viewHolder.resultText.setBackgroundResource(R.color.gray_ccc);
                            }
                        } else {
                            setStatusText(recommendDatas, viewHolder);
                        }
                    }
                }
                if (!StringUtil.isEmpty(recommendDatas.time_desc)) {
                    viewHolder.timeDesc.setText(recommendDatas.time_desc);
                }
                // Without match data the row stops here, so price, essence badge, teams, score and
                // time keep their reset blanks.
                if (recommendDatas.match == null) {
                    return view;
                }
                // For an ended match, only a bought, paid item outside subscribed mode shows the
                // subscribed label. For an unfinished match, price 0 shows the free label;
                // otherwise the diamond price is shown unless the item is bought.
                if (AndroidUtil.isMatchEnd(recommendDatas.match.status)) {
                    if (!this.subscribed && 1 == recommendDatas.is_bought && recommendDatas.price != 0) {
                        viewHolder.priceText.setText("已订阅");
                        viewHolder.priceText.setTextColor(this.context.getResources().getColor(R.color.gray_999));
                    } else {
                        viewHolder.priceText.setText("");
                    }
                } else if (recommendDatas.price == 0) {
                    viewHolder.priceText.setText("免费查看");
                    viewHolder.priceText.setTextColor(this.context.getResources().getColor(R.color.orange_color_ff9700));
                } else {
                    // E.g. price 20, not bought and not subscribed shows 20钻查看 in red; the same
                    // item already bought shows the subscribed label in gray.
                    if (this.subscribed || 1 != recommendDatas.is_bought) {
                        viewHolder.priceText.setText(recommendDatas.price + "钻查看");
                        viewHolder.priceText.setTextColor(this.context.getResources().getColor(R.color.red_f34235));
                    } else {
                        viewHolder.priceText.setText("已订阅");
                        viewHolder.priceText.setTextColor(this.context.getResources().getColor(R.color.gray_999));
                    }
                    // An unbought item whose result is already known gets no price label, e.g.
                    // type 1 with is_hit -1, or type 2 with result 0.5.
                    if (1 == recommendDatas.recom_type && (1 != recommendDatas.is_bought && recommendDatas.is_hit != 0)) {
                        viewHolder.priceText.setText("");
                    } else if (1 != recommendDatas.recom_type && (1 != recommendDatas.is_bought && !StringUtil.isEmpty(recommendDatas.result))) {
                        viewHolder.priceText.setText("");
                    }
                }
                if (1 == recommendDatas.is_essence) {
                    viewHolder.essenceIcon.setVisibility(View.VISIBLE);
                }
                MatchsEntity matchsEntity = recommendDatas.match;
                // Only a seven-character value containing # is passed to Color.parseColor, e.g.
                // #33AAFF; other values would make parseColor throw.
                if (!StringUtil.isEmpty(matchsEntity.l_style) && matchsEntity.l_style.contains("#") && matchsEntity.l_style.length() == 7) {
                    viewHolder.leftName.setTextColor(Color.parseColor(matchsEntity.l_style));
                }
                viewHolder.leftName.setText(matchsEntity.l_name);
                viewHolder.homeName.setText(matchsEntity.h_name);
                viewHolder.guestName.setText(matchsEntity.g_name);
                // Unfinished matches, and status 5 even though isMatchEnd counts it as ended, show
                // h_score：g_score, or " - " when either score is empty. Other ended statuses show
                // a status string for 6, 7, 11 or 12 in red and stay blank otherwise.
                if (!AndroidUtil.isMatchEnd(matchsEntity.status) || matchsEntity.status == 5) {
                    viewHolder.scoreText.setTextColor(this.context.getResources().getColor(R.color.gray_333));
                    if (StringUtil.isEmpty(matchsEntity.h_score) || StringUtil.isEmpty(matchsEntity.g_score)) {
                        viewHolder.scoreText.setText(" - ");
                    } else {
                        viewHolder.scoreText.setText(matchsEntity.h_score + "：" + matchsEntity.g_score);
                    }
                } else {
                    if (12 == matchsEntity.status) {
                        viewHolder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_12));
                    }
                    if (11 == matchsEntity.status) {
                        viewHolder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_11));
                    }
                    if (7 == matchsEntity.status) {
                        viewHolder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_7));
                    }
                    if (6 == matchsEntity.status) {
                        viewHolder.scoreText.setText(this.context.getResources().getString(R.string.match_list_status_6));
                    }
                    viewHolder.scoreText.setTextColor(this.context.getResources().getColor(R.color.app_red));
                }
                if (matchsEntity.m_time != null) {
                    // For a value shaped like yyyy-MM-dd HH:mm:ss, characters 5-10 give MM-dd and
                    // 11-16 give HH:mm; a value of 16 characters or fewer is shown whole in both
                    // fields.
                    viewHolder.dateText.setText(matchsEntity.m_time.length() > 16 ? matchsEntity.m_time.substring(5, 10) : matchsEntity.m_time);
                    viewHolder.timeText.setText(matchsEntity.m_time.length() > 16 ? matchsEntity.m_time.substring(11, 16) : matchsEntity.m_time);
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed so one bad item cannot crash the list; the row is returned
            // with whatever was set before the failure.
            Log.e("MyRecommendAdapter", "getView->" + e.getMessage());
        }
        return view;
    }

    /**
     * Shows the review status in gray when no result is available: 0, -10 and 11 map to pending,
     * withdrawn and rejected labels; an empty status changes nothing, and any other value only
     * changes the color.
     */
    private void setStatusText(RecommendDatas recommendDatas, ViewHolder viewHolder) {
        if (this.context != null && recommendDatas != null && viewHolder != null && !StringUtil.isEmpty(recommendDatas.status)) {
            viewHolder.resultText.setTextColor(this.context.getResources().getColor(R.color.gray_666));
            if ("0".equals(recommendDatas.status)) {
                viewHolder.resultText.setText("(待审核)");
            } else if ("-10".equals(recommendDatas.status)) {
                viewHolder.resultText.setText("撤单");
            } else if ("11".equals(recommendDatas.status)) {
                viewHolder.resultText.setText("审核不通过");
            }
        }
    }

    /**
     * Tap routing runs in this order: an ended match opens details even when logged out; no token
     * opens login; an own recommendation or subscribed mode opens details; an unsettled, unbought
     * item starts the purchase flow; everything else opens details.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            if (this.listView != null) {
                this.itemType = "";
                // Positions include header rows, e.g. one header and a tap at position 3 selects
                // item 2; a tap on a header gives a negative index, which the checks below reject.
                int headerViewsCount = i - this.listView.getHeaderViewsCount();
                if (this.context != null && this.items != null && this.items.size() != 0 && headerViewsCount >= 0 && headerViewsCount < this.items.size() && this.items.get(headerViewsCount) != null && !StringUtil.isEmpty(this.items.get(headerViewsCount).recom_id)) {
                    RecommendDatas recommendDatas = this.items.get(headerViewsCount);
                    if (recommendDatas.match != null && AndroidUtil.isMatchEnd(recommendDatas.match.status)) {
                        openRecommendInfo(recommendDatas.recom_id, "");
                    } else if (StringUtil.isEmpty(Config.getAccessToken())) {
                        this.context.startActivity(new Intent(this.context, LoginIndexActivity.class));
                        showToast("请先登录");
                    } else if (1 == recommendDatas.is_self) {
                        openRecommendInfo(recommendDatas.recom_id, "");
                    } else if (this.subscribed) {
                        openRecommendInfo(recommendDatas.recom_id, "");
                    } else if (StringUtil.isEmpty(recommendDatas.result) && 1 != recommendDatas.is_bought && recommendDatas.is_hit == 0) {
                        if (recommendDatas.match == null) {
                            return;
                        }
                        // Free items are bought at once, with the flag that sends no coupon, and
                        // without showing a dialog.
                        if (recommendDatas.price == 0) {
                            buyRecommend(recommendDatas.recom_id, true);
                            return;
                        }
                        JSON userInfo = Config.getUserInfo();
                        // The balance comes from the cached user info key diamend; if the user
                        // info or that key is missing, the tap does nothing.
                        if (userInfo != null && userInfo.getInteger("diamend") != null) {
                            int intValue = userInfo.getInteger("diamend").intValue();
                            // E.g. a balance of 30 and a price of 20 shows the buy confirmation; a
                            // balance of 15 shows the recharge prompt instead.
                            if (intValue >= recommendDatas.price) {
                                int i2 = recommendDatas.price;
                                String str = recommendDatas.recom_id;
                                if (userInfo != null) {
                                    if (this.dialog == null) {
                                        this.dialog = new BindToastDialog(this.context, SelectorType.BUYRECOMMEND);
                                    }
                                    String str2 = userInfo.get("nick_name");
                                    this.dialog.setType(SelectorType.BUYRECOMMEND);
                                    // Clears any loading state left on the reused dialog by an
                                    // earlier purchase before showing it.
                                    updateBuyDialog(false);
                                    this.dialog.showInfo(false, str2, intValue + "钻");
                                    this.dialog.setTitleText("本场推荐" + i2 + "钻,是否购买？");
                                    // Loads coupons for this price so one can be picked;
                                    // buyRecommend later reads the selected coupon id from the
                                    // dialog.
                                    this.dialog.loadCoupons(i2, false);
                                    this.dialog.setListener(new BuyConfirmCallback(this, str));
                                    this.dialog.show();
                                    return;
                                }
                                return;
                            }
                            int i3 = recommendDatas.price;
                            String str3 = recommendDatas.recom_id;
                            if (userInfo != null) {
                                if (this.dialog == null) {
                                    this.dialog = new BindToastDialog(this.context, SelectorType.BUYRECOMMEND);
                                }
                                String str4 = userInfo.get("nick_name");
                                // A newly created dialog starts as BUYRECOMMEND, so the recharge
                                // type is set explicitly here.
                                this.dialog.setType(SelectorType.RECHARGERECOMMEND);
                                updateBuyDialog(false);
                                this.dialog.showInfo(false, str4, intValue + "钻");
                                this.dialog.setTitleText("您的余额不足，请充值!");
                                this.dialog.loadCoupons(i3, false);
                                // rechargeOnly false lets RechargeCallback buy directly when a
                                // coupon is selected, instead of opening the top-up page.
                                this.dialog.setListener(new RechargeCallback(this, false, str3));
                                this.dialog.show();
                            }
                        }
                    } else {
                        openRecommendInfo(recommendDatas.recom_id, "");
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MyRecommentFragment", "onItemClick->" + e.getMessage());
        }
    }

    /**
     * The jinbi extra is attached only when nonempty; recom_id is always attached.
     */
    void openRecommendInfo(String recomId, String jinbi) {
        if (this.context != null) {
            Intent intent = new Intent(this.context, BloggerRecommendInfoActivity.class);
            if (!StringUtil.isEmpty(jinbi)) {
                intent.putExtra("jinbi", jinbi);
            }
            intent.putExtra("recom_id", recomId);
            this.context.startActivity(intent);
        }
    }

    /**
     * Sends the purchase for recommendation str; z true buys without a coupon, as for free items.
     * Without a token, no request is sent: the login screen opens and the dialog is closed.
     */
    void buyRecommend(String str, boolean z) {
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            if (this.context != null) {
                if (this.loadingDialog == null) {
                    this.loadingDialog = new LoadingDialog3(this.context);
                }
                this.loadingDialog.setMessage("请先登录");
                this.context.startActivity(new Intent(this.context, LoginIndexActivity.class));
                dismissBuyDialog();
            }
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("access_token", Config.getAccessToken());
        hashMap.put("recom_id", str);
        if (this.dialog != null) {
            // Reads the coupon choice even when z is true and stores it in itemType.
            this.itemType = this.dialog.getSelectedCouponId();
        }
        // item_type is empty when there is no dialog, no coupon is selected, or z is true; e.g. a
        // confirmed paid purchase with coupon id c1 selected sends c1.
        if (this.dialog == null || StringUtil.isEmpty(this.itemType) || z) {
            hashMap.put("item_type", "");
        } else {
            hashMap.put("item_type", this.itemType);
        }
        // The reply goes to BuyRecommendCallback, which is given the id and the z flag.
        OkHttpClientManager.postAsyn(this.context, "/app-web/api/recom/buy_recom", new BuyRecommendCallback(this, str, z), BuyRecommendResponse.class, hashMap);
    }

    /**
     * Messages appear in the shared LoadingDialog3 rather than a Toast; nothing happens when the
     * context is null.
     */
    void showToast(String message) {
        if (this.context != null) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog3(this.context);
            }
            this.loadingDialog.setMessage(message);
            this.loadingDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, and skips the call while the Activity is finishing.
     */
    final void dismissBuyDialog() {
        if (this.dialog != null && this.dialog.isShowing() && this.context != null && !((Activity) this.context).isFinishing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * z true switches a showing dialog to its loading state while a purchase runs; z false hides
     * loading whether or not the dialog is showing, as done before each reuse.
     */
    void updateBuyDialog(boolean z) {
        if (z) {
            if (this.dialog != null && this.dialog.isShowing() && this.context != null && !((Activity) this.context).isFinishing()) {
                this.dialog.showLoading();
            }
            return;
        }
        if (this.dialog != null && this.context != null && !((Activity) this.context).isFinishing()) {
            this.dialog.hideLoading();
        }
    }

    /**
     * Implemented by the host; the adapter calls onListRefresh after some purchase error codes.
     */
    interface ListListener {
        void refreshUserData();

        void onListRefresh();
    }

    /**
     * Caches one row's views; getView stores it in the row tag.
     */
    final class ViewHolder {
        TextView guestName;
        TextView homeName;
        ImageView essenceIcon;
        TextView leftName;
        TextView priceText;
        TextView resultText;
        TextView scoreText;
        TextView stepCount;
        TextView timeDesc;
        TextView dateText;
        TextView timeText;
        TextView topCount;
        TextView typeText;
    }
}

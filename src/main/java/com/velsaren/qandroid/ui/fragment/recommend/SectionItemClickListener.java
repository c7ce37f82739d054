/*
 * Handles taps on match rows. It checks the section and position against the adapter's data, then
 * either opens the match detail screen or starts a purchase. Finished matches, and rows that are
 * not for sale or already bought, go straight to detail. For a row that is for sale and not yet
 * bought, it requires a login, reads the cached diamond balance, and sets up the adapter's shared
 * dialog either as a buy prompt wired to DiamondBuyCallback or as a recharge prompt wired to
 * RechargeDialogCallback. Any exception is logged and swallowed.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.JiepanResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.PinnedHeaderListView;

class SectionItemClickListener extends PinnedHeaderListView.HeaderItemClickListener {

    private RecommendAdapter adapter;

    SectionItemClickListener(RecommendAdapter adapter, int headerViewsCount) {
        super(headerViewsCount);
        this.adapter = adapter;
    }

    @Override
    public void onSectionItemClick(int section, int position, long id) {
        Log.e("onItemClick", "section-->" + section + "position-->" + position);
        try {
            // Returns silently for id -1, a missing list view, empty data, or an out-of-range
            // section or position, so the get below stays within bounds.
            if (adapter.headerListView == null || -1 == id || adapter.sectionItems == null || adapter.sectionKeys == null
                    || adapter.sectionTitles == null || adapter.sectionItems.size() == 0 || section < 0
                    || section >= adapter.sectionKeys.size() || position < 0
                    || position >= adapter.sectionItems.get(adapter.sectionKeys.get(section)).size()) {
                return;
            }
            JiepanResponse.QrySrvJpMatchs.JiepanDatas data = adapter.sectionItems.get(adapter.sectionKeys.get(section)).get(position);

            // Rows without a match or a match id are ignored, since every later path needs the id.
            if (data == null || data.match == null || StringUtil.isEmpty(data.match.m_id)) {
                return;
            }
            // A match that AndroidUtil.isMatchEnd reports as finished opens detail even if it is
            // still for sale.
            if (AndroidUtil.isMatchEnd(data.match.status)) {
                adapter.openMatchDetail(data.match.m_id);
                return;
            }

            // A purchase starts only when is_select is 1 and is_bought is not 1. For example,
            // is_select 1 with is_bought 1 goes to the else branch and opens detail.
            if (1 == data.is_select && 1 != data.is_bought) {
                // Without a token the login screen opens and the message is shown; no dialog
                // appears.
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    adapter.context.startActivity(new Intent(adapter.context, LoginIndexActivity.class));
                    adapter.showToast("请先登录");
                    return;
                }
                String nickName;
                int assets;
                String message;
                JSON cache = Config.getUserInfo();
                // Without a cached user, or without a diamend value in it, the tap does nothing.
                if (cache == null || cache.getInteger("diamend") == null) {
                    return;
                }
                assets = cache.getInteger("diamend");
                // An equal balance counts as enough. A balance of 50 for a price of 30 shows the
                // buy prompt, while a balance of 20 shows the recharge prompt.
                if (assets >= data.price) {
                    if (cache != null) {
                        // The dialog is created once and retyped on each tap, so one instance
                        // serves both the buy and recharge prompts.
                        if (adapter.dialog == null) {
                            // 购买对话框
                            adapter.dialog = new BindToastDialog(adapter.context, BindToastDialog.SelectorType.BUYRECOMMEND);
                        }
                        nickName = cache.get("nick_name");
                        adapter.dialog.setType(BindToastDialog.SelectorType.BUYRECOMMEND);

                        // Clears any loading state left from an earlier purchase before the
                        // balance and title are shown.
                        adapter.setLoading(false);
                        adapter.dialog.showInfo(false, nickName, assets + "钻");

                        adapter.dialog.setTitleText("本场推荐" + data.price + "钻,是否购买？");
                        adapter.dialog.loadCoupons(data.price, true);
                        // The listener captures this row's price, package id and match id, which
                        // DiamondBuyCallback posts when the user confirms.
                        adapter.dialog.setListener(new DiamondBuyCallback(adapter, data.price, data.package_id, data.match.m_id));
                        adapter.dialog.show();

                    }
                } else {
                    if (cache != null) {
                        if (adapter.dialog == null) {
                            //购买对话框
                            adapter.dialog = new BindToastDialog(adapter.context, BindToastDialog.SelectorType.BUYRECOMMEND);
                        }
                        nickName = cache.get("nick_name");
                        // Retyped to RECHARGERECOMMEND even when the dialog was just created as
                        // BUYRECOMMEND.
                        adapter.dialog.setType(BindToastDialog.SelectorType.RECHARGERECOMMEND);
                        message = "您的余额不足，请充值!";
                        adapter.setLoading(false);
                        adapter.dialog.showInfo(false, nickName, assets + "钻");

                        adapter.dialog.setTitleText(message);
                        adapter.dialog.loadCoupons(data.price, true);
                        // Confirming this prompt opens the recharge page instead of buying.
                        adapter.dialog.setListener(new RechargeDialogCallback(adapter));
                        adapter.dialog.show();
                    }
                }

            } else {
                // Rows that are not for sale or are already bought open detail directly.
                adapter.openMatchDetail(data.match.m_id);
            }

        } catch (Exception e) {
            Log.e("JiepanFragmentLvAdapter", "onItemClick-->" + e.getMessage());
        }
    }

}

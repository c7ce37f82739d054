/*
 * Shows one match's recommendation list with a footer row and an empty-state panel. initViews
 * reads match_id and status_cd from the host activity's intent, builds the adapter over recomList
 * and registers receivers for the login and logout broadcasts. loadData reloads user data and
 * coupons and sends the recommendations request. The reply reaches onResponse or onLoadError, and
 * both end in updateEmptyState, which shows either the empty panel or the footer depending on the
 * adapter's row count. onDestroyView unregisters the receivers and drops the list, adapter and
 * activity references.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.qandroid.R;
import android.content.BroadcastReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchRecommendFragment extends BaseDetailFragment {
   private MatchRecommendAdapter adapter;
   private List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recomList = new ArrayList();
   private ListView listView;
   private String matchId;
   /**
    * Starts at 1, but initViews always overwrites it and falls back to 0 when the intent has no
    * status_cd extra.
    */
   private int statusCd = 1;
   /**
    * Package-visible; isListAtTop treats 0, which is also the field's default, as the list being
    * at its top.
    */
   int firstVisibleItem;
   private BroadcastReceiver loginReceiver;
   private BroadcastReceiver loginoutReceiver;
   private View footerView;
   private RelativeLayout emptyLayout;
   private TextView emptyText;

   @Override
   public final int getLayoutId() {
      return R.layout.match_recommend_frag;
   }

   @Override
   protected final void onResponse(Object result) {
      MatchRecommendResponse response = (MatchRecommendResponse)result;
      if(response != null && response.result_code == 0 && response.qry_match_recoms != null) {
         if(this.adapter != null) {
            // The forecast is handed to the adapter together with the rows instead of being placed
            // in a separate header view.
            this.adapter.updateData(response.qry_match_recoms.recoms, response.qry_match_recoms.forcast, false);
         }

         this.updateEmptyState();
      } else {
         this.updateEmptyState();
         return;
      }
   }

   @Override
   protected final boolean onLoadError(Exception exception) {
      this.updateEmptyState();
      return super.onLoadError(exception);
   }

   private void updateEmptyState() {
      // Every view and the adapter must exist and the activity must still be running. A reply that
      // lands after onDestroyView has nulled activity and adapter therefore changes nothing.
      if(this.activity != null && !this.activity.isFinishing() && this.emptyLayout != null && this.emptyText != null && this.footerView != null && this.adapter != null) {
         if(this.adapter.getCount() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText("暂无推荐");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.emptyLayout.getLayoutParams();
            // The empty panel fills the screen minus a fixed 230dp. For example, with screenHeight
            // 1920 and dp2px returning 460, the panel is 1460 pixels tall.
            layoutParams.height = this.screenHeight - AndroidUtil.dp2px(this.activity, 230.0F);
            this.emptyLayout.setLayoutParams(layoutParams);
            // The footer is hidden while the empty panel shows and shown otherwise, so exactly one
            // of the two is visible.
            this.footerView.setVisibility(View.GONE);
         } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.footerView.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public final void initViews() {
      this.emptyText = (TextView)this.findView(R.id.noDataView);
      this.emptyLayout = (RelativeLayout)this.findView(R.id.noDataRl);
      this.listView = (ListView)this.findView(R.id.listView);
      this.statusCd = this.getActivity().getIntent().getIntExtra("status_cd", 0);
      this.matchId = this.getActivity().getIntent().getStringExtra("match_id");
      this.adapter = new MatchRecommendAdapter(this.activity, this.recomList, this.statusCd, false);
      this.adapter.setMatchId(this.matchId);
      // The footer is created only when both activity and listView exist; without it,
      // updateEmptyState does nothing.
      if(this.activity != null && this.listView != null) {
         this.footerView = LayoutInflater.from(this.activity).inflate(R.layout.match_shikuang_footview, null);
         this.listView.addFooterView(this.footerView);
      }

      // addFooterView runs before setAdapter, which is the order older ListView versions require.
      this.listView.setAdapter(this.adapter);
      this.listView.setFocusable(false);
      // The adapter also serves as the item click listener, so it handles row taps.
      this.listView.setOnItemClickListener(this.adapter);
      if(this.adapter != null) {
         this.adapter.setListener(new FragmentRecommendHostCallback(this));
         this.listView.setOnScrollListener(new MatchRecommendScrollListener(this));
      }

      if(this.activity != null && !this.activity.isFinishing()) {
         // Receivers are registered only while the activity is alive. The returned instances are
         // kept so onDestroyView can unregister them.
         this.loginReceiver = AndroidUtil.registerReceiver(this.activity, "com.velsaren.qandroid.login.success", new CouponRefreshReceiver(this));
         this.loginoutReceiver = AndroidUtil.registerReceiver(this.activity, "com.velsaren.qandroid.loginout.success", new RecommendRefreshReceiver(this));
      }

   }

   public final boolean isListAtTop() {
      return this.firstVisibleItem == 0;
   }

   public final void scrollToTop(int position) {
      this.listView.setSelection(0);
   }

   @Override
   public final void loadData() {
      // Clears the inherited active flag before a new load starts, then starts the user data and
      // coupon loads alongside the request.
      this.active = false;
      AndroidUtil.loadUserData(this.activity);
      AndroidUtil.loadCoupons();
      this.requestRecommendations();
   }

   @Override
   public final void onDestroyView() {
      if(this.loginReceiver != null) {
         AndroidUtil.unregisterReceiver(this.activity, this.loginReceiver);
      }

      if(this.loginoutReceiver != null) {
         AndroidUtil.unregisterReceiver(this.activity, this.loginoutReceiver);
      }

      // The receivers are unregistered first because unregistering needs the activity, which is
      // nulled here afterwards.
      this.recomList = null;
      this.adapter = null;
      this.activity = null;
      super.onDestroyView();
   }

   @Override
   public final void reload() {
      // reload runs the whole loadData sequence, including the user data and coupon loads.
      this.loadData();
   }

   /**
    * match_id is always sent, even when the intent had none. access_token is added only when
    * Config holds one, so a logged-out request carries just the match id. The reply goes to the
    * inherited callback, with MatchRecommendResponse as the expected type to match the cast in
    * onResponse.
    */
   final void requestRecommendations() {
      Map<String, Object> params = new HashMap<>();
      params.put("match_id", this.matchId);
      if(Config.getAccessToken() != null) {
         params.put("access_token", Config.getAccessToken());
      }

      OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_recoms", params, this.callback, MatchRecommendResponse.class);
   }
}

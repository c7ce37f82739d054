/*
 * A recommendation screen that places the list inside a custom scroll view, shows the forecast as
 * a header view above the list, and shows stickyHeader once the page scrolls past a threshold.
 * initViews wires the views to listener classes that share the package-visible fields scrollY,
 * firstVisibleItem, scrollThreshold, stickyHeader and profitTextView. ScrollYVisibilityListener
 * and ListScrollLogListener record positions, and ScrollPositionChecker reports them back to the
 * scroll view. onLoadData reloads user data and coupons and posts a delayed task; replies reach
 * onResponse or onLoadError. release unregisters the login and logout receivers and drops
 * references.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchForcast;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchRecommendFragment1 extends BaseDetailFragment {
   private MatchRecommendAdapter adapter;
   private List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recomList = new ArrayList();
   private PullToRefreshListView listView;
   /**
    * Read from the intent in initViews and sent with each recommendations request.
    */
   String matchId;
   private int statusCd = 1;
   /**
    * Set by ListScrollLogListener on every list scroll; 0 means the first row is at the top, which
    * ScrollPositionChecker.isListAtTop reports.
    */
   int firstVisibleItem;
   private BroadcastReceiver loginReceiver;
   private BroadcastReceiver loginoutReceiver;
   private View footerView;
   private RelativeLayout emptyLayout;
   private TextView emptyText;
   private LinearLayout headerContainer;
   private View forcastHeaderView;
   private MyScrollView scrollView;
   RelativeLayout stickyHeader;
   /**
    * Pixel value of dp2px(158), set in initViews. Offsets at or above it show stickyHeader and
    * offsets at or below it count as the header being visible, so both hold exactly at the
    * threshold.
    */
   float scrollThreshold;
   /**
    * Latest vertical offset of scrollView, written by ScrollYVisibilityListener.
    */
   int scrollY;
   LinearLayout bottomBar;
   private CheckBox checkBox;
   TextView profitTextView;
   View divider;

   /**
    * Called from UserDataRefreshCallback and LoginSuccessCallback. match_id is always sent, and
    * access_token only when Config holds one, so a request made after login includes the token.
    */
   final void requestRecommendations() {
      Map<String, Object> params = new HashMap<>();
      params.put("match_id", this.matchId);
      if(Config.getAccessToken() != null) {
         params.put("access_token", Config.getAccessToken());
      }

      OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_recoms", params, this.callback, MatchRecommendResponse.class);
   }

   @Override
   public final int getLayoutId() {
      return 2130903277;
   }

   @Override
   protected final void onResponse(Object result) {
      MatchRecommendResponse response = (MatchRecommendResponse)result;
      if(response != null && response.result_code == 0 && response.qry_match_recoms != null) {
         MatchForcast forcast = response.qry_match_recoms.forcast;
         List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recoms = response.qry_match_recoms.recoms;
         // A reply with neither a forecast nor rows clears the list and returns early, without
         // touching the header views or the empty state.
         if(forcast == null && recoms.size() == 0) {
            if(this.adapter != null) {
               this.adapter.updateData(recoms, (MatchForcast)null, false);
            }

            return;
         } else {
            // The forecast is shown in a header view above the list
            View forcastView = LayoutInflater.from(this.activity).inflate(2130903281, null);
            LayoutInflater.from(this.activity).inflate(2130903221, null);
            // A new holder binds the freshly inflated forecast view; the adapter resets that view
            // and then fills it from forcast.
            RecommendItemHolder holder = new RecommendItemHolder();
            holder.bindViews(forcastView);
            this.adapter.resetForcastView(holder);
            this.adapter.bindForcast(holder, forcast);
            // Each successful response replaces the forecast view at index 0.
            if(this.forcastHeaderView != null) {
               this.headerContainer.removeView(this.forcastHeaderView);
            }

            // The reference is kept so the next reply can remove this exact view before adding its
            // own, leaving at most one forecast header.
            this.forcastHeaderView = forcastView;
            this.headerContainer.addView(forcastView, 0);
            if(this.adapter != null) {
               // Rows go to the adapter with a null forecast because the forecast is already shown
               // in the header.
               this.adapter.updateData(recoms, (MatchForcast)null, false);
            }

         }
      } else {
         // Only a failed or incomplete reply reaches updateEmptyState here; a successful reply
         // does not call it.
         this.updateEmptyState();
      }
   }

   @Override
   protected final boolean onLoadError(Exception exception) {
      this.updateEmptyState();
      return super.onLoadError(exception);
   }

   private void updateEmptyState() {
      // Same guards as MatchRecommendFragment: once release has nulled activity and adapter, a
      // late reply changes nothing.
      if(this.activity != null && !this.activity.isFinishing() && this.emptyLayout != null && this.emptyText != null && this.footerView != null && this.adapter != null) {
         if(this.adapter.getCount() == 0) {
            this.emptyLayout.setVisibility(0);
            this.emptyText.setText("暂无推荐");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.emptyLayout.getLayoutParams();
            // For example, screenHeight 1920 with dp2px(230) returning 460 gives an empty panel
            // 1460 pixels tall.
            layoutParams.height = this.screenHeight - AndroidUtil.dp2px(this.activity, 230.0F);
            this.emptyLayout.setLayoutParams(layoutParams);
            this.footerView.setVisibility(8);
         } else {
            this.emptyLayout.setVisibility(8);
            this.footerView.setVisibility(0);
         }
      }
   }

   @Override
   public final void initViews() {
      this.findView(2131297744);
      this.emptyText = (TextView)this.findView(2131297091);
      this.emptyLayout = (RelativeLayout)this.findView(2131297694);
      this.listView = (PullToRefreshListView)this.findView(2131296843);
      this.headerContainer = (LinearLayout)this.findView(2131297742);
      this.scrollView = (MyScrollView)this.findView(2131296298);
      this.stickyHeader = (RelativeLayout)this.findView(2131297392);
      this.bottomBar = (LinearLayout)this.findView(2131297745);
      this.checkBox = (CheckBox)this.findView(2131297749);
      this.profitTextView = (TextView)this.findView(2131297747);
      this.divider = this.findView(2131297743);
      // status_cd falls back to 0 when the intent lacks it, replacing the field's initial 1.
      this.statusCd = this.getActivity().getIntent().getIntExtra("status_cd", 0);
      this.matchId = this.getActivity().getIntent().getStringExtra("match_id");
      this.adapter = new MatchRecommendAdapter(this.activity, this.recomList, this.statusCd, false);
      this.adapter.setMatchId(this.matchId);
      if(this.activity != null && this.listView != null) {
         this.footerView = LayoutInflater.from(this.activity).inflate(2130903283, null);
      }

      this.listView.bindActivity(this.activity);
      // Load-more is hidden and the pull mode is DISABLED, so neither gesture changes the list;
      // its content changes only through requestRecommendations.
      this.listView.showLoadMore(false);
      this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
      this.listView.setAdapter((ListAdapter)this.adapter);
      this.listView.setFocusable(false);
      this.listView.setOnItemClickListener((AdapterView.OnItemClickListener)this.adapter);
      this.checkBox.setOnCheckedChangeListener(new FragmentToggleListener(this));
      CheckBox profitCheckBox = (CheckBox)this.findView(2131297746);
      profitCheckBox.setOnCheckedChangeListener(new ProfitToggleTextListener(this));
      this.findView(2131297748).setOnClickListener(new NoOpClickListener(this));
      if(this.adapter != null) {
         this.adapter.setListener(new UserDataRefreshCallback(this));
         // These listeners share state through fields: the two scroll listeners write
         // firstVisibleItem and scrollY, and ScrollPositionChecker reads both back for scrollView.
         this.listView.setOnScrollListener(new ListScrollLogListener(this));
         this.scrollView.setOnScrollChangedListener(new ScrollYVisibilityListener(this));
         this.listView.setOnLastItemVisibleListener(new BottomReachedToastListener(this));
         this.scrollView.setScrollChecker(new ScrollPositionChecker(this));
      }

      // Both the sticky header toggle and isHeaderVisible compare scrollY against this value.
      this.scrollThreshold = AndroidUtil.dp2px(this.activity, 158.0F);
      AndroidUtil.dp2px(this.activity, 135.0F);
      if(this.activity != null && this.scrollView != null && this.listView != null) {
         int statusBarHeight = AndroidUtil.getStatusBarHeight(this.activity);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
         // The list height is the display height minus the status bar, 48dp and 50dp. For example,
         // 1920 − 60 − 96 − 100 gives 1664 pixels when dp2px returns 96 and 100.
         params.height = this.activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - AndroidUtil.dp2px(this.activity, 48.0F) - AndroidUtil.dp2px(this.activity, 50.0F);
         this.listView.setLayoutParams(params);
      }

      if(this.activity != null && !this.activity.isFinishing()) {
         // Registered only while the activity is alive; the returned receivers are kept for
         // release to unregister.
         this.loginReceiver = AndroidUtil.registerReceiver(this.activity, "com.velsaren.qandroid.login.success", new LoginSuccessCallback(this));
         this.loginoutReceiver = AndroidUtil.registerReceiver(this.activity, "com.velsaren.qandroid.loginout.success", new Recommend1RefreshReceiver(this));
      }

   }

   @Override
   public final void reload() {
      // reload goes through the base class's startLoading instead of calling onLoadData directly.
      this.startLoading();
   }

   @Override
   public final void onLoadData() {
      // Clears the inherited dataLoaded flag before the new load begins.
      this.dataLoaded = false;
      AndroidUtil.loadUserData(this.activity);
      // The recommendations request is not sent here directly. A Recommend1RefreshTask is posted
      // 300 ms later on a Handler bound to the calling thread's Looper.
      AndroidUtil.loadCoupons();
      (new Handler()).postDelayed(new Recommend1RefreshTask(this), 300L);
   }

   @Override
   public final void release() {
      if(this.loginReceiver != null) {
         AndroidUtil.unregisterReceiver(this.activity, this.loginReceiver);
      }

      if(this.loginoutReceiver != null) {
         AndroidUtil.unregisterReceiver(this.activity, this.loginoutReceiver);
      }

      // The receivers are unregistered before this point because unregistering needs the activity,
      // which is nulled next.
      this.recomList = null;
      this.adapter = null;
      this.activity = null;
      super.release();
   }

   /**
    * Jumps the ListView wrapped by the pull-to-refresh view to its first row, reached through
    * getRefreshableView.
    */
   @Override
   public final void scrollToTop(int position) {
      ((ListView)this.listView.getRefreshableView()).setSelection(0);
   }
}

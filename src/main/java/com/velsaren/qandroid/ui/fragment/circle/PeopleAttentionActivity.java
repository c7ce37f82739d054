/*
 * Hosts two tabs, a following list and a fans list, for either the logged-in user or another user.
 * A "user_no" intent extra picks another user's page, and without one the page is the user's own;
 * an own page with no access token opens the login screen and builds nothing else. Otherwise it
 * creates the two fragments, matching titles and a pager with a tab strip, and registers receivers
 * for the login-success and logout-success broadcasts, which onDestroy unregisters. refreshTab
 * lets those callbacks reload one tab from its first page. The lifecycle overrides report each
 * event to the networkbench tracing agent before calling the base class.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyViewPager;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的关注及fans
 */
@NBSInstrumented
public class PeopleAttentionActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

  /**
   * Set in initView from the "user_no" extra; both fragments derive the same mode from the same
   * extra.
   */
  private int mode = 0;// mode: 0 other's page    1 my  page
  private String userNo = "";
  private LinearLayout backLayout;
  private TextView titleText;
  private CategoryTabStrip tabStrip;
  private MyViewPager viewPager;
  private CommonFragmentAdapter pagerAdapter;
  private String[] myTitles;
  private String[] otherTitles;
  private String[] titles;
  private Fragment[] fragments;
  PeopleAttentionFragment attentionFragment;
  PeopleFansFragment fansFragment;
  /**
   * Stays null when initView leaves early for the login screen, which is why onDestroy checks it.
   */
  private BroadcastReceiver loginReceiver ;
  private BroadcastReceiver logoutReceiver ;

  /**
   * Views, fragments and receivers are created only on the branch where the page can be shown;
   * anything that touches them, such as refreshTab, relies on that branch having run.
   */
  @Override @SuppressLint("NewApi") public void initView() {
    mContent = this;
    userNo = getIntent().getStringExtra("user_no");
    if (StringUtil.isEmpty(userNo)) {
      mode = 1;
    } else {
      mode = 0;
    }
    // An own page needs a token, so without one the user is sent to log in and the screen is left
    // without its tabs.
    if (mode == 1 && Config.getAccessToken() == null) {
      Intent intent = new Intent(mContent, LoginIndexActivity.class);
      mContent.startActivity(intent);
    } else {
      backLayout = (LinearLayout) findViewById(R.id.tv_title_back_layout);
      backLayout.setOnClickListener(this);
      titleText = (TextView) findViewById(R.id.public_center_title);
      tabStrip = (CategoryTabStrip) findViewById(R.id.category_tabstrip);
      viewPager = (MyViewPager) findViewById(R.id.viewpager);

      this.getWindowManager().getDefaultDisplay().getWidth();
      otherTitles = new String[] { "他的关注", "他的粉丝" };
      myTitles = new String[] { "我的关注", "我的粉丝" };

      attentionFragment = new PeopleAttentionFragment();
      fansFragment = new PeopleFansFragment();
      // Tab order is fixed here: index 0 is the following list and index 1 the fans list, which
      // refreshTab also uses.
      fragments = new Fragment[] { attentionFragment, fansFragment };
      // The title is set once from the mode and does not follow the selected tab.
      switch (mode) {
        case 0:
          titleText.setText("他的关注");
          titles = otherTitles;
          break;

        case 1:
          titleText.setText("我的关注");
          titles = myTitles;
          break;
      }
      pagerAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), titles, fragments);
      viewPager.setAdapter(pagerAdapter);
      tabStrip.setViewPager(viewPager);
      // 监听登陆成功的广播
      loginReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.login.success",
          new AttentionRefreshCallback(this));

      // Both broadcasts pass this activity to their callbacks.
      logoutReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.loginout.success",
          new AttentionReloadCallback(this));
    }
  }

  @Override public void initData() {
  }

  @Override public void onSuccess(HttpAction action, JSON json) {
  }

  @Override public Integer getLayout() {
    return R.layout.activity_mine_view_pager;
  }

  /**
   * Index 0 reloads the following tab and 1 the fans tab; any other value does nothing. Paging is
   * reset before the reload so the request asks for page 1.
   */
  public final void refreshTab(int i) {
    if (i == 0) {
      attentionFragment.resetPaging();
      attentionFragment.reload();
    }
    if (1 == i) {
      fansFragment.resetPaging();
      fansFragment.reload();
    }
  }

  @Override public void onClick(View view) {
    // Enter and exit calls wrap the handler so the tracing agent sees the whole click.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    switch (view.getId()) {
      case R.id.tv_title_back_layout:
        finish();
        break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * Receivers are unregistered before the base class tears down; the null checks cover the login
   * branch, where none were registered.
   */
  @Override protected void onDestroy() {
    if (loginReceiver != null) {
      AndroidUtil.unregisterReceiver(mContent, loginReceiver);
    }
    if (logoutReceiver != null) {
      AndroidUtil.unregisterReceiver(mContent, logoutReceiver);
    }
    super.onDestroy();
  }

  @Override public void onPostCreate(Bundle bundle) {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
    super.onPostCreate(bundle);
  }

  @Override public void onPostResume() {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
    super.onPostResume();
  }

  @Override public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    super.onStart();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
    super.onStop();
  }
}

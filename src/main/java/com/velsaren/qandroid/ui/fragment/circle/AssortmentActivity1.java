/*
 * A two-pane circle browser: the left list holds circle types, fetched again on every resume
 * through CircleTypeCallback, and the right pull-to-refresh list holds the circles of one type.
 * Clicks on either list go to listener classes that receive this activity. The static helpers work
 * on a passed activity and its package-private fields: loadCircles requests the circles for a
 * type, and the others clear the first-load flag or set the empty states. Leaving through finish,
 * by either the back button or the back key, first broadcasts an edit-success action.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.velsaren.qandroid.io.http.response.CircleAssortmentTypeResponse;
import com.velsaren.qandroid.io.http.response.QryCircle;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class AssortmentActivity1 extends BaseActivity
  implements View.OnClickListener, TraceFieldInterface
{
  private ImageButton backButton;
  PullToRefreshListView refreshListView;
  private TextView titleView;
  List<CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData> typeList;
  List<QryCircle.CircleData> circleList;
  CircleTypeAdapter typeAdapter;
  CircleListAdapter2 circleAdapter;
  ListView listView;
  /**
   * Reset to true by initData; clearFirstLoad is the only shown code that makes it false.
   */
  boolean isFirstLoad = true;
  /** The circle type last requested, the one whose circles the list is to show. */
  int circleType;

  /**
   * The access token is only sent when Config has one, and each request gets its own callback,
   * which knows the type it asked for.
   */
  static void loadCircles(AssortmentActivity1 activity, int circleType)
  {
    activity.circleType = circleType;
    HashMap<String, Object> params = new HashMap<String, Object>();
    // A null token is left out of the query rather than sent.
    if (Config.getAccessToken() != null)
      params.put("access_token", Config.getAccessToken());
    params.put("circle_type", Integer.valueOf(circleType));
    OkHttpClientManager.getAsyn("/app-web/api/circle/qry_circles", params, new AssortmentCircleCallback(activity, circleType), CircleAssortmentResponse.class);
  }

  // Always clears the flag, whatever value is passed.
  static boolean clearFirstLoad(AssortmentActivity1 activity, boolean firstLoad)
  {
    activity.isFirstLoad = false;
    return false;
  }

  static void hideTypeListIfEmpty(AssortmentActivity1 activity)
  {
    // Hides the type list only once an adapter exists and holds zero types; nothing here makes the
    // list visible again.
    if ((activity.listView != null) && (activity.typeAdapter != null) && (activity.typeAdapter.getCount() == 0))
      activity.listView.setVisibility(View.GONE);
  }

  static void showEmptyCircleView(AssortmentActivity1 activity)
  {
    // The empty view is set only while the activity is alive and not finishing and the circle
    // adapter is empty, so a reply that arrives after leaving changes nothing.
    if ((activity.mContent != null) && (!activity.mContent.isFinishing()) && (activity.refreshListView != null) && (activity.circleAdapter != null) && (activity.circleAdapter.getCount() == 0))
      activity.refreshListView.setEmptyView(activity.getEmptyView("暂无圈子详情", 0));
  }

  public void initData()
  {
    this.isFirstLoad = true;
  }

  public void initView()
  {
    // mContent must be set before the adapters, which are built with it, and before finish, which
    // broadcasts through it.
    this.mContent = this;
    this.backButton = ((ImageButton)findViewById(R.id.back));
    this.titleView = ((TextView)findViewById(R.id.head));
    this.listView = ((ListView)findViewById(R.id.left_listView));
    this.refreshListView = ((PullToRefreshListView)findViewById(R.id.right_listView));
    this.typeList = new ArrayList();
    this.circleList = new ArrayList();
    this.typeAdapter = new CircleTypeAdapter(this.mContent);
    this.circleAdapter = new CircleListAdapter2(this.mContent);
    this.listView.setAdapter(this.typeAdapter);
    this.refreshListView.setAdapter(this.circleAdapter);
    this.titleView.setText("全部圈子");
    this.backButton.setOnClickListener(this);
    this.listView.setOnItemClickListener(new AssortmentTypeItemClickListener(this));
    this.refreshListView.setOnItemClickListener(new AssortmentCircleItemClickListener(this));
  }

  public Integer getLayout()
  {
    return Integer.valueOf(R.layout.activity_circle_assortment1);
  }

  public void onSuccess(HttpAction action, JSON json)
  {
  }

  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    switch (view.getId())
    {
    case R.id.back:
      finish();
      break;
    default:
      break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  public void finish()
  {
    // The broadcast goes out on every finish, not only after an edit, so a receiver hears it each
    // time the screen closes.
    AndroidUtil.sendReceiver(this.mContent, "com.velsaren.edit_circle_success");
    super.finish();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is the back key. finish runs here, and the superclass still handles the event
    // afterwards.
    if (keyCode == 4)
      finish();
    return super.onKeyDown(keyCode, event);
  }

  public void onResume()
  {
    super.onResume();
    // Types are requested on each resume rather than once in initView, so returning to the screen
    // reloads the left list.
    OkHttpClientManager.getAsyn("/app-web/api/circle/qry_circle_types", new CircleTypeCallback(this), CircleAssortmentTypeResponse.class);
  }

  public void onPostCreate(Bundle bundle)
  {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
    super.onPostCreate(bundle);
  }

  public void onPostResume()
  {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
    super.onPostResume();
  }

  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    super.onStart();
  }

  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
    super.onStop();
  }
}

/*
 * Hosts ArticleFragment inside R.id.frameLayout of the usercenter_act layout. initView adds the
 * fragment in a single transaction. The lifecycle overrides only report start, stop, post-create
 * and post-resume to the tracing agent, by simple class name, before calling the superclass.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.R;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ArticleActivitiy extends BaseActivity
  implements TraceFieldInterface
{
  private FragmentManager fragmentManager;

  public void initData()
  {
  }

  public void initView()
  {
    // The manager is kept in a field but used only here. add() rather than replace() means that a
    // second initView call would stack another fragment in the same container.
    this.fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = this.fragmentManager.beginTransaction();
    transaction.add(R.id.frameLayout, new ArticleFragment());
    transaction.commit();
  }

  public Integer getLayout()
  {
    return Integer.valueOf(R.layout.usercenter_act);
  }

  public void onSuccess(HttpAction action, JSON json)
  {
  }

  public void onPostCreate(Bundle bundle)
  {
    // Each tracing call runs before the superclass callback, the same order used by all four
    // overrides.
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

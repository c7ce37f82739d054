/*
 * Start-up screen that posts IndexDelayedRunnable as soon as initData runs. It also reports
 * lifecycle events to JPush and to the NBS tracing agent. openMainActivity starts MainActivity
 * through the application context and then finishes this screen. The handler is created in
 * initView, so initData works only after initView has run.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class IndexActivity
        extends BaseActivity
        implements TraceFieldInterface
{
	// 用于投递启动任务的handler
    Handler handler;

    // 打开主页并关闭当前页面
    static void openMainActivity(IndexActivity activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        activity.finish();
    }

    @Override
    public void initData() {
        // Posted without delay; uses the handler that initView creates.
        handler.post(new IndexDelayedRunnable(this));
    }

    @Override
    public void initView() {
        handler = new Handler();
        // mContent is the context later passed to JPushInterface in onResume and onPause.
        mContent = this;
    }

    @Override
	public boolean isSwiperBackEnable() {
		// Returns false unconditionally for this screen.
		return false;
	}
    
    @Override
    public Integer getLayout() {
        return R.layout.act_index;
    }

	@Override
	public void onSuccess(HttpAction httpAction, JSON json) 
	{
		
	}
	   /**
     * 对应JPush接口，在onResume中记录当前页面的浏览情况
     */
    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(mContent);
    }
    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(mContent);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each NBS hook sends the simple class name, "IndexActivity", before calling super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());//to trace
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());//to trace
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());//to trace
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());//to trace
        super.onStop();
    }
}

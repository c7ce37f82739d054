/*
 * Shows the user's favorite notes by placing one NoteFragment into the frameLayout container of
 * the favorite_info_list_fragment layout, under a nav bar titled "我的收藏". initView finds the nav
 * views, wires the back button to finish the activity and commits the fragment transaction.
 * initData and onSuccess are empty, so any loading is left to the fragment. The lifecycle
 * overrides report the class's simple name to the NBS tracing agent before calling super.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FavoriteNoteDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, TraceFieldInterface {

    private FragmentManager fragmentManager;
    private ImageButton backButton;
    private TextView titleView;

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.imageButton_back);
        titleView = (TextView) findViewById(R.id.textView_nav_title);
        titleView.setText("我的收藏");
        backButton.setOnClickListener(this);
        // The support fragment manager is needed because the container is filled with a
        // support-library fragment; the transaction only takes effect on commit.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NoteFragment infoFragment = new NoteFragment();
        transaction.add(R.id.frameLayout, infoFragment);
        transaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpAction requestType, JSON json) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.favorite_info_list_fragment;
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit bracket the switch, so a click on any other view is still traced,
        // though it does nothing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imageButton_back:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports the event under the class's simple name first, then calls
        // super, so the agent sees the event before the base class handles it.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

}

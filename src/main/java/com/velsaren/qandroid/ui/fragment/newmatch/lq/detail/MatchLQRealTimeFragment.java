/*
 * Hosts two child pages in fragment_container, a stats page built with true and the player-data
 * page, and switches between them with two radio buttons or switchTab. Both children are created
 * once with this fragment and reused on every swap. lazyLoad shows the stats page first, and
 * clicks and switchTab go through replaceFragment, which does nothing until initViews has taken
 * the host's support FragmentManager. Live change data of type 1 goes to the stats page's
 * updateStatus, and onResume and onPause also call into the stats page directly whichever page is
 * showing.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq.detail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.shikuang.MatchTongJiFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 篮球实况相关数据展示
 */
@NBSInstrumented
public class MatchLQRealTimeFragment extends BaseDetailFragment<BaseResponse> implements View.OnClickListener {

    private RadioButton tongjiRadio;
    private RadioButton shijianRadio;

    /**
     * The same child instances are handed to every transaction rather than rebuilt.
     */
    private MatchTongJiFragment tongjiFragment = new MatchTongJiFragment(true);
    private MatchLQPlayerDataFragment playerDataFragment = new MatchLQPlayerDataFragment();
    private FragmentManager fragmentManager;
    private String matchId;

    @Override
    public void initViews() {
        tongjiRadio = (RadioButton) findView(R.id.tongjiBtn);
        shijianRadio = (RadioButton) findView(R.id.shijianBtn);
        tongjiRadio.setOnClickListener(this);
        shijianRadio.setOnClickListener(this);
        fragmentManager = getHostActivity().getSupportFragmentManager();
        // setChecked does not fire the click listener, so no page is shown until lazyLoad or a
        // click.
        tongjiRadio.setChecked(true);
    }

    @Override
    public void initData() {
        prepare();
        matchId = getHostActivity().getIntent().getStringExtra("match_id");
    }

    @Override
    public void onDataReady() {

    }

    /**
     * Indexes other than 0 and 1 are ignored, as is any call made before initViews has found the
     * buttons.
     */
    public void switchTab(int index) {
        if (tongjiRadio != null && shijianRadio != null) {
            if (index == 0) {
                tongjiRadio.setChecked(true);
                replaceFragment(tongjiFragment);
            } else if (index == 1) {
                shijianRadio.setChecked(true);
                replaceFragment(playerDataFragment);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_lq_real_time_frag;
    }

    public void onChangeData(MatchChangeData changeData) {
        // Only type 1 changes are forwarded, and only their status code reaches the stats page.
        if (changeData != null && changeData.chg_type == 1 && playerDataFragment != null && tongjiFragment != null) {
            tongjiFragment.updateStatus(changeData.status_cd);
        }
    }

    @Override
    protected void onResponse(BaseResponse result) {

    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    @Override
    public void onClick(View v) {
        try {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                // Tapping the tab that is already showing still runs a fresh replace.
                switch (v.getId()) {
                    case R.id.tongjiBtn:
                        replaceFragment(tongjiFragment);
                        break;
                    case R.id.shijianBtn:
                        replaceFragment(playerDataFragment);
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("MatchLQRealTimeFragment.java", MatchLQRealTimeFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velsaren.qandroid.ui.fragment.newmatch.lq.detail.MatchLQRealTimeFragment",
                "android.view.View", "v", "", "void"), 110);
    }

    private void replaceFragment(Fragment fragment) {
        // Does nothing until initViews has set the fragment manager.
        if (fragment != null && fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.a(R.id.fragment_container, fragment);
            transaction.b();
        }
    }

    @Override
    public void lazyLoad() {
        needLoad = false;
        // The stats page is the first one shown.
        replaceFragment(tongjiFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stats child is resumed explicitly after this fragment, even when the player page is
        // showing.
        tongjiFragment.onResume();
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void onPause() {
        // Calls the stats child's lazyLoad before this fragment itself pauses.
        tongjiFragment.lazyLoad();
        super.onPause();
    }

    /**
     * Does nothing, since this page has no list of its own to move.
     */
    @Override
    public void scrollToPosition(int pos) {

    }

    @Override
    public JSONObject getStatParams(Context context) {
        JSONObject properties = super.getStatParams(context);
        // Exceptions from put are ignored, as in the odds page.
        try {
            properties.put("$title", "比分详情实况");
            properties.put("match_id", matchId);
            properties.put("sa_page_level", "2");
        } catch (Exception e) {
        }
        return properties;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T checks nothing, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}

/*
 * Lets the user pick one of four goal sounds and stores the chosen name under "vocalityName" in
 * the shared match_settings JSON. initData maps the stored name to an index from 0 to 3, and
 * updateRingIcon shows only the icon for that index. onClick sets the index and the name together,
 * refreshes the icons and writes the whole settings object back to the config cache. The name
 * written here is what MatchConfigActivity shows in its sound row once it reloads.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MatchConfigGoalRingActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    private RelativeLayout ringDefaultRow, ringChantRow, ringCheerRow, ringPassionRow;
    private ImageView ringDefaultIcon, ringChantIcon, ringCheerIcon, ringPassionIcon;
    private ImageButton backButton;

    private JSON settings;

    /**
     * The two fields are kept in step: 0 is 默认, 1 is 口哨, 2 is 欢呼 and 3 is 激情. The name is what
     * gets persisted, and the index drives the icons.
     */
    private String selectedVocalityName = "";
    private int selectedVocalityIndex = 0;

    @Override
    public void initView() {
        ringDefaultRow = (RelativeLayout) findViewById(R.id.ring_default_row);
        ringChantRow = (RelativeLayout) findViewById(R.id.ring_chant_row);
        ringCheerRow = (RelativeLayout) findViewById(R.id.ring_cheer_row);
        ringPassionRow = (RelativeLayout) findViewById(R.id.ring_passion_row);
        ringDefaultIcon = (ImageView) findViewById(R.id.ring_default_icon);
        ringChantIcon = (ImageView) findViewById(R.id.ring_chant_icon);
        ringCheerIcon = (ImageView) findViewById(R.id.ring_cheer_icon);
        ringPassionIcon = (ImageView) findViewById(R.id.ring_passion_icon);
        backButton = (ImageButton) findViewById(R.id.back_button);

        ringDefaultRow.setOnClickListener(this);
        ringChantRow.setOnClickListener(this);
        ringCheerRow.setOnClickListener(this);
        ringPassionRow.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String settingsJson = Config.getConfigCache(false, "match_settings");
        if (!StringUtil.isEmpty(settingsJson)) {
            settings = new JSON(settingsJson);
            // An absent, empty or 默认 name maps to index 0, 口哨 to 1 and 欢呼 to 2. Any other
            // non-empty name falls to 激情 with index 3, so an unrecognised stored value such as
            // "abc" shows as the fourth choice.
            if (settings.get("vocalityName") != null && !"".equals(settings.get("vocalityName")) && !"默认".equals(settings.get("vocalityName"))) {
                if ("口哨".equals(settings.get("vocalityName"))) {
                    selectedVocalityName = "口哨";
                    selectedVocalityIndex = 1;
                } else if ("欢呼".equals(settings.get("vocalityName"))) {
                    selectedVocalityName = "欢呼";
                    selectedVocalityIndex = 2;
                } else {
                    selectedVocalityName = "激情";
                    selectedVocalityIndex = 3;
                }
            } else {
                selectedVocalityName = "默认";
                selectedVocalityIndex = 0;
            }

            // Icons are refreshed only on the branch where the cache was read. With an empty cache
            // all four keep the visibility set in the layout.
            updateRingIcon();
        } else if (settings == null || settings.getObj() == null) {
            // 默认数据
            settings = new JSON();
        }
    }

    /**
     * Shows exactly one of the four check icons and hides the other three. An index outside 0 to 3
     * matches no case and leaves the visibility unchanged.
     */
    private void updateRingIcon() {
        switch (selectedVocalityIndex) {
            case 0:
                    ringDefaultIcon.setVisibility(View.VISIBLE);
                    ringChantIcon.setVisibility(View.GONE);
                    ringCheerIcon.setVisibility(View.GONE);
                    ringPassionIcon.setVisibility(View.GONE);
                break;
            case 1:
                    ringDefaultIcon.setVisibility(View.GONE);
                    ringChantIcon.setVisibility(View.VISIBLE);
                    ringCheerIcon.setVisibility(View.GONE);
                    ringPassionIcon.setVisibility(View.GONE);
                break;
            case 2:
                    ringDefaultIcon.setVisibility(View.GONE);
                    ringChantIcon.setVisibility(View.GONE);
                    ringCheerIcon.setVisibility(View.VISIBLE);
                    ringPassionIcon.setVisibility(View.GONE);
                break;
            case 3:
                    ringDefaultIcon.setVisibility(View.GONE);
                    ringChantIcon.setVisibility(View.GONE);
                    ringCheerIcon.setVisibility(View.GONE);
                    ringPassionIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.layout_activity_match_goal_ring;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A row click changes the selection. Every click, including back, then reaches the icon
        // update and the save below; for back the current selection is written again unchanged.
        switch (v.getId()) {
            case R.id.ring_default_row:
                selectedVocalityIndex = 0;
                selectedVocalityName = "默认";
                break;
            case R.id.ring_chant_row:
                selectedVocalityIndex = 1;
                selectedVocalityName = "口哨";
                break;
            case R.id.ring_cheer_row:
                selectedVocalityIndex = 2;
                selectedVocalityName = "欢呼";
                break;
            case R.id.ring_passion_row:
                selectedVocalityIndex = 3;
                selectedVocalityName = "激情";
                break;
            case R.id.back_button:
                finish();
                break;
        }

        updateRingIcon();

        // The whole settings object is reserialized, so keys owned by other pages are kept. This
        // relies on initData having made settings non-null.
        settings.put("vocalityName", selectedVocalityName);
        Config.putConfigCache(false, "match_settings", settings.toString());
        Config.updateConfigCache(false);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}

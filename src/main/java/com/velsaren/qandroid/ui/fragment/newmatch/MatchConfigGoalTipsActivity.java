/*
 * Edits the three goal alert channels, sound, vibration and popup, stored as the booleans
 * goalVocality, goalShake and goalPopup in the shared match_settings JSON. initData parses the
 * cache and checks a box only when its value equals "true". Each box click is saved at once
 * through saveSwitch. MatchConfigActivity reads the same three keys to rebuild its goal tips
 * summary when this page returns.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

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
public class MatchConfigGoalTipsActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    private CheckBox goalVocalityBox, goalShakeBox, goalPopupBox;
    private ImageButton backButton;

    /**
     * Holds the full shared settings object, not just the three goal keys, so each save keeps the
     * keys that other pages own.
     */
    private JSON settings;

    @Override
    public void initView() {
        goalVocalityBox = (CheckBox) findViewById(R.id.goal_vocality_box);
        goalShakeBox = (CheckBox) findViewById(R.id.goal_shake_box);
        goalPopupBox = (CheckBox) findViewById(R.id.goal_popup_box);
        backButton = (ImageButton) findViewById(R.id.back_button);

        backButton.setOnClickListener(this);
        goalPopupBox.setOnClickListener(this);
        goalShakeBox.setOnClickListener(this);
        goalVocalityBox.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String settingsJson = Config.getConfigCache(false, "match_settings");
        // With an empty cache string the boxes stay as the layout sets them, and settings is
        // either kept or created empty so later saves still work.
        if (!StringUtil.isEmpty(settingsJson)) {
            settings = new JSON(settingsJson);
            goalVocalityBox.setChecked("true".equals(settings.get("goalVocality")));
            goalShakeBox.setChecked("true".equals(settings.get("goalShake")));
            goalPopupBox.setChecked("true".equals(settings.get("goalPopup")));
        } else if (settings == null || settings.getObj() == null) {
            // 默认数据
            settings = new JSON();
        }
    }

    /**
     * Stores one key and commits the cache but sends no refresh broadcast. The caller page picks
     * up the change through the initData rerun in its onActivityResult.
     */
    private void saveSwitch(boolean value, String key) {
        settings.put(key, value);
        Config.putConfigCache(false, "match_settings", settings.toString());
        Config.updateConfigCache(false);
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.layout_activity_match_goal_tips;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A CheckBox has already toggled when its click listener runs, so isChecked() below gives
        // the new state that gets stored.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // 语音提示
            case R.id.goal_vocality_box:
                saveSwitch(goalVocalityBox.isChecked(), "goalVocality");
                break;
            // 震动
            case R.id.goal_shake_box:
                saveSwitch(goalShakeBox.isChecked(), "goalShake");
                break;
            // 弹窗
            case R.id.goal_popup_box:
                saveSwitch(goalPopupBox.isChecked(), "goalPopup");
                break;
        }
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

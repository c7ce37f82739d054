/*
 * Shows and edits the match settings kept as one JSON string under the "match_settings" config
 * cache key. initView binds six checkboxes and three summary rows and routes every click to
 * onClick. initData parses the cache into the settings field, sets the checkboxes and builds the
 * goal, red card and sound summaries. A checkbox click goes through saveSwitch, which writes the
 * whole object back and broadcasts a refresh. A row click opens a sub-page for a result, and
 * onActivityResult reruns initData so the summaries show what that page wrote to the same cache
 * key. The lifecycle overrides report each event to the NBS tracing classes before calling super.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事配置页面
 */
@NBSInstrumented
public class MatchConfigActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    private CheckBox attentionCompetitionBox, attentionMessageBox, rankingShowBox, timeSwitchBox, jingcaiNumberShowBox, yellowCardShowBox;
    private RelativeLayout goalTipsRow, redCardTipsRow, goalRingRow;
    private TextView goalTipsValue, redCardTipsValue, vocalityNameValue;
    private ImageButton backButton;
    private TextView closeText;

    /**
     * In-memory copy of the whole match_settings object. saveSwitch changes one key and
     * reserializes all of it, so this must be non-null before the first checkbox click; initData
     * assigns it on both of its branches.
     */
    private JSON settings;

    @Override
    public void initView() {
        // mContent comes from BaseActivity and is the context later passed to the broadcast in
        // saveSwitch and to the EquipmentRequest calls in onClick.
        mContent = this;
        attentionCompetitionBox = (CheckBox) findViewById(R.id.attention_competition_switch_box);
        attentionMessageBox = (CheckBox) findViewById(R.id.attention_push_switch_box);
        rankingShowBox = (CheckBox) findViewById(R.id.ranking_show_switch_box);
        timeSwitchBox = (CheckBox) findViewById(R.id.time_show_switch_box);
        jingcaiNumberShowBox = (CheckBox) findViewById(R.id.jingcai_show_switch_box);
        yellowCardShowBox = (CheckBox) findViewById(R.id.yellow_card_show_switch_box);

        goalTipsRow = (RelativeLayout) findViewById(R.id.goal_tips_row);
        goalTipsValue = (TextView) findViewById(R.id.goal_tips_value);
        redCardTipsRow = (RelativeLayout) findViewById(R.id.red_card_tips_row);
        redCardTipsValue = (TextView) findViewById(R.id.red_card_tips_value);
        vocalityNameValue = (TextView) findViewById(R.id.vocality_name_value);
        goalRingRow = (RelativeLayout) findViewById(R.id.goal_ring_row);

        backButton = (ImageButton) findViewById(R.id.back_button);
        closeText = (TextView) findViewById(R.id.close_text);

        // Every clickable view shares this one listener, and onClick tells them apart by view id.
        closeText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        timeSwitchBox.setOnClickListener(this);
        rankingShowBox.setOnClickListener(this);
        jingcaiNumberShowBox.setOnClickListener(this);
        yellowCardShowBox.setOnClickListener(this);
        attentionMessageBox.setOnClickListener(this);
        attentionCompetitionBox.setOnClickListener(this);
        goalTipsRow.setOnClickListener(this);
        redCardTipsRow.setOnClickListener(this);
        goalRingRow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 开关数据
        String settingsJson = Config.getConfigCache(false, "match_settings");
        // Only a non-empty cached string is parsed. Each box is checked only when its stored value
        // equals "true", so any other value, or none, shows it unchecked.
        if (!StringUtil.isEmpty(settingsJson)) {
            settings = new JSON(settingsJson);
            attentionCompetitionBox.setChecked("true".equals(settings.get("attentionCompetitionSwitch")));
            attentionMessageBox.setChecked("true".equals(settings.get("attentionMessageSwitch")));
            rankingShowBox.setChecked("true".equals(settings.get("rankingShowSwitch")));
            timeSwitchBox.setChecked("true".equals(settings.get("timeSwitch")));
            jingcaiNumberShowBox.setChecked("true".equals(settings.get("jingcaiNumberShowSwitch")));
            yellowCardShowBox.setChecked("true".equals(settings.get("yellowCardShowSwitch")));

            // 进球提示
            List<Integer> goalTipsData = new ArrayList<Integer>();
            if ("true".equals(settings.get("goalVocality"))) goalTipsData.add(0);
            if ("true".equals(settings.get("goalShake"))) goalTipsData.add(1);
            if ("true".equals(settings.get("goalPopup"))) goalTipsData.add(2);

            String goalTipsText = "";
            for (int i = 0; i < goalTipsData.size(); i++) {
                switch (goalTipsData.get(i)) {
                    case 0:
                        goalTipsText += "铃声";
                        break;
                    case 1:
                        goalTipsText += "震动";
                        break;
                    case 2:
                        goalTipsText += "弹窗";
                        break;
                }

                // A comma follows every entry except the last, so there is never a trailing
                // separator; a single entry such as [1] gives just "震动".
                if (i != goalTipsData.size() - 1) goalTipsText += ",";
            }

            goalTipsValue.setText(goalTipsText);

            // 红卡提示
            List<Integer> redCardTipsData = new ArrayList<Integer>();
            if ("true".equals(settings.get("redCardVocality"))) redCardTipsData.add(0);
            if ("true".equals(settings.get("redCardShake"))) redCardTipsData.add(1);
            if ("true".equals(settings.get("redCardPopup"))) redCardTipsData.add(2);

            String redCardTipsText = "";
            for (int i = 0; i < redCardTipsData.size(); i++) {
                switch (redCardTipsData.get(i)) {
                    case 0:
                        redCardTipsText += "铃声";
                        break;
                    case 1:
                        redCardTipsText += "震动";
                        break;
                    case 2:
                        redCardTipsText += "弹窗";
                        break;
                }

                if (i != redCardTipsData.size() - 1) redCardTipsText += ",";
            }

            redCardTipsValue.setText(redCardTipsText);

            // An absent or empty name shows "默认", the same label the sound page stores for its
            // first choice.
            if (settings.get("vocalityName") != null && !"".equals(settings.get("vocalityName"))) {
                vocalityNameValue.setText(settings.get("vocalityName"));
            } else {
                vocalityNameValue.setText("默认");
            }
        } else if (settings == null || settings.getObj() == null) {
            // 默认数据
            settings = new JSON();
        }
    }

    /**
     * Because the whole object is written back, settings must hold the cache's latest content.
     * onActivityResult rereads it after each sub-page, so keys written there are not overwritten
     * by a stale copy.
     */
    private void saveSwitch(boolean value, String key) {
        settings.put(key, value);
        // Stores the serialized object first and then commits the cache. The broadcast of the
        // refresh action comes last, so any receiver that reloads sees the new value.
        Config.putConfigCache(false, "match_settings", settings.toString());
        Config.updateConfigCache(false);
        AndroidUtil.sendReceiver(mContent, "com.velsaren.qandroid.Refresh_match_data");
    }


    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }

    @Override
    public Integer getLayout() {
        return R.layout.layout_activity_match_config;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the dispatch. No case returns early, and finish()
        // does not leave the method, so exit runs on every path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.close_text:
                finish();
                break;
            case R.id.back_button:
                finish();
                break;
            // 关注赛事开关
            case R.id.attention_competition_switch_box:
                saveSwitch(attentionCompetitionBox.isChecked(), "attentionCompetitionSwitch");
                break;
            // 关注赛事推送
            case R.id.attention_push_switch_box:
                // The push toggle is saved locally and also sent, with the same value, through
                // EquipmentRequest.pushSettingChange.
                boolean auto = attentionMessageBox.isChecked();
                saveSwitch(auto, "attentionMessageSwitch");
                EquipmentRequest.pushSettingChange(mContent, auto);
                break;
            // 排名显示
            case R.id.ranking_show_switch_box:
                saveSwitch(rankingShowBox.isChecked(), "rankingShowSwitch");
                break;
            // 时间显示
            case R.id.time_show_switch_box:
                // The time toggle is likewise saved and reported through
                // EquipmentRequest.deviceSettingChange.
                boolean isOpen = timeSwitchBox.isChecked();
                saveSwitch(isOpen, "timeSwitch");
                EquipmentRequest.deviceSettingChange(mContent, isOpen);
                break;
            // 竞彩编号显示
            case R.id.jingcai_show_switch_box:
                saveSwitch(jingcaiNumberShowBox.isChecked(), "jingcaiNumberShowSwitch");
                break;
            // 黄牌显示
            case R.id.yellow_card_show_switch_box:
                saveSwitch(yellowCardShowBox.isChecked(), "yellowCardShowSwitch");
                break;
            // 进球提示
            case R.id.goal_tips_row:
                // Request codes 0, 1 and 2 name the three sub-pages, but onActivityResult ignores
                // both the code and the result. Any return, including a plain back press, triggers
                // a reload.
                Intent goalTipsIntent = new Intent(MatchConfigActivity.this, MatchConfigGoalTipsActivity.class);
                startActivityForResult(goalTipsIntent, 0);
                break;
            // 红牌提示
            case R.id.red_card_tips_row:
                Intent redCardTipsIntent = new Intent(MatchConfigActivity.this, MatchConfigRedCardTipsActivity.class);
                startActivityForResult(redCardTipsIntent, 1);
                break;
            // 声音设置
            case R.id.goal_ring_row:
                Intent goalRingIntent = new Intent(MatchConfigActivity.this, MatchConfigGoalRingActivity.class);
                startActivityForResult(goalRingIntent, 2);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rereads match_settings so the checkboxes, the two tips summaries and the sound name
        // reflect whatever the sub-page stored.
        initData();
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

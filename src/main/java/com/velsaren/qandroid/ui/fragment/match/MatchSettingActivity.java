/*
 * Shows match alert and display settings, keeps them in a JSON object, and saves that whole object
 * to the config cache under "match_settings" after each change. initData loads the cached text
 * into the checkboxes, or starts an empty object when nothing is cached. Taps on checkboxes, their
 * labels and the back button all go through one onClick switch. The sound row opens a popup of
 * four mutually exclusive sound choices; confirming one writes its name into the same JSON.
 * AppConstant.currentFragmentTag is set when the views are built and reset in onDestroy.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;

/**
 * 赛事设置Activity.
 */
public class MatchSettingActivity extends BaseActivity implements OnClickListener {

    private CheckBox goalVocalityCheck;
    private CheckBox goalShakeCheck;
    private CheckBox goalPopupCheck;
    private CheckBox redCardVocalityCheck;
    private CheckBox redCardShakeCheck;
    private CheckBox redCardPopupCheck;

    private CheckBox attentionCompetitionSwitch;
    private CheckBox attentionMessageSwitch;
    private CheckBox rankingShowSwitch;
    private CheckBox timeSwitch;

    private LinearLayout vocalityRow;

    private ImageButton backButton;
    private TextView titleText;
    private MediaPlayer player;
    TextView vocalityNameText;
    PopupWindow vocalityPopup;
    RelativeLayout vocalityPopupLayout;
    private TextView redCardPopupLabel;
    private TextView redCardShakeLabel;
    private TextView redCardVocalityLabel;
    private TextView goalPopupLabel;
    private TextView goalShakeLabel;
    private TextView goalVocalityLabel;
    private View anchorView;
    CheckBox defaultOptionCheck;
    CheckBox adviceOptionCheck;
    CheckBox cheerOptionCheck;
    CheckBox otherOptionCheck;
    TextView popupOptionText;
    /**
     * In-memory copy of every setting. saveSetting and the popup confirm both write into it and
     * then persist all of it, so it must be non-null before any tap; initData sees to that.
     */
    JSON jsonObj;

    @Override
    public Integer getLayout() {
        return R.layout.match_setting;
    }

    @Override
    public void initData() {
        // The first argument is false here and in every save call in this class, so reads and
        // writes use the same cache.
        String settings = Config.getConfigCache(false,
                "match_settings");
        if (!StringUtil.isEmpty(settings)) {
            // loadSettings sets checkbox states, so the views from initView must already exist
            // when this runs.
            loadSettings(settings);
        } else {
            // With no cached text, saves start from an empty object, and any key not yet written
            // reads back as unset.
            if (jsonObj == null || jsonObj.getObj() == null) {
                jsonObj = new JSON();
            }
        }
    }

    @Override
    public void initView() {
        // onDestroy sets this tag back to MatchListFragment2's class name.
        AppConstant.currentFragmentTag = "MatchSettingActivity";
        goalVocalityCheck = (CheckBox) findViewById(R.id.iscevocality);
        goalShakeCheck = (CheckBox) findViewById(R.id.iscshake);
        goalPopupCheck = (CheckBox) findViewById(R.id.iscbubble);
        redCardVocalityCheck = (CheckBox) findViewById(R.id.isrcvocality);
        redCardShakeCheck = (CheckBox) findViewById(R.id.isrcshake);
        redCardPopupCheck = (CheckBox) findViewById(R.id.isrcbubble);
        attentionCompetitionSwitch = (CheckBox) findViewById(R.id.isattentionCompetition);
        attentionMessageSwitch = (CheckBox) findViewById(R.id.attentionMessageSwitch);
        rankingShowSwitch = (CheckBox) findViewById(R.id.rankingShowSwitch);
        timeSwitch = (CheckBox) findViewById(R.id.timeSwitch);
        vocalityNameText = (TextView) findViewById(R.id.vocality_name_text);
        // Label ids do not follow their field names: goalPopupLabel has is_cevocality_value1 and
        // goalVocalityLabel has is_cevocality_value. onClick routes by these ids, so each label
        // still toggles the box named like it.
        goalPopupLabel = (TextView) findViewById(R.id.is_cevocality_value1);
        goalShakeLabel = (TextView) findViewById(R.id.is_cshake_value1);
        goalVocalityLabel = (TextView) findViewById(R.id.is_cevocality_value);
        redCardPopupLabel = (TextView) findViewById(R.id.is_rcbubble_value1);
        redCardShakeLabel = (TextView) findViewById(R.id.is_rcshake_value1);
        redCardVocalityLabel = (TextView) findViewById(R.id.is_rcevocality_value);
        vocalityPopupLayout = (RelativeLayout) findViewById(R.id.popup_vocality_layout);
        vocalityRow = (LinearLayout) findViewById(R.id.vocality_row);

        titleText = (TextView) findViewById(R.id.main_actionbar_title);
        titleText.setText("功能设置");
        backButton = (ImageButton) findViewById(R.id.main_actionbar_backButton);
        // The sound popup drops down from this view, 30 px right and 30 px below it.
        anchorView = findViewById(R.id.vocality_layout1);
        backButton.setOnClickListener(this);
        vocalityRow.setOnClickListener(this);
        timeSwitch.setOnClickListener(this);
        rankingShowSwitch.setOnClickListener(this);
        attentionMessageSwitch.setOnClickListener(this);
        attentionCompetitionSwitch.setOnClickListener(this);
        redCardPopupCheck.setOnClickListener(this);
        redCardShakeCheck.setOnClickListener(this);
        redCardVocalityCheck.setOnClickListener(this);
        goalPopupCheck.setOnClickListener(this);
        goalShakeCheck.setOnClickListener(this);
        goalVocalityCheck.setOnClickListener(this);
        goalPopupLabel.setOnClickListener(this);
        goalShakeLabel.setOnClickListener(this);
        goalVocalityLabel.setOnClickListener(this);
        redCardPopupLabel.setOnClickListener(this);
        redCardShakeLabel.setOnClickListener(this);
        redCardVocalityLabel.setOnClickListener(this);
    }

    /**
     * Builds the sound popup but does not show it; onClick shows it. Does nothing when mContent is
     * null, which leaves vocalityPopup null.
     */
    private void showVocalityPopup() {
        if (mContent != null) {
            View view = LayoutInflater.from(mContent).inflate(
                    R.layout.user_center_popup_option, null);
            // The popup is half the screen wide. For example, a 1080 px screen gives a 540 px
            // popup.
            int screenWidth = mContent.getWindowManager().getDefaultDisplay()
                    .getWidth();
            popupOptionText = (TextView) view.findViewById(R.id.option_text);
            defaultOptionCheck = (CheckBox) view
                    .findViewById(R.id.default_option_check);
            adviceOptionCheck = (CheckBox) view
                    .findViewById(R.id.advice_option_check);
            cheerOptionCheck = (CheckBox) view
                    .findViewById(R.id.cheer_option_check);
            otherOptionCheck = (CheckBox) view
                    .findViewById(R.id.other_option_check);
            popupOptionText.setTextColor(mContent.getResources().getColor(
                    R.color.text_color_red));
            // The box that matches the current label text is pre-checked. Any text other than the
            // three known names checks the fourth box. Because these setChecked calls run before
            // the listeners below are attached, they do not start the exclusive-selection logic.
            if ("默认".equals(vocalityNameText.getText().toString())) {
                defaultOptionCheck.setChecked(true);
            } else if ("口哨".equals(vocalityNameText.getText().toString())) {
                adviceOptionCheck.setChecked(true);
            } else if ("欢呼".equals(vocalityNameText.getText().toString())) {
                cheerOptionCheck.setChecked(true);
            } else {
                otherOptionCheck.setChecked(true);
            }
            defaultOptionCheck.setOnClickListener(this);
            adviceOptionCheck.setOnClickListener(this);
            cheerOptionCheck.setOnClickListener(this);
            otherOptionCheck.setOnClickListener(this);
            // When a box becomes checked in code, onClick runs the same exclusive-selection
            // path a tap would.
            defaultOptionCheck
                    .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                onClick(defaultOptionCheck);
                            }
                        }
                    });
            adviceOptionCheck
                    .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                onClick(adviceOptionCheck);
                            }
                        }
                    });
            cheerOptionCheck
                    .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                onClick(cheerOptionCheck);
                            }
                        }
                    });
            otherOptionCheck
                    .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                onClick(otherOptionCheck);
                            }
                        }
                    });
            // Choosing this entry labels and saves the checked sound (no box checked keeps the
            // current one) and tears the popup down. Nulling the field makes the next row tap
            // rebuild the popup from scratch.
            popupOptionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The first checked box in this order wins. The fourth box maps to "激情", so a
                    // label that was neither of the three known names becomes "激情" if the user
                    // confirms without changing the pre-checked box.
                    String vocalityName = defaultOptionCheck.isChecked() ? "默认"
                            : adviceOptionCheck.isChecked() ? "口哨"
                            : cheerOptionCheck.isChecked() ? "欢呼"
                            : otherOptionCheck.isChecked() ? "激情" : vocalityNameText.getText().toString();
                    vocalityNameText.setText(vocalityName);
                    jsonObj.put("vocalityName", vocalityName);
                    Config.putConfigCache(false, "match_settings", jsonObj.toString());
                    Config.updateConfigCache(false);
                    if (vocalityPopup != null) {
                        vocalityPopup.dismiss();
                        vocalityPopup = null;
                    }
                    vocalityPopupLayout.setVisibility(View.GONE);
                }
            });
            if (view != null) {
                vocalityPopup = new PopupWindow(view, screenWidth / 2,
                        LayoutParams.WRAP_CONTENT, true);
            }
            // The focusable popup gets a background drawable, which lets it be dismissed by
            // touching outside it.
            vocalityPopup.setBackgroundDrawable(new BitmapDrawable());
            vocalityPopup
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // This listener hides the overlay layout but keeps vocalityPopup.
                            // After an outside-touch dismiss, the next row tap shows the same
                            // popup again, with the checks as they were left.
                            vocalityPopupLayout.setVisibility(View.GONE);
                        }
                    });
        }

    }


    @Override
    public void onClick(final View view) {
        // A tap on a checkbox has already flipped it when this runs, so isChecked() gives the new
        // state to save.
        switch (view.getId()) {
            case R.id.main_actionbar_backButton:
                finishCurrent();
                break;
            case R.id.vocality_row:
                // The popup is built only once and reused until the confirm entry or the back key
                // sets the field back to null.
                if (vocalityPopup == null) {

                    showVocalityPopup();
                }
                // The popup is shown only while the activity is alive, but the overlay layout
                // becomes visible either way.
                if (vocalityPopup != null && mContent != null
                        && (!mContent.isFinishing())) {
                    vocalityPopup.showAsDropDown(anchorView, 30, 30);
                }
                vocalityPopupLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iscevocality:
                saveSetting(goalVocalityCheck.isChecked(), "goalVocality");
                break;
            case R.id.iscshake:
                saveSetting(goalShakeCheck.isChecked(), "goalShake");
                break;
            case R.id.iscbubble:
                saveSetting(goalPopupCheck.isChecked(), "goalPopup");
                break;
            case R.id.isrcvocality:
                saveSetting(redCardVocalityCheck.isChecked(), "redCardVocality");
                break;
            case R.id.isrcshake:
                saveSetting(redCardShakeCheck.isChecked(), "redCardShake");
                break;
            case R.id.isrcbubble:
                saveSetting(redCardPopupCheck.isChecked(), "redCardPopup");
                break;
            case R.id.isattentionCompetition:
                saveSetting(attentionCompetitionSwitch.isChecked(),
                        "attentionCompetitionSwitch");
                break;
            case R.id.attentionMessageSwitch:
                // This switch is saved locally and also reported through EquipmentRequest.
                // Toggling it by a label would not send that report, but it has no label.
                boolean pushIsChecked = attentionMessageSwitch.isChecked();
                saveSetting(pushIsChecked, "attentionMessageSwitch");
                EquipmentRequest.pushSettingChange(mContent, pushIsChecked);
                break;
            case R.id.rankingShowSwitch:
                saveSetting(rankingShowSwitch.isChecked(), "rankingShowSwitch");
                break;
            case R.id.timeSwitch:
                // As with the push switch, the new state is saved and also sent through
                // EquipmentRequest.deviceSettingChange.
                boolean showTime = timeSwitch.isChecked();
                saveSetting(showTime, "timeSwitch");
                EquipmentRequest.deviceSettingChange(mContent, showTime);
                break;
            // Label taps leave their checkbox untouched, so toggleSetting flips the box itself. A
            // setChecked call in code does not fire the box's click listener, so the setting is
            // saved only once.
            case R.id.is_cevocality_value:
                toggleSetting(goalVocalityCheck, "goalVocality");
                break;
            case R.id.is_cshake_value1:
                toggleSetting(goalShakeCheck, "goalShake");
                break;
            case R.id.is_cevocality_value1:
                toggleSetting(goalPopupCheck, "goalPopup");
                break;
            case R.id.is_rcevocality_value:
                toggleSetting(redCardVocalityCheck, "redCardVocality");
                break;
            case R.id.is_rcshake_value1:
                toggleSetting(redCardShakeCheck, "redCardShake");
                break;
            case R.id.is_rcbubble_value1:
                toggleSetting(redCardPopupCheck, "redCardPopup");
                break;
            // These four cases keep at most one sound option checked. Each one runs both from the
            // tap and from the check-change listener. Unchecking the other boxes fires their
            // change listeners with false, which do nothing, so there is no recursion.
            case R.id.default_option_check:
                if (defaultOptionCheck.isChecked()) {
                    adviceOptionCheck.setChecked(false);
                    cheerOptionCheck.setChecked(false);
                    otherOptionCheck.setChecked(false);
                }
                break;
            case R.id.advice_option_check:
                if (adviceOptionCheck.isChecked()) {
                    defaultOptionCheck.setChecked(false);
                    cheerOptionCheck.setChecked(false);
                    otherOptionCheck.setChecked(false);
                }
                break;
            case R.id.cheer_option_check:
                if (cheerOptionCheck.isChecked()) {
                    defaultOptionCheck.setChecked(false);
                    adviceOptionCheck.setChecked(false);
                    otherOptionCheck.setChecked(false);
                }
                break;
            case R.id.other_option_check:
                if (otherOptionCheck.isChecked()) {
                    defaultOptionCheck.setChecked(false);
                    adviceOptionCheck.setChecked(false);
                    cheerOptionCheck.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the box and saves its new state. For example, a checked box becomes unchecked and
     * false is stored under the key.
     */
    private void toggleSetting(CheckBox checkBox, String key) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            saveSetting(false, key);
        } else {
            checkBox.setChecked(true);
            saveSetting(true, key);
        }
    }

    @Override
    public void onSuccess(HttpAction action, JSON result) {
    }

    /**
     * Handle back press event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no popup showing closes the screen and reports the key as handled. Back with
        // the popup showing only closes the popup and nulls it, so the next row tap rebuilds it.
        // Every other key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vocalityPopup == null || !vocalityPopup.isShowing()) {
                finishCurrent();
                return true;
            } else {
                if (vocalityPopup != null) {
                    vocalityPopup.dismiss();
                    vocalityPopup = null;
                }
                return false;
            }
        }
        return false;
    }

    private void loadSettings(String settings) {
        // The whole cached text replaces jsonObj, so later saves keep any keys this screen does
        // not show.
        jsonObj = new JSON(settings);
        // Each box is checked only when its stored value equals the text "true". A missing key or
        // any other value leaves the box unchecked.
        goalVocalityCheck.setChecked("true".equals(jsonObj
                .get("goalVocality")));
        goalShakeCheck.setChecked("true".equals(jsonObj.get("goalShake")));
        goalPopupCheck.setChecked("true".equals(jsonObj.get("goalPopup")));
        redCardVocalityCheck.setChecked("true".equals(jsonObj
                .get("redCardVocality")));
        redCardShakeCheck.setChecked("true".equals(jsonObj.get("redCardShake")));
        redCardPopupCheck.setChecked("true".equals(jsonObj.get("redCardPopup")));
        attentionCompetitionSwitch.setChecked("true".equals(jsonObj
                .get("attentionCompetitionSwitch")));
        attentionMessageSwitch.setChecked("true".equals(jsonObj
                .get("attentionMessageSwitch")));
        rankingShowSwitch.setChecked("true".equals(jsonObj
                .get("rankingShowSwitch")));
        timeSwitch.setChecked("true".equals(jsonObj.get("timeSwitch")));
        // A null or empty stored name shows as "默认". The popup then pre-checks the first box for
        // it.
        if (jsonObj.get("vocalityName") == null
                || "".equals(jsonObj.get("vocalityName"))) {
            vocalityNameText.setText("默认");
        } else {
            vocalityNameText.setText(jsonObj.get("vocalityName"));
        }
    }

    /**
     * Stores the flag under the given key whatever its value, then writes the whole object back.
     * Saving only the changed key would drop the other settings from the cache.
     */
    private void saveSetting(boolean isChecked, String setting) {
        if (isChecked) {
            jsonObj.put(setting, isChecked);
        } else {
            jsonObj.put(setting, isChecked);
        }
        // save to local
        Config.putConfigCache(false, "match_settings",
                jsonObj.toString());
        Config.updateConfigCache(false);
    }

    @Override
    protected void onDestroy() {
        // Hands the global tag back to the match list. The player is stopped only if one was
        // created.
        AppConstant.currentFragmentTag = MatchListFragment2.class.getName();
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
    }
}

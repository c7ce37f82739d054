/*
 * Lets a logged-in expert post one recommendation for a match: it shows the match, offers
 * play-type tabs with odds rows, then takes a reason and a reward, either chosen or typed, and
 * posts them. initView wires the views and listeners, and initData checks login and the expert
 * level before requesting the match by id. bindMatch shows a match and selects the first enabled
 * play type through switchPlayType. switchPlayType lists the rows for that type from contents and
 * the items cache, and does nothing until contents is non-empty. On confirm, the first row with
 * selected codes, the reason-length rules and getPrice form the request body.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.BloggerRecommendInfoResponse;
import com.velsaren.qandroid.io.http.response.ContentEntity;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class EditRecommendActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private LinearLayout recommendContainer; // 推荐列表内容布局
    RelativeLayout matchLayout; // 赛事点击布局
    // 赛事内容布局
    ImageView homeLogo; // 主队徽标
    ImageView guestLogo; // 客队徽标
    TextView homeName; // 主队名称
    TextView guestName; // 客队名称
    TextView homeRank; // 主队排名
    TextView guestRank; // 客队排名
    TextView leagueName; // 联赛名称
    TextView roundName; // 轮次显示
    TextView matchDate; // 比赛日期显示
    TextView matchTime; // 比赛时间显示
    // 玩法标题
    private TextView playTypeTitle;
    EditText priceEdit; // 自定义奖励显示框
    private String matchId; // 赛程号
    int statusCd; // 赛程状态
    int flagCount;
    List<ContentEntity> contents; // 推荐内容列表
    /**
     * Indexed like contents; switchPlayType builds each entry once and then reuses it, so the
     * array must be at least contents.size() long.
     */
    MatchItemView[] items; //赔率条目缓存集合
    /**
     * Holds the code last passed to switchPlayType; confirm derives recom_type from it.
     */
    private int playType = 1; // 当前推荐玩法
    int selectedIndex = -1; // 奖励选择的位置,-1表示没选择
    int expertLevel = 0; // 专家等级
    int maxReasonLength = 0; // 理由最大长度
    int maxPrice = 0; // 奖励上限，0表示按等级取档位
    int minReasonLength = 0; // 理由最小长度
    // 奖励JB数组
    Integer[] priceOptions = {10, 30, 50, 100};
    // 玩法类型编码：1-竞彩，2-欧赔，3-亚盘，4-大小球
    final Integer[] playTypeCodes = {1, 2, 3, 4};
    /**
     * The rows shown in recommendContainer, rebuilt on every switchPlayType. Confirm scans this
     * list, and every MutualExclusionListener shares it.
     */
    private List<MatchItemView> selectedItems = new ArrayList<>();
    List<CheckedTextView> playTypeViews = new ArrayList<>(); // 玩法按钮集合:竞彩/欧赔/亚盘/大小球
    List<LinearLayout> playTypeLayouts = new ArrayList<>(); // 玩法布局集合:竞彩/欧赔/亚盘/大小球
    List<View> dividers = new ArrayList<>(); // 玩法按钮之间的分割线
    List<CheckedTextView> expertLevelViews = new ArrayList<>(); // 奖励选项按钮
    private EditText reasonEdit; // 推荐理由
    /**
     * Set by bindMatch to the indexes of the first and last "1" flags, so the end tabs get their
     * own backgrounds.
     */
    int firstEnabledType = -1; //第一个可用的玩法
    int lastEnabledType = 0; //最后一个可用的玩法

    // 显示赛事信息，并按可用玩法（play_types 中逗号分隔的4个开关，"1"为可用）初始化玩法按钮
    static void bindMatch(EditRecommendActivity activity, MatchsEntity entity) {
        // A null match hides the match card and leaves the tabs as they were.
        if (entity == null) {
            activity.matchLayout.setVisibility(View.GONE);
        } else {
            activity.matchLayout.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(entity.h_logo)) {
                ImageLoader.getInstance().displayImage(entity.h_logo, activity.homeLogo);
            }
            if (!StringUtil.isEmpty(entity.g_logo)) {
                ImageLoader.getInstance().displayImage(entity.g_logo, activity.guestLogo);
            }
            activity.homeName.setText(entity.h_name);
            activity.guestName.setText(entity.g_name);
            if (StringUtil.isEmpty(entity.h_rank)) {
                activity.homeRank.setVisibility(View.GONE);
            } else {
                activity.homeRank.setVisibility(View.VISIBLE);
                activity.homeRank.setText(entity.h_rank);
            }
            if (StringUtil.isEmpty(entity.g_rank)) {
                activity.guestRank.setVisibility(View.GONE);
            } else {
                activity.guestRank.setText(entity.g_rank);
                activity.guestRank.setVisibility(View.VISIBLE);
            }
            activity.leagueName.setText(entity.l_name);
            activity.roundName.setText(entity.round_name);
            // m_time is cut by position: characters 5 to 9 give the date and 11 to 15 the time, so
            // a value shaped yyyy-MM-dd HH:mm shows MM-dd and HH:mm. Shorter values leave both
            // views unchanged.
            if (!StringUtil.isEmpty(entity.m_time) && entity.m_time.length() >= 16) {
                activity.matchDate.setText(entity.m_time.substring(5, 10));
                activity.matchTime.setText(entity.m_time.substring(11, 16));
            }
            String playTypes = entity.play_types;
            // A value with no comma is ignored, so the tabs keep their previous state. A comma
            // list of any length other than four only resets the indexes and restyles nothing.
            if (!StringUtil.isEmpty(playTypes) && playTypes.contains(",")) {
                String[] flags = playTypes.split(",");
                activity.firstEnabledType = -1;
                activity.lastEnabledType = 0;
                if (flags.length == 4) {
                    int index = 0;
                    int checked = 0;
                    // Flag index i drives tab i, layout i and divider i together.
                    for (String flag : flags) {
                        if (flag.equals("1")) {
                            activity.lastEnabledType = index;
                            if (activity.firstEnabledType == -1) {
                                activity.firstEnabledType = index;
                            }
                            // An enabled layout becomes INVISIBLE; only the checked one is made
                            // VISIBLE below, and layouts of disabled types are not touched.
                            activity.playTypeLayouts.get(index).setVisibility(View.INVISIBLE);
                        }
                        activity.playTypeViews.get(index).setVisibility(flag.equals("1") ? View.VISIBLE : View.GONE);
                        // Three dividers serve four tabs, and divider i follows tab i for i from 0
                        // to 2. When the fourth flag is "0", the last divider is hidden so that
                        // none trails the last tab.
                        if (index != activity.dividers.size()) {
                            activity.dividers.get(index).setVisibility(flag.equals("1") ? View.VISIBLE : View.GONE);
                        }
                        if (index == 3 && flag.equals("0")) {
                            activity.dividers.get(activity.dividers.size() - 1).setVisibility(View.GONE);
                        }
                        // Every tab is unchecked first; only the first visible tab is checked, its
                        // layout shown and its code passed to switchPlayType. Example: "0,1,1,0"
                        // checks index 1 (code 2, 欧赔), with firstEnabledType 1 and lastEnabledType
                        // 2.
                        activity.playTypeViews.get(index).setChecked(false);
                        // 选中第一个可见的玩法
                        if (checked == 0 && activity.playTypeViews.get(index).getVisibility() == View.VISIBLE) {
                            activity.playTypeViews.get(index).setChecked(true);
                            activity.playTypeLayouts.get(index).setVisibility(View.VISIBLE);
                            activity.switchPlayType(activity.playTypeCodes[index].intValue());
                            checked = 1;
                        }
                        index++;
                    }
                }
                // When first and last are the same index above 0, the last style wins because it
                // is applied second. A single enabled tab at index 0 gets only the first style.
                if (activity.firstEnabledType != -1) {
                    activity.playTypeViews.get(activity.firstEnabledType).setBackgroundResource(2130837543);
                }
                if (activity.lastEnabledType > 0 && activity.lastEnabledType < 4) {
                    activity.playTypeViews.get(activity.lastEnabledType).setBackgroundResource(2130837565);
                }
            }
        }
    }

    @Override
    public Integer getLayout() {
        return R.layout.mobius_expert_recommend;
    }

    @Override
    public void initView() {
        // mContent is the context used for row views, toasts, starting match detail and posting.
        this.mContent = this;
        // 赛事容器
        this.matchLayout = ((RelativeLayout) findViewById(R.id.match_item_layout));
        this.homeLogo = ((ImageView) findViewById(R.id.iv_team_a));
        this.guestLogo = ((ImageView) findViewById(R.id.iv_team_b));
        this.homeName = ((TextView) findViewById(R.id.team_name_team_a));
        this.guestName = ((TextView) findViewById(R.id.team_name_team_b));
        this.homeRank = ((TextView) findViewById(R.id.home_rank));
        this.guestRank = ((TextView) findViewById(R.id.guest_rank));
        this.leagueName = ((TextView) findViewById(R.id.competition_name));
        this.roundName = ((TextView) findViewById(R.id.round_name));
        this.matchDate = ((TextView) findViewById(R.id.match_time));
        this.matchTime = ((TextView) findViewById(R.id.match_time_basketball));
        this.matchLayout.setOnClickListener(this);
        // 推荐区域
        this.recommendContainer = ((LinearLayout) findViewById(R.id.recommend_items_layout));
        this.playTypeViews.add((CheckedTextView) findViewById(R.id.play_type_1)); // 竞彩
        this.playTypeViews.add((CheckedTextView) findViewById(R.id.play_type_2)); // 欧赔
        this.playTypeViews.add((CheckedTextView) findViewById(R.id.play_type_3)); // 亚盘
        this.playTypeViews.add((CheckedTextView) findViewById(R.id.play_type_4)); // 大小球
        this.playTypeLayouts.add((LinearLayout) findViewById(R.id.play_type1_layout)); // 竞彩
        this.playTypeLayouts.add((LinearLayout) findViewById(R.id.play_type2_layout)); // 欧赔
        this.playTypeLayouts.add((LinearLayout) findViewById(R.id.play_type3_layout)); // 亚盘
        this.playTypeLayouts.add((LinearLayout) findViewById(R.id.play_type4_layout)); // 大小球
        this.playTypeTitle = ((TextView) findViewById(R.id.play_type_title));
        this.dividers.add(findViewById(R.id.line1));
        this.dividers.add(findViewById(R.id.line2));
        this.dividers.add(findViewById(R.id.line3));
        this.expertLevelViews.add((CheckedTextView) findViewById(R.id.expert_level_1));
        this.expertLevelViews.add((CheckedTextView) findViewById(R.id.expert_level_2));
        this.expertLevelViews.add((CheckedTextView) findViewById(R.id.expert_level_3));
        this.expertLevelViews.add((CheckedTextView) findViewById(R.id.expert_level_4));
        findViewById(R.id.bottom_recommend_layout);
        this.reasonEdit = ((EditText) findViewById(R.id.reason_edit));
        this.priceEdit = ((EditText) findViewById(R.id.price_edit));
        findViewById(R.id.confirm_recommend).setOnClickListener(this);
        findViewById(R.id.back_name).setOnClickListener(this);
        findViewById(R.id.rigth_text).setOnClickListener(this);
        findViewById(R.id.explan_text).setOnClickListener(this);
        this.reasonEdit.setOnClickListener(this);
        this.priceEdit.setOnClickListener(this);
        // 切换玩法监听
        TabClickListener tabListener = new TabClickListener(this);
        // 奖励选项监听
        LevelClickListener levelListener = new LevelClickListener(this);
        // Tabs and reward options are paired by index, and each view is tagged with its index for
        // its shared listener. Both lists must hold at least playTypeViews.size() entries.
        int i = 0;
        int j = this.playTypeViews.size();
        while (i < j) {
            CheckedTextView playTypeView = this.playTypeViews.get(i);
            playTypeView.setTag(Integer.valueOf(i));
            playTypeView.setOnClickListener(tabListener);
            CheckedTextView levelView = this.expertLevelViews.get(i);
            levelView.setTag(Integer.valueOf(i));
            levelView.setOnClickListener(levelListener);
            i++;
        }
        // 奖励输入监听
        this.priceEdit.addTextChangedListener(new PriceWatcher(this));
    }

    @Override
    public void initData() {
        // Without a token or user info, the activity shows a message and closes before any
        // request.
        if (StringUtil.isEmpty(Config.getAccessToken()) || Config.getUserInfo() == null) {
            showMessage("请先登录");
            finish();
        } else {
            String expert = Config.getUserInfo().get("expert_level");
            try {
                this.expertLevel = Integer.parseInt(expert);
                // Level 0 counts as 1. Options from index expertLevel onward get a black
                // background with white text: level 2 restyles the 50 and 100
                // options. A non-numeric level leaves expertLevel at 0 and restyles nothing.
                this.expertLevel = this.expertLevel == 0 ? 1 : this.expertLevel;
                for (int i = this.expertLevel; i < this.expertLevelViews.size(); i++) {
                    this.expertLevelViews.get(i).setBackgroundResource(R.drawable.tag_bg_single_black);
                    this.expertLevelViews.get(i).setTextColor(Color.WHITE);
                }
            } catch (Exception e) {
            }
            this.matchId = getIntent().getStringExtra("match_id");
            // Without a match_id extra, a fixed id is used.
            if (StringUtil.isEmpty(this.matchId)) {
                this.matchId = "20160122001052000020914";
            }
            requestRecommendMatch();
        }
    }

    /**
     * Sends the match id with the token; the response is parsed as BloggerRecommendInfoResponse
     * and handed to RecommendInfoCallback.
     */
    final void requestRecommendMatch() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m_id", this.matchId);
        params.put("access_token", Config.getAccessToken());
        OkHttpClientManager.getAsyn("/app-web/api/recom/get_recom_match", params, new RecommendInfoCallback(this), BloggerRecommendInfoResponse.class);
    }

    final void switchPlayType(int type) {
        // While contents is null or empty, the title and playType stay unchanged, so a switch
        // before the match data arrives is lost.
        if (this.contents != null) {
            if (this.contents.size() != 0) {
                // A code outside 1 to 4 is still stored, but the title keeps its old text.
                this.playType = type;
                switch (type) {
                    case 1:
                        this.playTypeTitle.setText("竞彩");
                        break;
                    case 2:
                        this.playTypeTitle.setText("欧赔");
                        break;
                    case 3:
                        this.playTypeTitle.setText("亚盘");
                        break;
                    case 4:
                        this.playTypeTitle.setText("大小球");
                }
                // The container is cleared and refilled on every switch. Rows come from items, so
                // reset and setup run only when a row is first built.
                this.recommendContainer.removeAllViews();
                this.recommendContainer.setPadding(0, 0, 0, 0);
                final int size = this.contents.size();
                for (int i=0; i<size; i++) {
                    MatchItemView item;
                    if (items[i] == null) {
                        // The row view gets the zero-based play type of its content.
                        item = new MatchItemView(this.mContent, this.contents.get(i).play_type - 1);
                        item.bind(this.contents.get(i));
                        item.reset();
                        item.enableClicks(true);
                        item.setPrice(this.contents.get(i).min_odds);
                        if (this.contents.get(i).play_type == 1) {
                            if (StringUtil.isEmpty(this.contents.get(i).let_ball)) {
                                item.showNotice("竞彩"); //显示竞彩标签
                            } else {
                                item.showNotice("竞彩(" + this.contents.get(i).let_ball + ")"); // 显示让分
                            }
                        }
                        items[i] = item;
                    } else {
                        item = items[i];
                    }
                    // Codes 1 and 2 (竞彩 and 欧赔) share one list: either tab shows every content
                    // with play_type 1 or 2. Example: type 2 also shows a play_type 1 row, while
                    // type 3 shows only play_type 3 rows.
                    boolean samePlayType = (this.contents.get(i).play_type <= 2) && (type <= 2);
                    if ((this.contents.get(i).play_type == type) || samePlayType) {
                        View root = item.root;
                        root.setTag(item);
                        this.recommendContainer.addView(root);
                    }
                }
                // Rebuilt from the container's children through their tags, so the list holds the
                // rows now on screen in display order.
                this.selectedItems.clear();
                for (int i = 0, j = this.recommendContainer.getChildCount(); i < j; i++) {
                    MatchItemView item = (MatchItemView) this.recommendContainer.getChildAt(i).getTag();
                    if (item != null) {
                        this.selectedItems.add(item);
                    }
                }
                // Exclusion guards are set only when two or more rows are shown; each guard gets
                // the shared list and its own position.
                if (this.selectedItems.size() > 1) {
                    int index = 0;
                    for (MatchItemView itemView : this.selectedItems) {
                        itemView.setGuard(new MutualExclusionListener(this.selectedItems, index));
                        index++;
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Back and the right-hand text both close the screen without posting.
            case R.id.back_name:
            case R.id.rigth_text:
                finish();
                NBSEventTraceEngine.onClickEventExit();
                return;
            // Unlike the cases that return early, this case breaks to the trace exit call at the
            // end, so every path makes that call exactly once.
            case R.id.match_item_layout:
                Intent inten = new Intent(this, MatchDetailFragmentActivity.class);
                inten.putExtra("match_id",matchId);
                inten.putExtra("status_cd",statusCd);
                mContent.startActivity(inten);
                break;
            case R.id.explan_text:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", Config.getGuiZePage() + "?from=APP");
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
                return;
            // Tapping either text field unchecks every reward option and sets selectedIndex to -1.
            case R.id.reason_edit:
            case R.id.price_edit:
                clearSelection();
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.confirm_recommend:
                ContentEntity selectedEntity = null;
                MatchItemView selectedItem = null;
                int index = 0;
                // Takes the first shown row with non-empty selected codes. MutualExclusionListener
                // clears other rows' codes when a row is selected.
                for (int i = selectedItems.size(); index < i; index++) {
                    if (!StringUtil.isEmpty(selectedItems.get(index).getSelectedCodes())) {
                        selectedEntity = selectedItems.get(index).getContentEntity();
                        selectedItem = selectedItems.get(index);
                        break;
                    }
                }
                if (selectedEntity == null || selectedItem == null) {
                    Toast.makeText(this.mContent, "推荐选项不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                String reason = this.reasonEdit.getText().toString();
                // Length is measured with StringUtil.getCharLength, and the message counts two
                // characters as one Chinese character: a minimum of 20 reads as 20 characters, 10
                // Chinese characters. With a minimum of 0, only an empty reason fails.
                if (StringUtil.isEmpty(reason) || StringUtil.getCharLength(reason) < this.minReasonLength) {
                    Toast.makeText(this.mContent, "推荐理由不能少于" + this.minReasonLength + "个字符," + this.minReasonLength / 2 + "个汉字", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A maximum of 0 counts as unset and is stored as 1000 before the check.
                if (this.maxReasonLength == 0) {
                    this.maxReasonLength = 1000;
                }
                if (!StringUtil.isEmpty(reason) && StringUtil.getCharLength(reason) > this.maxReasonLength) {
                    Toast.makeText(this.mContent, "推荐理由不能大于" + this.maxReasonLength + "个字符,"
                            + this.maxReasonLength / 2 + "个汉字", Toast.LENGTH_SHORT).show();
                    break;
                }
                HashMap<String, Object> localMatchInfoEntityHashMap = new HashMap<>();
                localMatchInfoEntityHashMap.put("access_token", Config.getAccessToken());
                // recom_type is playType minus one, except that code 1 maps to 1 instead of 0:
                // codes 1, 2, 3 and 4 give 1, 1, 2 and 3.
                int i = this.playType - 1;
                localMatchInfoEntityHashMap.put("recom_type", i == 0 ? 1 : i);
                localMatchInfoEntityHashMap.put("m_id", this.matchId);
                ArrayList<Map<String, Object>> localMatchInfoEntities = new ArrayList<>();
                // content is a list holding one entry built from the selected row's odds,
                // let_ball, codes and company id.
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("odds", selectedEntity.odds);
                temp.put("let_ball", selectedEntity.let_ball);
                temp.put("codes", selectedItem.getSelectedCodes());
                temp.put("company_id", selectedEntity.company_id);
                localMatchInfoEntities.add(temp);
                localMatchInfoEntityHashMap.put("content", localMatchInfoEntities);
                localMatchInfoEntityHashMap.put("reason", this.reasonEdit.getText().toString());
                // The price is the typed value, otherwise the chosen option, otherwise 0.
                localMatchInfoEntityHashMap.put("price", getPrice());
                Gson gson = new Gson();
                if (!(gson instanceof Gson)) {
                    gson.toJson(localMatchInfoEntityHashMap);
                } else {
                    NBSGsonInstrumentation.toJson(gson, localMatchInfoEntityHashMap);
                }
                // The map itself is posted, and PostRecommendCallback receives the BaseResponse.
                OkHttpClientManager.postAsyn(this.mContent, "/app-web/api/recom/add_recom", new PostRecommendCallback(this), BaseResponse.class, localMatchInfoEntityHashMap);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 1505: no more recommendations may be posted, so the editor closes after the server's message.
     */
    final void handleLimitExceeded() {
        finish();
    }

    /**
     * 清除奖励选项
     */
    final void clearSelection() {
        // Unchecks every reward option and resets selectedIndex, so getPrice falls back to typed
        // text or 0.
        for (CheckedTextView textView : expertLevelViews) {
            textView.setChecked(false);
        }
        selectedIndex = -1;
    }

    /**
     * 获取奖励jb
     */
    private int getPrice() {
        // Typed text wins over a chosen option even when it does not parse: "abc" yields 0 without
        // looking at selectedIndex. Example: empty text with selectedIndex 2 gives
        // priceOptions[2], which is 50.
        int price = 0;
        String inputStr = priceEdit.getText().toString();
        if (!StringUtil.isEmpty(inputStr)) {
            try {
                price = Integer.parseInt(inputStr);
            } catch (Exception e) {
            }
        } else if (selectedIndex != -1) {
            price = priceOptions[selectedIndex];
        }
        return price;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both press and release, so no view receives it; the soft keyboard
        // is hidden instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 推荐条目选择互斥监听
     */
    final class MutualExclusionListener implements MatchItemView.SelectionGuard {
        private List<MatchItemView> items;
        private int index;

        public MutualExclusionListener(List<MatchItemView> items, int index) {
            this.items = items;
            this.index = index;
        }

        @Override
        public final boolean canSelect() {
            for (int i = 0; i < this.items.size(); i++) {
                if ((i != this.index) && (!StringUtil.isEmpty(items.get(i).getSelectedCodes()))) {
                    items.get(i).clearSelection();
                }
            }
            return true;
        }
    }

    /**
     * Each of these lifecycle hooks reports the activity's simple class name to the monitoring
     * agent before calling the base method.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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

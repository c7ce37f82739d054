/*
 * Drives a variant of the expert search screen in which four level buttons replace the topic tags
 * and the initial list comes from the expert endpoint with is_hot=1. Searches go out as GET
 * requests with one criterion plus page_index and page_size. The callback passes rows to
 * showExperts, which swaps the idle view for the result list, appends or replaces rows depending
 * on refreshing, and saves free-text searches in the shared "history" preferences. loadHistory
 * draws those entries as wrapping rows of labels whose taps go to Specialist2KeywordClickListener,
 * and onClear brings the idle view back.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialistSearchActivity2 extends BaseActivity implements View.OnClickListener, CleanableEditText.ClearListener, PullToRefreshBase.OnLastItemVisibleListener {
    RelativeLayout hintLayout, resultLayout, recommendLayout, filterLayout, matchLayout;

    ScrollView tagScrollView;

    private ViewGroup historyContainer = null;
    private LinearLayout emptyHistoryLayout;
    private TextView cancelButton, beginnerLevelButton, midLevelButton, highLevelButton, seniorLevelButton;
    private ImageView clearHistoryButton;
    CleanableEditText searchEditText;
    PullToRefreshListView resultList;
    private ListView matchListView;
    /**
     * Saved search texts; loadHistory refills it from the preferences newest key first, and
     * showExperts rewrites all Index_ keys from it.
     */
    private List<String> historyList = new ArrayList<String>();
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * Set by onLastItemVisible so the next non-empty page is appended; cleared when rows arrive or
     * a page-1 search starts.
     */
    private boolean refreshing = false;
    /**
     * Only values above 1 let scroll paging send a request; the level buttons reset it to 1.
     */
    int pageIndex = 1;
    /**
     * Both adapters share a type: expertAdapter keeps one instance for the paged results, while
     * showMatches replaces matchAdapter on each non-empty list.
     */
    private SpecialistSearchAdapter expertAdapter, matchAdapter;
    View footerView;

    @Override
    public Integer getLayout() {
        return R.layout.activity_specialistsearch2;
    }

    @Override
    public void initView() {
        mContent = this;
        resultLayout = (RelativeLayout) findViewById(R.id.rl_resultexpert);
        resultList = (PullToRefreshListView) findViewById(R.id.psrv_resultexpert);
        matchLayout = (RelativeLayout) findViewById(R.id.rl_match);
        matchListView = (ListView) findViewById(R.id.lv_match);
        hintLayout = (RelativeLayout) findViewById(R.id.rl_searchhint);
        recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommend);
        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter);
        tagScrollView = (ScrollView) findViewById(R.id.sv_tag);
        historyContainer = (ViewGroup) findViewById(R.id.ll_buttonsbackground);
        emptyHistoryLayout = ((LinearLayout) findViewById(R.id.rl_searchremind));
        seniorLevelButton = (TextView) findViewById(R.id.tv_senior);
        highLevelButton = (TextView) findViewById(R.id.tv_high);
        midLevelButton = (TextView) findViewById(R.id.tv_mid);
        beginnerLevelButton = (TextView) findViewById(R.id.tv_beginner);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        clearHistoryButton = ((ImageView) findViewById(R.id.iv_clear));
        clearHistoryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        seniorLevelButton.setOnClickListener(this);
        highLevelButton.setOnClickListener(this);
        midLevelButton.setOnClickListener(this);
        beginnerLevelButton.setOnClickListener(this);
        footerView = LayoutInflater.from(mContent).inflate(R.layout.pull_to_refresh_footer, null);
        // With pull mode disabled below, further pages load only through onLastItemVisible.
        resultList.getRefreshableView().addFooterView(footerView);
        expertAdapter = new SpecialistSearchAdapter(this);
        resultList.setAdapter(expertAdapter);
        resultList.setMode(PullToRefreshBase.Mode.DISABLED);
        resultList.setOnLastItemVisibleListener(this);
        searchEditText = (CleanableEditText) findViewById(R.id.et_searchhint);
        // Registers onClear as the box's clear callback.
        searchEditText.clearListener = this;
        searchEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action is handled by SpecialistSearchEditorActionListener; unlike
        // the other screen, no click handler is set on the match list.
        searchEditText.getEditText().setOnEditorActionListener(new SpecialistSearchEditorActionListener(this));

    }

    @Override
    public void initData() {
        // The first request asks only for hot experts, with no paging values, and its response
        // goes to SpecialistSearchResultCallback.
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_hot", "1");
        OkHttpClientManager.getAsyn("/app-web/api/expert/qry_experts", map, new SpecialistSearchResultCallback(this), SpecialistSearchResponse.class);
        // Spacings are computed before loadHistory, which uses them for label margins and row
        // gaps.
        horizontalSpacing = AndroidUtil.dp2px(mContent, 15.0f);
        verticalSpacing = AndroidUtil.dp2px(mContent, 10.0f);
        loadHistory();
    }


    @Override
    public void onSuccess(HttpAction action, JSON json) {


    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Removing every key in the "history" file makes history_size read as 0, so
                // loadHistory then shows the empty-history layout.
                SharedPreferences.Editor editor = getSharedPreferences("history", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                if (historyList != null) {
                    historyList.clear();
                }
                loadHistory();
                break;
            case R.id.tv_senior:
                // Resetting pageIndex makes searchExperts clear refreshing, so the first level
                // page replaces the list; the label then placed in the box makes onLastItemVisible
                // page by the same level and keeps showExperts from saving it as history.
                pageIndex = 1;
                searchExperts("expert_level", "4");
                searchEditText.getEditText().setText("资深专家");
                break;
            case R.id.tv_high:
                pageIndex = 1;
                searchExperts("expert_level", "3");
                searchEditText.getEditText().setText("高级专家");
                break;
            case R.id.tv_mid:
                pageIndex = 1;
                searchExperts("expert_level", "2");
                searchEditText.getEditText().setText("中级专家");
                break;
            case R.id.tv_beginner:
                pageIndex = 1;
                searchExperts("expert_level", "1");
                searchEditText.getEditText().setText("初级专家");
                break;
        }

        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * A null or empty list leaves the match area unchanged; otherwise a fresh adapter built on the
     * list is installed.
     */
    public final void showMatches(List<SpecialistSearchResponse.QryExperts.ExpertData> matchexperts) {
        if (matchexperts == null || matchexperts.size() == 0) {

        } else {
            matchLayout.setVisibility(View.VISIBLE);
            matchAdapter = new SpecialistSearchAdapter(this, matchexperts);
            matchListView.setAdapter(matchAdapter);

        }
    }

    @Override
    public final void onClear() {
        // Restores the idle view and redraws history so that searches saved since the last draw
        // appear.
        tagScrollView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        matchLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.VISIBLE);
        loadHistory();
    }

    /**
     * 加载下一页搜索结果
     */
    @Override
    public final void onLastItemVisible() {
        // Nothing is requested while pageIndex is 1 or 0.
        if (pageIndex > 1) {
            refreshing = true;
            // Level labels map to expert_level 4, 3, 2 and 1; any other box text is sent as a
            // name.
            if (searchEditText.getText().equals("资深专家")) {
                searchExperts("expert_level", "4");

            } else if (searchEditText.getText().equals("高级专家")) {
                searchExperts("expert_level", "3");

            } else if (searchEditText.getText().equals("中级专家")) {
                searchExperts("expert_level", "2");

            } else if (searchEditText.getText().equals("初级专家")) {
                searchExperts("expert_level", "1");

            } else {
                searchExperts("name", searchEditText.getText());
            }
        }
    }

    public final void searchExperts(String key, String value) {
        // A search from page 1 is a new one and replaces the list, even after a paging request
        // that brought no rows and left refreshing set.
        if (pageIndex == 1) {
            refreshing = false;
        }
        // Exactly one criterion per request, with integer paging values and a fixed page size of
        // 10.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        map.put("page_index", pageIndex);
        map.put("page_size", 10);
        // Sent as a GET, with SpecialistSearchListCallback receiving the parsed response.
        OkHttpClientManager.getAsyn("/app-web/api/expert/qry_experts", map, new SpecialistSearchListCallback(this), SpecialistSearchResponse.class);

    }

    public final void showExperts(List<SpecialistSearchResponse.QryExperts.ExpertData> data) {
        // An empty or null page leaves the view, the list and refreshing as they were.
        if (data == null || data.size() == 0) {

        } else {
            tagScrollView.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            matchLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Example: 10 rows from page 1 plus 10 from a scroll request give 20; clearing the
            // flag makes the next new search replace them.
            if (refreshing) {
                expertAdapter.addData(data);
                refreshing = false;
            } else {
                expertAdapter.setData(data);
            }
            // A page index of 0 becomes 1, so the next scroll does not page.
            if (pageIndex == 0) {
                pageIndex = 1;

            }
            if (historyList != null) {
                if (searchEditText != null) {

                    // Empty text and the four level labels set by the buttons are not saved as
                    // history.
                    if (StringUtil.isEmpty(searchEditText.getText())) {

                    } else {
                        if (searchEditText.getText().equals("资深专家")) {
                        } else if (searchEditText.getText().equals("高级专家")) {
                        } else if (searchEditText.getText().equals("中级专家")) {
                        } else if (searchEditText.getText().equals("初级专家")) {
                        } else {
                            // Removes an earlier copy of the same text so it is stored once, at
                            // the end.
                            for (int i = 0; i < historyList.size(); i++) {
                                if (searchEditText.getText().equals(historyList.get(i))) {
                                    historyList.remove(i);
                                }
                            }
                            historyList.add(searchEditText.getText());
                            SharedPreferences.Editor editor = getSharedPreferences("history", MODE_PRIVATE).edit();
                            // Size and all Index_i keys are written in one commit; keys at or
                            // above the size are not read back.
                            editor.putInt("history_size", historyList.size());
                            for (int i = 0; i < historyList.size(); i++) {
                                editor.remove("Index_" + i);
                                editor.putString("Index_" + i, historyList.get(i));
                            }
                            editor.commit();
                        }
                    }
                }
            }
        }

    }

    private void loadHistory() {
        SharedPreferences history = getSharedPreferences("history", MODE_PRIVATE);
        // history_size 0 shows the empty-history layout and leaves historyList and the rows
        // untouched.
        int lock = history.getInt("history_size", 0);
        if (lock == 0) {
            historyContainer.setVisibility(View.GONE);
            emptyHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            emptyHistoryLayout.setVisibility(View.GONE);
            historyContainer.setVisibility(View.VISIBLE);
            historyList.clear();
            // Reads keys from the highest index down, so the last written entry is drawn first; a
            // missing key gives the fallback text.
            for (int i = lock - 1; i >= 0; i--) {
                historyList.add(history.getString("Index_" + i, "没有数据"));
            }
            historyContainer.removeAllViews();
            // Row width is the display width less 15 dp, e.g. 1080 - 45 = 1035 px at density 3.
            int containerWidth = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()) - AndroidUtil.dp2px(mContent, 15.0f);
            int freeWidth = containerWidth;
            LayoutInflater inflater = this.getLayoutInflater();
            Paint paint = new Paint();

            // Inflated only to read text size and horizontal padding for measuring; it is never
            // shown.
            TextView newTag = (TextView) inflater.inflate(R.layout.ac_gamearchivesdetail_label, null);

            int buttonPadding = newTag.getCompoundPaddingLeft() + newTag.getCompoundPaddingRight();

            LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Labels share a left margin of horizontalSpacing; rows after the first get a
            // verticalSpacing top margin through columnLayout.
            rowLayout.setMargins(horizontalSpacing, 0, 0, 0);
            paint.setTextSize(newTag.getTextSize());
            LinearLayout rowContainer = new LinearLayout(this);
            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            historyContainer.addView(rowContainer);
            LinearLayout.LayoutParams columnLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            columnLayout.setMargins(0, verticalSpacing, 0, 0);
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i) != null) {
                    String history_tag = historyList.get(i);
                    float textWidth = paint.measureText(history_tag) + buttonPadding;
                    // A label stays on the current row only if the free width exceeds its width
                    // plus the spacing; otherwise a new row is started and freeWidth resets to the
                    // full width.
                    if (freeWidth > horizontalSpacing + textWidth) {
                        addHistoryTag(inflater, rowContainer, rowLayout, history_tag);
                    } else {
                        rowContainer = new LinearLayout(this);
                        rowContainer.setLayoutParams(columnLayout);
                        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                        addHistoryTag(inflater, rowContainer, rowLayout, history_tag);
                        historyContainer.addView(rowContainer);
                        freeWidth = containerWidth;
                    }
                    // For example, 1035 free minus a 200.0 px label gives (int)(835.5) = 835, then
                    // 790 after the spacing.
                    freeWidth = (int) (freeWidth - textWidth + 0.5f);
                    freeWidth -= horizontalSpacing;
                }
            }
        }
    }

    /**
     * Builds one label with the given text and margins, adds it to the row, and routes a click on
     * it to Specialist2KeywordClickListener with that text.
     */
    private void addHistoryTag(LayoutInflater inflater, ViewGroup holderLayout, ViewGroup.LayoutParams params,
                               String labelName) {
        TextView textView = (TextView) inflater.inflate(R.layout.ac_gamearchivesdetail_label, null);
        textView.setText(labelName);
        holderLayout.addView(textView, params);
        textView.setOnClickListener(new Specialist2KeywordClickListener(this, labelName));
    }

}

/*
 * Shows a basketball match's odds list in one of three types chosen by a radio group, and opens a
 * detail screen when a row is tapped. lazyLoad and each tab change call requestOdds with the
 * current oddsType and matchId, which initData reads from the host intent. The async callback ends
 * in onResponse, which either puts the empty layout into contentLayout or refills oddsData and
 * hands it to the adapter. onItemClick reads the same oddsData and oddsType, so a tap works on
 * whatever rows the last response left. The scroll listener records firstVisibleItem so that
 * isListAtTop can report whether the list sits at its head.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;
import com.velsaren.qandroid.ui.fragment.match.MatchOddsDetailActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.OddsListAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.sdk.aop.RadioGroupOnCheckedChangeAspectj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 篮球指数页
 */
@NBSInstrumented
public class MatchLQOddsFragment extends BaseDetailFragment<MatchOddsListResponse> implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView gmvTextView;
    private LinearLayout tipsContainer;
    private LinearLayout betContainer;
    private LinearLayout proportionContainer;
    private ListView oddsListView;

    private RadioGroup oddsTypeGroup;

    private View singleLineView;
    /**
     * Takes 0, 1 or 2 from the three tabs, is sent as odds_type in both the request and the detail
     * intent, and 0 also turns on the "-1" company skip in onItemClick.
     */
    private int oddsType = 0; // 默认为1x2数据
    /**
     * Starts as an empty string, so the StringUtil.isEmpty check in onItemClick refuses every tap
     * until initData finds a match_id.
     */
    private String matchId = "";

    /**
     * Holds the rows of the current odds type; each tab change clears it before the new request,
     * so a tap made while waiting finds no row and does nothing.
     */
    private List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> oddsData = new ArrayList<MatchOddsListResponse.MatchQryOdds.MatchOddsListData>();
    private OddsListAdapter oddsAdapter;

    private List<String[]> oddsRowCache = new ArrayList<String[]>();
    private List<String[]> oddsRowCacheAlt = new ArrayList<String[]>();

    private LinearLayout contentLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_lq_odds;
    }


    @Override
    public void initViews() {
        oddsListView = (ListView) findView(R.id.lv_odds); //列表
        oddsTypeGroup = (RadioGroup) findView(R.id.odds_type); // 胜平负-让球-大小
        oddsListView.setFocusable(false);
        betContainer = (LinearLayout) findView(R.id.bet_container);
        proportionContainer = (LinearLayout) findView(R.id.proportion_container);
        gmvTextView = (TextView) findView(R.id.gmv_tv);
        tipsContainer = (LinearLayout) findView(R.id.tv_tips);

        singleLineView = findView(R.id.single_line);
        contentLayout = (LinearLayout) findView(R.id.layout_content);

        // onDestroyView sets both lists to null, so a view rebuilt after destruction gets fresh
        // lists here.
        if (oddsRowCache == null) {
            oddsRowCache = new ArrayList<String[]>();
        }
        if (oddsRowCacheAlt == null) {
            oddsRowCacheAlt = new ArrayList<String[]>();
        }

        // With no activity, no footer, adapter or listener is set up at all.
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.bottom_tips, null);
            // The count check keeps a second bottom_tips footer off the list if initViews runs
            // again on the same ListView; the footer also takes a list position after the last
            // odds row.
            if (oddsListView.getFooterViewsCount() == 0) {
                oddsListView.addFooterView(view);
            }
            oddsAdapter = new OddsListAdapter(getHostActivity(), oddsData);
            oddsListView.setAdapter(oddsAdapter);
            oddsListView.setOnItemClickListener(this);

            oddsTypeGroup.setOnCheckedChangeListener(this);
            oddsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Writes the fragment field of the same name, which isListAtTop reads.
                    MatchLQOddsFragment.this.firstVisibleItem = firstVisibleItem;
                }
            });

        }
    }

    @Override
    public void lazyLoad() {
        // Clears the load flag before the first request, which uses the default type 0.
        needLoad = false;
        requestOdds();
    }

    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    private static JoinPoint.StaticPart onCheckedChangeJoinPoint = null;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // The join point is built before the switch, and the finally block hands it to the
            // checked-change aspect whether the switch finishes or throws.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangeJoinPoint, this, this, group, Conversions.intObject(checkedId));
            try {
                // Each known tab sets the type, empties the rows and requests again; for example
                // tab_yapan gives oddsType 1 and a request with odds_type=1. Any other id changes
                // nothing.
                switch (checkedId) {
                    case R.id.tab_oupei:
                        oddsType = 0;
                        oddsData.clear();
                        requestOdds();
                        break;
                    case R.id.tab_yapan:
                        oddsType = 1;
                        oddsData.clear();
                        requestOdds();
                        break;
                    case R.id.tab_daxiao:
                        oddsType = 2;
                        oddsData.clear();
                        requestOdds();
                        break;
                    default:
                        break;
                }
            } finally {
                RadioGroupOnCheckedChangeAspectj.aspectOf().onCheckedChangedAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            // Passes the original throwable on unchanged instead of wrapping it, so callers see
            // the same exception type.
            throw sneakyThrow(thrown);
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block, so both static parts exist before any handler calls
     * Factory.makeJP with them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MatchLQOddsFragment.java", MatchLQOddsFragment.class);
        onCheckedChangeJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "onCheckedChanged",
                        "com.velsaren.qandroid.ui.fragment.newmatch.lq.detail.MatchLQOddsFragment", "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 217);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig
                ("1", "onItemClick",
                        "com.velsaren.qandroid.ui.fragment.newmatch.lq.detail.MatchLQOddsFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 243);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // The int position and long id are boxed so they can sit in the join point's argument
            // array.
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                // Taps outside the data are ignored; with 5 rows the footer sits at position 5,
                // and 5 < 5 fails, so nothing opens.
                if (position >= 0 && oddsData != null && position < oddsData.size()) {
                    if (oddsData.get(position) == null || StringUtil.isEmpty(matchId) || StringUtil.isEmpty(oddsData.get(position).company_id)) { // 判断参数是否齐全
                        return;
                    }
                    // In type 0, a row whose company id is "-1" opens no detail screen.
                    if (oddsType == 0 && "-1".equals(oddsData.get(position).company_id)) {
                        return;
                    }
                    Intent intent = new Intent(activity, MatchOddsDetailActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("company_id", oddsData.get(position).company_id);
                    intent.putExtra("odds_type", oddsType);
                    // Passes the whole current row list, not just the tapped row; the cast works
                    // because the field is always an ArrayList.
                    intent.putExtra("company", (Serializable) oddsData);
                    intent.putExtra("isLQ", true);
                    activity.startActivity(intent);
                }
            } finally {
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
                NBSEventTraceEngine.onItemClickExit();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * Returns true when the list is hidden or its first visible item is 0; for example a shown
     * list scrolled to item 3 gives false.
     */
    public boolean isListAtTop() {
        if (oddsListView.isShown() && firstVisibleItem == 0) {
            return true;
        } else if (!oddsListView.isShown()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        // initViews rebuilds both lists if the view is created again.
        oddsRowCache = null;
        oddsRowCacheAlt = null;
        super.onDestroyView();
    }

    @Override
    public void scrollToPosition(int pos) {
        // setSelection jumps without animation, and positions count the footer as well.
        oddsListView.setSelection(pos);
    }

    @Override
    public JSONObject getStatParams(Context context) {
        JSONObject properties = super.getStatParams(context);
        // A failed put is ignored, so the base properties are returned with whichever of the three
        // keys were added.
        try {
            properties.put("$title", "比分详情赔率");
            properties.put("match_id", matchId);
            properties.put("sa_page_level", "2");
        } catch (Exception e) {
        }
        return properties;
    }

    private int firstVisibleItem;

    @Override
    public void initData() {
        // An empty or missing match_id extra leaves the id at its empty default.
        if (!StringUtil.isEmpty(getHostActivity().getIntent().getStringExtra("match_id"))) {
            matchId = getHostActivity().getIntent().getStringExtra("match_id");
        }
    }

    @Override
    public void onDataReady() {

    }

    /**
     * The request carries the current type, the match id and a fixed match_type of "1"; the parsed
     * reply reaches onResponse through the inherited callback.
     */
    public void requestOdds() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("odds_type", oddsType);
        param.put("match_id", matchId);
        param.put("match_type", "1");
        OkHttpClientManager.getAsyn("/app-web/api/odds/qry_basketball_odds", param, callback, MatchOddsListResponse.class);
    }

    @Override
    protected void onResponse(MatchOddsListResponse result) {
        // Replies that arrive after the activity is gone or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            // A missing body and an empty row list get the same treatment: the empty layout, 400dp
            // tall, goes into contentLayout and the list is hidden.
            if (result == null || result.qry_basketball_odds == null || result.qry_basketball_odds.data == null) {
                RelativeLayout relativeLayout = (RelativeLayout) getEmptyLayout();
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.height = AndroidUtil.dp2px(activity, 400.0F);
                relativeLayout.setLayoutParams(params);
                // Each empty result moves the empty layout into contentLayout.
                if (relativeLayout.getParent() != null) {
                    ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
                }
                // The view is detached from any earlier parent first, because Android's addView
                // throws IllegalStateException for a child that already has a parent.
                contentLayout.addView(relativeLayout);
                oddsListView.setVisibility(View.GONE);
            } else if (result.qry_basketball_odds.data.size() == 0) {
                if (activity != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) getEmptyLayout();
                    ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    params.height = AndroidUtil.dp2px(activity, 400.0F);
                    relativeLayout.setLayoutParams(params);
                    if (relativeLayout.getParent() != null) {
                        ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
                    }
                    contentLayout.addView(relativeLayout);
                    oddsListView.setVisibility(View.GONE);
                }
            } else {
                View emptyLayout = getEmptyLayout();
                // The empty layout is removed only when contentLayout holds it; anywhere else it
                // is left in place.
                if (emptyLayout != null && emptyLayout.getParent() == contentLayout) {
                    contentLayout.removeView(emptyLayout);
                }
                oddsListView.setVisibility(View.VISIBLE);
                // The new rows replace the old ones. The tab handler also clears the list
                // before each request.
                oddsData.clear();
                oddsData.addAll(result.qry_basketball_odds.data);
                // Passes the type with the rows, so the adapter can draw the columns that match
                // the current tab.
                oddsAdapter.updateOdds(oddsType, oddsData);
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast checks nothing and the original throwable is
        // thrown; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}

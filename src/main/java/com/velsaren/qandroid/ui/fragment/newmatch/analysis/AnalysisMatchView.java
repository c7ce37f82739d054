/*
 * Shows a team's past matches as a list with a "show count" picker, an all/home-or-away tab pair
 * and a set of league toggle buttons. setMatches stores the full list, gathers league names,
 * rebuilds the league buttons and hands the list to TeamMatchAdapter. Switching to the home/away
 * tab fetches that list from the server once and then reuses it. Toggling a league rebuilds the
 * adapter data from whichever list the tabs select, keeping only the checked leagues. The adapter
 * asks getShowCount through a callback, so a new count shows after notifyDataSetChanged without
 * passing the count in.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.ui.adapter.TeamMatchAdapter;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQDetailFragmentActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyListView;
import com.velsaren.widget.ChoicePopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AnalysisMatchView extends LinearLayout {

    private String matchId;
    private String teamId = "";
    private boolean isHistory;
    private boolean isHome;
    /**
     * 0 shows 5 rows, 1 shows 10 and any other value shows 15, so the default of 2 means 15;
     * onSelect in the count popup sets it.
     */
    private int showCountMode = 2;//默认
    private ChoicePopupWindow countPopup;

    private Context context;
    private CheckedTextView countSelect;
    private MyListView listView;
    private TeamMatchAdapter adapter;
    private TextView emptyView;
    private CheckedTextView allTag;
    private CheckedTextView homeTag;
    private LinearLayout layoutName;
    private TextView tvName;
    private ImageView imgLogo;

    /**
     * Full list from setMatches; the all tab and the league filter read it.
     */
    private List<TeamMatchInfo.TeamMatchData> allMatches;
    /**
     * Home or away list fetched in getListByHomeOrGuest; once it is non-empty, later switches
     * reuse it without a request.
     */
    private List<TeamMatchInfo.TeamMatchData> homeOrGuestMatches;

    private LinearLayout leagueContainer;
    /**
     * A set, so each league appears once; its iteration order sets the order of the buttons.
     */
    private Set<String> leagueNames = new HashSet<>();
    /**
     * Buttons in creation order; each button's tag is its index in this list.
     */
    private List<CheckedTextView> leagueViews = new ArrayList<>();
    private CheckedTextView homeTagLabel;

    /**
     * History form: isHistory is true, the team name row is hidden and the count picker is shown.
     */
    public AnalysisMatchView(Context context,String matchId,String teamId) {
        super(context);
        this.context = this.getContext();
        this.teamId = teamId;
        this.matchId = matchId;
        initViews();
        isHistory = true;
        layoutName.setVisibility(GONE);
        countSelect.setVisibility(VISIBLE);
    }
    /**
     * Team form: runs the history constructor first, then sets isHistory false, shows the team
     * name row and hides the count picker.
     */
    public AnalysisMatchView(Context context,String matchId,String teamId,String teamName,String logoUrl,boolean isHome) {
        this(context, matchId,teamId);
        if(!StringUtil.isEmpty(logoUrl))ImageLoader.getInstance().displayImage(logoUrl, imgLogo);
        isHistory = false;
        this.isHome = isHome;
        homeTagLabel.setText(isHome ? "主场":"客场");
        tvName.setText(teamName);
        layoutName.setVisibility(VISIBLE);
        countSelect.setVisibility(GONE);
    }

    private void initViews(){
        // context was set from getContext() before this call, so inflation uses the view's own
        // context.
        inflate(context, R.layout.layout_analysis_histroy, this);
        countSelect = (CheckedTextView) findViewById(R.id.count_select);
        listView = (MyListView)findViewById(R.id.listview_histroy);
        listView.setFocusable(false);
        allTag = (CheckedTextView) findViewById(R.id.match_tag_all);
        homeTag = (CheckedTextView) findViewById(R.id.match_tag_home);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        // Uses the same id as homeTag, so the "主场"/"客场" label set in the team constructor appears
        // on that tab.
        homeTagLabel = (CheckedTextView) findViewById(R.id.match_tag_home);
        // The count is read through this callback each time the adapter asks, so it always
        // reflects the current showCountMode.
        adapter = new TeamMatchAdapter(this.context, teamId,
                new TeamMatchAdapter.DisplayLimitSource() {
                    @Override
                    public int count() {
                        return AnalysisMatchView.this.getShowCount();
                    }
                });
        listView.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.history_empty);
        leagueContainer = (LinearLayout) findViewById(R.id.layout_leagues);

        listView.setFocusable(false);
        initClickListeners();
    }

    private void initClickListeners(){

        // The context must be an Activity because it is cast here; the popup is built only while
        // the activity is not finishing.
        if (getContext() != null) {
            Activity activity = (Activity) getContext();
            if(null != activity && !activity.isFinishing()){
                countPopup = new ChoicePopupWindow(activity,
                        new ChoicePopupWindow.OnSelectListener() {
                            @Override
                            public void onSelect(int count, String text) {
                                // Stores the chosen mode, refreshes the list so the adapter picks
                                // up the new count, and shows the chosen text on the picker.
                                showCountMode = count;
                                adapter.notifyDataSetChanged();
                                countSelect.setText(text);
                            }
                            @Override
                            public void onDismiss() {
                                countSelect.setChecked(false);
                            }
                        }, 2);
            }

            View.OnClickListener ls = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.count_select:
                            // The checked state tracks whether the popup is open; onDismiss clears
                            // it when the popup closes by other means.
                            countSelect.setChecked(!countSelect.isChecked());
                            if(countPopup != null){
                                if(countSelect.isChecked()){
                                    countPopup.showAsDropDown(countSelect, 0, AndroidUtil.dp2px(AnalysisMatchView.this.context, 1));
                                }else{
                                    countPopup.dismiss();
                                }
                            }
                            break;
                        case R.id.match_tag_all: //全部
                            // Tapping an already checked tab does nothing; otherwise both tabs
                            // flip, so the two swap states before the list is refreshed.
                            if (!allTag.isChecked()) {
                                homeTag.setChecked(!homeTag.isChecked());
                                allTag.setChecked(!allTag.isChecked());
                                refreshByFilter();
                            }
                            break;
                        case R.id.match_tag_home: //主场/客场
                            if (!homeTag.isChecked()) {
                                homeTag.setChecked(!homeTag.isChecked());
                                allTag.setChecked(!allTag.isChecked());
                                refreshByFilter();
                            }
                            break;
                        default:
                            break;

                    }
                }
            };

            countSelect.setOnClickListener(ls);
            allTag.setOnClickListener(ls);
            homeTag.setOnClickListener(ls);
        }
    }

    /**
     * 根据主客场筛选
     */
    private void refreshByFilter(){
        // The all tab shows allMatches directly; the home/away tab may need a network fetch first.
        if(allTag.isChecked()){ //全部
            adapter.refreshData(allMatches);
            adapter.notifyDataSetChanged();
        }
        else {
            getListByHomeOrGuest();
        }
    }

    private String teamMatchsUrl = "/app-web/api/match/get_team_matchs";
    /**
     * A null or empty list returns at once and leaves the empty view showing.
     */
    public void setMatches(List<TeamMatchInfo.TeamMatchData> matches){
        if (null == matches || matches.size() == 0) {
            return;
        }
        this.allMatches = matches;
        emptyView.setVisibility(View.GONE);
        // League names accumulate across calls; buildLeagueButtons clears the old rows first.
        collectLeagues();
        buildLeagueButtons();
        adapter.refreshData(allMatches);
    }

    /**
     * 提取所有联赛名称
     */
    private void collectLeagues(){
        // Adds each match's league_name to the set; duplicates are ignored by the set.
        for(TeamMatchInfo.TeamMatchData info:allMatches){
            if(!leagueNames.contains(info.league_name)){
                leagueNames.add(info.league_name);
            }
        }
    }

    /**
     * 根据选择的联赛,过滤
     */
    private List<TeamMatchInfo.TeamMatchData> filterByLeagues(String filStr){
        // Filters the list chosen by the tabs, not the adapter's current data, so league filtering
        // follows the active tab.
        List<TeamMatchInfo.TeamMatchData> target = null;
        if(allTag.isChecked()){ //全部
            target = allMatches;
        }
        else {
            target = homeOrGuestMatches;
        }
        List<TeamMatchInfo.TeamMatchData> result = null;
        // No checked leagues gives an empty string, which yields an empty list rather than every
        // match.
        if(StringUtil.isEmpty(filStr) || target == null){
            result = new ArrayList<>();
            return result;
        }
        else {
            result = new ArrayList<>();
            for(TeamMatchInfo.TeamMatchData data:target){
                // filStr is the comma-joined string from getLeagues, so a match is kept when its
                // league name appears as text within it.
                if(filStr.contains(data.league_name)){
                    result.add(data);
                }
            }
            return result;
        }
    }

    private void getListByHomeOrGuest(){
        // An empty cached list does not count as loaded, so it triggers a new request.
        if(null != homeOrGuestMatches && homeOrGuestMatches.size() > 0){
            adapter.refreshData(homeOrGuestMatches);
            adapter.notifyDataSetChanged();
        }
        else{
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("match_id", matchId);
            // sport_type "1" is added only when hosted in MatchLQDetailFragmentActivity.
            if(context instanceof MatchLQDetailFragmentActivity){
                params.put("sport_type", "1");

            }
            if(isHistory){
                params.put("home_type", "1");
            }
            else{
                // The team form asks for "is_home" or "is_guest" by isHome; the history form sends
                // "home_type" instead.
                params.put(isHome ? "is_home":"is_guest", "1");
            }
            OkHttpClientManager.getAsyn(teamMatchsUrl, params, new OkHttpClientManager.ResultCallback(){
                @Override
                public void onResponse(Object response) {
                    handleResponse((AnalysisResponse)response);
                }
                @Override
                public void onError(Request request, Exception exception) {
                }
                public void handleResponse(AnalysisResponse response){
                    // A missing response or body clears the list rather than keeping old rows.
                    if (null == response || response.get_team_matchs == null) {
                        adapter.refreshData(new ArrayList<TeamMatchInfo.TeamMatchData>());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Takes history_matchs, home_matchs or guest_matchs to match the request that
                    // was sent.
                    if(isHistory) {
                        homeOrGuestMatches = response.get_team_matchs.history_matchs;
                    }else{
                        if(isHome){
                            homeOrGuestMatches = response.get_team_matchs.home_matchs;
                        }else{
                            homeOrGuestMatches = response.get_team_matchs.guest_matchs;
                        }
                    }
                    // A null list becomes empty, so the adapter never receives null from here.
                    if(homeOrGuestMatches == null) homeOrGuestMatches = new ArrayList<>();
                    adapter.refreshData(homeOrGuestMatches);
                    adapter.notifyDataSetChanged();
                }
            }, AnalysisResponse.class);
        }
    }

    private void buildLeagueButtons(){
        View.OnClickListener ls = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the button's index in leagueViews, set when the button was made.
                int tag = (int)v.getTag();
                leagueViews.get(tag).setChecked(!leagueViews.get(tag).isChecked());
                String result = getLeagues();
                adapter.refreshData(filterByLeagues(result));
                adapter.notifyDataSetChanged();
            }
        };

        leagueViews.clear();
        leagueContainer.removeAllViews();
        // One LayoutParams object is shared by all buttons, each with a 5dp left margin.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AndroidUtil.dp2px(context, 5), 0, 0, 0);

        LinearLayout view = new LinearLayout(context);
        view.setOrientation(HORIZONTAL);
        view.setGravity(Gravity.RIGHT);
        view.setPadding(0,AndroidUtil.dp2px(context, 3),0,AndroidUtil.dp2px(context, 3));
        leagueContainer.addView(view);
        int i=0;
        for (Iterator<String> iterator = leagueNames.iterator(); iterator.hasNext();) {
            CheckedTextView textView = new CheckedTextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.selector_league_bg);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            String name = (String) iterator.next();
            textView.setText(name);
            textView.setTag(i);
            textView.setChecked(true);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(ls);
            // three leagues per row
            if(i > leagueContainer.getChildCount()*2+leagueContainer.getChildCount()-1) {
                view = new LinearLayout(context);
                view.setGravity(Gravity.RIGHT);
                view.setOrientation(HORIZONTAL);
                view.setPadding(0,AndroidUtil.dp2px(context, 3),0,AndroidUtil.dp2px(context, 3));
                leagueContainer.addView(view);
            }
            view.addView(textView);
            leagueViews.add(textView);
            i++;
        }
    }

    /**
     * Joins the checked league names, each followed by a comma, for example "A,B,".
     */
    private String getLeagues(){
        StringBuffer sb =new StringBuffer();
        for(CheckedTextView item : leagueViews){
            if(item.isChecked()){
                sb.append(item.getText().toString() + ",");
            }
        }
        return sb.toString();
    }
    /**
     * Maps showCountMode to a row count: 0 gives 5, 1 gives 10, anything else 15.
     */
    private int getShowCount(){
        int showCount = 15;
        switch(showCountMode){
            case 0:
                showCount = 5;
                break;
            case 1:
                showCount = 10;
                break;
        }
        return showCount;
    }
}

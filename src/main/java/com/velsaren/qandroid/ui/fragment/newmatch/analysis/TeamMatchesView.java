/*
 * Lists a team's matches with league chips and a row-count popup, in one of two modes chosen by
 * the constructor: a history mode with the row-count dropdown, or a venue mode with a titled
 * filter bar. showMatches stores the supplied list, builds one chip per league and hands the list
 * to a TeamMatchAdapter. The adapter's row count comes from displayLimitMode through
 * DisplayLimitProvider. The package-private fields are state shared with FilterClickListener,
 * LeagueChipClickListener, LeagueSelectListener and TeamMatchesCallback.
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
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.ui.adapter.TeamMatchAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.ChoicePopupWindow;
import com.velsaren.widget.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TeamMatchesView extends LinearLayout {
    private TextView emptyView;
    /**
     * In venue mode, this picks the is_home or is_guest query and the home or guest list of the
     * reply.
     */
    boolean isHomeVenue;
    private LinearLayout chipContainer;
    List<CheckedTextView> leagueChips;
    /**
     * The list last passed to showMatches, shown whenever historyToggle is checked.
     */
    List<TeamMatchInfo.TeamMatchData> cachedMatches;
    Context context;
    /**
     * League names seen across every showMatches call. The set is never cleared, so chips
     * accumulate leagues from earlier lists.
     */
    private Set<String> leagueNames;
    private LinearLayout filterBar;
    private TextView titleView;
    private ImageView logoView;
    /**
     * The list fetched through matchApiPath; null or empty means it is not loaded yet.
     */
    List<TeamMatchInfo.TeamMatchData> remoteMatches;
    CheckedTextView leagueDropdownToggle;
    CheckedTextView historyToggle;
    private CheckedTextView venueToggle;
    CheckedTextView guestToggle;
    private MyListView matchListView;
    TeamMatchAdapter matchAdapter;
    private String teamName;
    /**
     * Index of the popup choice. DisplayLimitProvider maps 0 to 5 rows, 1 to 10 and anything else
     * to 15.
     */
    int displayLimitMode;
    ChoicePopupWindow leaguePopup;
    String matchApiPath;
    String matchId;
    /**
     * True after the three-argument constructor and false once the six-argument one runs. It
     * selects home_type=1 in requests and history_matchs in replies.
     */
    boolean isHistory;

    /**
     * Builds history mode. The context must be an Activity, since it is cast to one to create the
     * popup.
     */
    public TeamMatchesView(Context context, String matchId, String teamName) {
        super(context);
        this.teamName="";
        this.displayLimitMode=2;
        this.leagueNames=new HashSet<>();
        this.leagueChips=new ArrayList<>();
        this.matchApiPath="/app-web/api/match/get_team_matchs";
        this.context=context;
        this.teamName=teamName;
        this.matchId=matchId;
        inflate(this.context, R.layout.layout_analysis_team_matchs, this);
        this.leagueDropdownToggle=(CheckedTextView) findViewById(R.id.term_txt);
        this.matchListView=(MyListView) findViewById(R.id.recent_match_info_list);
        this.matchListView.setFocusable(false);
        this.historyToggle=(CheckedTextView) findViewById(R.id.home_away);
        this.guestToggle=(CheckedTextView) findViewById(R.id.away_home);
        this.filterBar=(LinearLayout) findViewById(R.id.team_filter_bar);
        this.titleView=(TextView) findViewById(R.id.tv_name);
        this.logoView=(ImageView) findViewById(R.id.iv_team_icon);
        this.venueToggle=(CheckedTextView) findViewById(R.id.away_home);
        this.matchAdapter=new TeamMatchAdapter(this.context, this.teamName, new DisplayLimitProvider(this));
        this.matchListView.setAdapter(this.matchAdapter);
        this.emptyView=(TextView) findViewById(R.id.team_match_empty);
        this.chipContainer=(LinearLayout) findViewById(R.id.filter_linearlayout);
        this.matchListView.setFocusable(false);
        // The popup is created only while the Activity is not finishing. Otherwise leaguePopup
        // stays null, and FilterClickListener then only toggles the dropdown's checked state.
        if(this.context != null) {
            Activity activity=(Activity) this.context;
            if(activity != null && !activity.isFinishing()) {
                this.leaguePopup=new ChoicePopupWindow(activity, new LeagueSelectListener(this), 2);
            }
            FilterClickListener filterListener=new FilterClickListener(this);
            this.leagueDropdownToggle.setOnClickListener(filterListener);
            this.historyToggle.setOnClickListener(filterListener);
            this.guestToggle.setOnClickListener(filterListener);
        }
        // Set after the shared setup, so the six-argument constructor can override it.
        this.isHistory=true;
        this.filterBar.setVisibility(View.GONE);
        this.leagueDropdownToggle.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the history setup, then switches to venue mode: the filter bar is shown with the
     * title and logo, venueToggle is labelled by venue, and the row-count dropdown is hidden.
     */
    public TeamMatchesView(Context context, String matchId, String teamName, String title, String logoUrl, boolean isHomeVenue) {
        this(context, matchId, teamName);
        if(!StringUtil.isEmpty(logoUrl)) {
            ImageLoader.getInstance().displayImage(logoUrl, this.logoView);
        }
        this.isHistory=false;
        this.isHomeVenue=isHomeVenue;
        this.venueToggle.setText(isHomeVenue ? "主场" : "客场");
        this.titleView.setText(title);
        this.filterBar.setVisibility(View.VISIBLE);
        this.leagueDropdownToggle.setVisibility(View.GONE);
    }

    /**
     * A null or empty list is ignored, leaving the earlier matches, chips and empty view
     * unchanged.
     */
    public final void showMatches(List<TeamMatchInfo.TeamMatchData> list) {
        if(list == null || list.size() == 0) {
            return;
        }
        this.cachedMatches=list;
        this.emptyView.setVisibility(View.GONE);
        // Adds each match's league to leagueNames, which already holds the names from earlier
        // calls.
        for(TeamMatchInfo.TeamMatchData match : this.cachedMatches) {
            if(!this.leagueNames.contains(match.league_name)) {
                this.leagueNames.add(match.league_name);
            }
        }
        LeagueChipClickListener chipListener=new LeagueChipClickListener(this);
        // The chip list and the rows already in chipContainer are cleared before rebuilding.
        this.leagueChips.clear();
        this.chipContainer.removeAllViews();
        // A single LayoutParams instance, with a 5 dp left margin, is shared by every chip.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(AndroidUtil.dp2px(this.context, 5.0f), 0, 0, 0);
        // The first row is added before the loop, so chipContainer's child count starts at 1 and
        // drives the wrap check below.
        LinearLayout row=new LinearLayout(this.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.RIGHT);
        row.setPadding(0, AndroidUtil.dp2px(this.context, 3.0f), 0, AndroidUtil.dp2px(this.context, 3.0f));
        this.chipContainer.addView(row);
        int index=0;
        // Chips follow the HashSet's iteration order, which is unspecified, and each chip's tag is
        // its index in that order, which matches its position in leagueChips. Every chip starts
        // checked, so the full list is shown.
        for(String leagueName : this.leagueNames) {
            CheckedTextView chip=new CheckedTextView(this.context);
            chip.setTextColor(Color.WHITE);
            chip.setBackgroundResource(R.drawable.chip_text_color_selector_bg1);
            chip.setGravity(Gravity.CENTER_VERTICAL);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            chip.setText(leagueName);
            chip.setTag(index);
            chip.setChecked(true);
            chip.setLayoutParams(params);
            chip.setOnClickListener(chipListener);
            // Start a new row after every three chips
            if(index > this.chipContainer.getChildCount() * 3 - 1) {
                // Reached at index 3 (3 > 1*3-1) and at index 6 (6 > 2*3-1), which gives rows of
                // three chips.
                row=new LinearLayout(this.context);
                row.setGravity(Gravity.RIGHT);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, AndroidUtil.dp2px(this.context, 3.0f), 0, AndroidUtil.dp2px(this.context, 3.0f));
                this.chipContainer.addView(row);
            }
            row.addView(chip);
            this.leagueChips.add(chip);
            index++;
        }
        // The adapter receives the full list regardless of chip state, replacing any earlier
        // filter.
        this.matchAdapter.refreshData(this.cachedMatches);
    }
}

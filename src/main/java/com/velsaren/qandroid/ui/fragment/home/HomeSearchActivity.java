/*
 * Drives the home search screen: a default panel with saved keyword history, expert-level buttons
 * and league, team and expert tags, which gives way to expert, match or date-grouped match panels
 * as searches run. initView binds the views that initData and every later step use. Each search
 * hides the result panels and sends an asynchronous request, with the stored access token when
 * there is one. The reply goes to a callback object, and the static show methods take the activity
 * explicitly and fill panels from a result list. Tags carry a type (1 league, 2 team, 3 history)
 * that TagClickListener turns into a match search by id or a keyword search. Keyword history is
 * kept in the config cache as one comma-separated string, with the newest entry last.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.SearchInitResponse;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.recommend.SpecialistSearchAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularImageView;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.FixGridLayout;
import com.velsaren.widget.MyListView;
import com.velsaren.widget.PinnedHeaderListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的搜索界面
 */
@NBSInstrumented
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener, CleanableEditText.ClearListener,
		TraceFieldInterface
{
	/**
	 * 此控件上就是一个编辑框,用来输入需要搜索的关键字.
	 */
	CleanableEditText searchEditText;

	/**
	 * 取消按钮,点击此按钮,退出搜索界面.
	 */
	private TextView backButton;

	/**
	 * 按专家等级搜索的四个按钮,点击后会在搜索框中填入对应等级的名称.
	 */
	private TextView expertLevel4Text;
	private TextView expertLevel3Text;
	private TextView expertLevel2Text;
	private TextView expertLevel1Text;

	/**
	 * 清除历史的按钮.
	 */
	private ImageView clearHistoryButton;

	/**
	 * Tab that reloads the hint tags with change=team.
	 */
	private TextView teamTabText;

	/**
	 * Tab that reloads the hint tags with change=league.
	 */
	private TextView leagueTabText;

	/**
	 * 清空搜索框时显示的默认布局.
	 */
	LinearLayout defaultLayout;

	/**
	 * 按日期分组展示比赛列表的布局.
	 */
	LinearLayout matchListLayout;

	/**
	 * 展示专家列表的布局.
	 */
	LinearLayout matchResultLayout;

	/**
	 * 无搜索结果时显示的布局.
	 */
	RelativeLayout emptyResultLayout;

	/**
	 * Hidden by match searches, expert-level searches, onClear and the empty-result panel.
	 */
	LinearLayout expertResultLayout;

	/**
	 * matchResultLayout中的专家列表.
	 */
	ListView suggestionListView;

	/**
	 * 比赛,联赛,专家三类结果的容器.
	 */
	RelativeLayout matchContainer;
	RelativeLayout leagueContainer;
	RelativeLayout expertContainer;

	/** 比赛,联赛,专家三类结果的列表. **/
	MyListView matchListView;
	MyListView leagueListView;
	MyListView expertListView;

	/** 三个展示的适配器. **/
	SearchResultAdapter<MatchsEntity> matchAdapter;
	SearchResultAdapter<LeagueListResponse.LeagueData> leagueAdapter;
	SpecialistSearchAdapter suggestionAdapter;

	/**
	 * Shown in place of historyLayout when no history is stored.
	 */
	private TextView emptyHistoryText;
	/**
	 * Holds one tag per saved keyword, filled by refreshHistory.
	 */
	FixGridLayout historyLayout;
	/**
	 * League and team rows are capped at two lines in initView, and expert tags get no horizontal
	 * spacing.
	 */
	FixGridLayout leagueTagLayout;
	FixGridLayout teamTagLayout;
	FixGridLayout expertTagLayout;
	/**
	 * These sections are only ever set visible here, and only once a non-empty tag list arrives.
	 */
	LinearLayout leagueSection;
	LinearLayout teamSection;
	LinearLayout expertSection;

	/**
	 * Match list with date headers, fed by showGroupedMatches.
	 */
	PinnedHeaderListView groupedMatchListView;
	MatchListAdapter groupedMatchAdapter;
	/**
	 * Matches keyed by group_date. With dateKeys, it is shared with the MatchListAdapter built in
	 * showGroupedMatches, and both are cleared and refilled on each call.
	 */
	Map<String, List<MatchsEntity>> matchesByDate = new HashMap<String, List<MatchsEntity>>();
	/**
	 * Group dates in first-seen order, which sets the order of the sections.
	 */
	List<String> dateKeys = new ArrayList<String>();
	/**
	 * Display width in pixels, read once in initView and used to size expert tags to a quarter of
	 * the screen.
	 */
	int screenWidth;

	/**
	 * Runs a free-text search. It hides the default, expert list, grouped match and empty panels,
	 * then sends key_word to qry_searchs, and SearchInitCallback gets the reply.
	 */
	static void searchByKeyword(HomeSearchActivity activity, String keyword)
	{
		activity.defaultLayout.setVisibility(View.GONE);
		activity.matchResultLayout.setVisibility(View.GONE);
		activity.matchListLayout.setVisibility(View.GONE);
		activity.emptyResultLayout.setVisibility(View.GONE);

		HashMap<String, Object> params = new HashMap<String, Object>();
		// The token is added only when one is stored, so a signed-out user sends only the keyword.
		if (!StringUtil.isEmpty(Config.getAccessToken()))
		{
			params.put("access_token", Config.getAccessToken());
		}
		params.put("key_word", keyword);
		OkHttpClientManager.getAsyn("/app-web/api/search/qry_searchs", params, new SearchInitCallback(activity), SearchInitResponse.class);
	}

	/**
	 * Searches matches by one id, where key is team_id or league_id as chosen by TagClickListener.
	 * The tag label goes into the search box with the cursor at its end, the other panels are
	 * hidden, and MatchSearchCallback gets the reply.
	 */
	static void searchMatches(HomeSearchActivity activity, String key, String value, String label)
	{
		activity.hideKeyboard();
		activity.searchEditText.getEditText().setText(label);
		activity.searchEditText.getEditText().setSelection(label.length());

		activity.defaultLayout.setVisibility(View.GONE);
		activity.expertResultLayout.setVisibility(View.GONE);
		activity.matchResultLayout.setVisibility(View.GONE);
		activity.matchListLayout.setVisibility(View.GONE);

		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken()))
		{
			params.put("access_token", Config.getAccessToken());
		}
		params.put(key, value);
		OkHttpClientManager.getAsyn("/app-web/api/search/qry_search_matchs", params, new MatchSearchCallback(activity), SearchInitResponse.class);
	}

	/**
	 * Rebuilds the league tag row, each tag of type 1 carrying the league id. A null or empty
	 * list, or a missing mContent, leaves the row as it was.
	 */
	static void showLeagueTags(HomeSearchActivity activity, List list)
	{
		if (list != null && list.size() != 0 && activity.mContent != null)
		{
			activity.leagueSection.setVisibility(View.VISIBLE);
			activity.leagueTagLayout.removeAllViews();
			// The raw list is cast here, so each element must be a LeagueData or the loop throws
			// ClassCastException.
			for (LeagueListResponse.LeagueData data : (List<LeagueListResponse.LeagueData>) list)
			{
				activity.addTagView(activity.leagueTagLayout, data.l_name, 1, data.l_id);
			}
		}
	}

	/**
	 * Rebuilds the expert tag grid with at most eight avatars, each opening that expert's page on
	 * click. The expert result container is hidden first, and a null list counts as empty, which
	 * just clears the grid.
	 */
	static void showExpertTags(HomeSearchActivity activity, List list, int type)
	{
		if (activity.mContent != null)
		{
			activity.expertContainer.setVisibility(View.GONE);
			if (list == null)
			{
				list = new ArrayList();
			}
			if (list.size() > 0)
			{
				activity.expertSection.setVisibility(View.VISIBLE);
			}
			activity.expertTagLayout.removeAllViews();
			// 最多展示8个专家
			int count = list.size() > 8 ? 8 : list.size();
			for (int index = 0; index < count; index++)
			{
				SpecialistSearchResponse.QryExperts.ExpertData expert = (SpecialistSearchResponse.QryExperts.ExpertData) list.get(index);
				View itemView = LayoutInflater.from(activity.mContent).inflate(R.layout.home_search_expert_item, null);
				CircularImageView avatarView = (CircularImageView) itemView.findViewById(R.id.expert_avatar);
				TextView nameText = (TextView) itemView.findViewById(R.id.expert_name);
				TextView tipText = (TextView) itemView.findViewById(R.id.expert_tip);
				ImageView recommendIcon = (ImageView) itemView.findViewById(R.id.expert_recommend_icon);
				RelativeLayout itemLayout = (RelativeLayout) itemView.findViewById(R.id.expert_item_layout);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
				// On a 1080-pixel screen each cell is 270 pixels wide and 65 dp tall, and the
				// inner layout is 257 pixels wide, which leaves a gap between cells.
				layoutParams.width = activity.screenWidth / 4 - 13;
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(activity.screenWidth / 4,
						AndroidUtil.dp2px(activity.mContent, 65.0F));
				itemLayout.setLayoutParams(layoutParams);
				itemView.setLayoutParams(params);
				if (!StringUtil.isEmpty(expert.portrait_pic))
				{
					ImageLoader.getInstance().displayImage(expert.portrait_pic, avatarView);
				}
				if (!StringUtil.isEmpty(expert.nick_name))
				{
					// Line breaks are stripped so the name stays on one line.
					nameText.setText(expert.nick_name.replace("\n", "").replace("\r", ""));
				}
				else
				{
					nameText.setText("");
				}
				if (!StringUtil.isEmpty(expert.tip))
				{
					tipText.setVisibility(View.VISIBLE);
					tipText.setText(expert.tip);
				}
				else
				{
					tipText.setVisibility(View.GONE);
				}
				// has_recom equal to 1 shows the recommend icon; any other value hides it.
				if (1 == expert.has_recom)
				{
					recommendIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					recommendIcon.setVisibility(View.GONE);
				}
				activity.expertTagLayout.addView(itemView);
				// activity.new binds the listener to this activity instance.
				itemView.setOnClickListener(activity.new ExpertClickListener(expert.user_no));
			}
		}
	}

	/**
	 * Rebuilds the team tag row from each entry's home team, as type 2 with h_id as the value. It
	 * has the same guards as showLeagueTags.
	 */
	static void showTeamTags(HomeSearchActivity activity, List list)
	{
		if (list != null && list.size() != 0 && activity.mContent != null)
		{
			activity.teamSection.setVisibility(View.VISIBLE);
			activity.teamTagLayout.removeAllViews();
			for (MatchsEntity entity : (List<MatchsEntity>) list)
			{
				activity.addTagView(activity.teamTagLayout, entity.h_name, 2, entity.h_id);
			}
		}
	}

	static void showLeagueResults(HomeSearchActivity activity, List list)
	{
		// Hidden first, so it is visible only for a non-empty list.
		activity.leagueContainer.setVisibility(View.GONE);
		if (list != null && list.size() > 0)
		{
			activity.leagueContainer.setVisibility(View.VISIBLE);
		}
		// The adapter is created only on the first call; later calls pass the new list to setItems,
		// with a click listener over it. A null list hides the container.
		if (activity.leagueAdapter == null)
		{
			activity.leagueAdapter = new SearchResultAdapter<LeagueListResponse.LeagueData>(activity.mContent, 1, list, new LeagueSelectListener(activity, list));
			activity.leagueListView.setAdapter(activity.leagueAdapter);
		}
		else
		{
			activity.leagueAdapter.listener = new LeagueSelectListener(activity, list);
			activity.leagueAdapter.setItems(list);
		}
	}

	static void showMatchResults(HomeSearchActivity activity, List list)
	{
		activity.matchContainer.setVisibility(View.GONE);
		if (list != null && list.size() > 0)
		{
			activity.matchContainer.setVisibility(View.VISIBLE);
		}
		// The adapter is created only on the first call; later calls pass the new list to setItems,
		// with a click listener over it.
		if (activity.matchAdapter == null)
		{
			activity.matchAdapter = new SearchResultAdapter<MatchsEntity>(activity.mContent, 0, list, new TeamSelectListener(activity, list));
			activity.matchListView.setAdapter(activity.matchAdapter);
		}
		else
		{
			activity.matchAdapter.listener = new TeamSelectListener(activity, list);
			activity.matchAdapter.setItems(list);
		}
	}

	/**
	 * Shows the expert container even for an empty list, with a new adapter on each call.
	 */
	static void showExpertResults(HomeSearchActivity activity, List list)
	{
		activity.expertContainer.setVisibility(View.VISIBLE);
		SpecialistSearchAdapter adapter = new SpecialistSearchAdapter(activity.mContent, list);
		// 8 is the value of View.GONE.
		adapter.dividerVisibility = 8;
		activity.expertListView.setAdapter(adapter);
	}

	/**
	 * Fills the date-grouped match list, or shows the empty panel when the list is null or empty.
	 * The adapter is rebuilt each time over the shared map and key list.
	 */
	static void showGroupedMatches(HomeSearchActivity activity, List list)
	{
		if (list != null && list.size() != 0)
		{
			activity.matchListLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.showEmptyResult();
		}
		activity.dateKeys.clear();
		activity.matchesByDate.clear();
		String groupDate = "";
		if (list != null)
		{
			for (MatchsEntity entity : (List<MatchsEntity>) list)
			{
				MatchData data = new MatchData();
				data.match_id = entity.m_id;
				data.home_team_name = entity.h_name;
				data.guest_team_name = entity.g_name;
				data.league_color = entity.l_style;
				data.league_name = entity.l_name;
				data.match_time = entity.m_time;
				data.home_team_score = entity.h_score;
				data.guest_team_score = entity.g_score;
				data.mark_analy = entity.mark_analy;
				data.is_video = entity.is_video;
				data.home_team_first_score = entity.h_first_score;
				data.guest_team_first_score = entity.g_first_score;
				// 没有分组日期的比赛归入上一个分组
				if (StringUtil.isEmpty(entity.group_date) && !StringUtil.isEmpty(groupDate))
				{
					activity.matchesByDate.get(groupDate).add(entity);
					continue;
				}
				// Example: dates D1, none, D2, D1 give keys D1, D2, with entries one, two and four
				// under D1 and entry three under D2.
				groupDate = entity.group_date;
				// A date seen before reuses its list, so a date that comes back later joins its
				// first group instead of starting a new section.
				if (!activity.dateKeys.contains(groupDate))
				{
					activity.dateKeys.add(groupDate);
					activity.matchesByDate.put(groupDate, new ArrayList<MatchsEntity>());
				}
				activity.matchesByDate.get(groupDate).add(entity);
			}
		}
		activity.groupedMatchAdapter = new MatchListAdapter(activity.mContent, activity.dateKeys, activity.matchesByDate, 2);
		activity.groupedMatchListView.setAdapter(activity.groupedMatchAdapter);
	}

	/**
	 * Shows the expert suggestion list inside matchResultLayout when the list is non-empty, with a
	 * fresh adapter on each call.
	 */
	static void showExpertList(HomeSearchActivity activity, List list)
	{
		activity.matchResultLayout.setVisibility(View.GONE);
		if (list != null && list.size() > 0)
		{
			activity.matchResultLayout.setVisibility(View.VISIBLE);
		}
		activity.suggestionAdapter = new SpecialistSearchAdapter(activity.mContent, list);
		activity.suggestionAdapter.dividerVisibility = 8;
		activity.suggestionListView.setAdapter(activity.suggestionAdapter);
	}

	/**
	 * Moves the search box text to the end of the stored history and drops earlier copies of it.
	 * It then saves, updates the cache and redraws the tags.
	 */
	static void saveSearchHistory(HomeSearchActivity activity)
	{
		String keyword = activity.searchEditText.getText().toString();
		String history = Config.getConfigCache(false, "home_search_history");
		if (!StringUtil.isEmpty(history))
		{
			// 去掉重复的关键字,并把当前关键字放到最后
			String[] histories = history.split(",");
			// Example: history a,b,c with keyword b makes others ,a,c and keyword ,a,c,b, and
			// cutting the leading comma gives a,c,b.
			String others = "";
			for (String item : histories)
			{
				if (!item.equals(keyword))
				{
					others = others + "," + item;
				}
			}
			keyword = others + "," + keyword;
			if (histories.length > 0 && keyword.length() > 1)
			{
				keyword = keyword.substring(1);
			}
		}
		// Old tags are removed first because refreshHistory only adds tags.
		activity.historyLayout.removeAllViews();
		Config.putConfigCache(false, "home_search_history", keyword);
		// The same put-then-update pair is used by the clear-history button.
		Config.updateConfigCache(false);
		activity.refreshHistory();
	}

	@Override
	public Integer getLayout()
	{
		return R.layout.home_search_layout;
	}

	@Override
	public void initView()
	{
		// Set before any dp2px call below, which all measure against mContent.
		this.mContent = this;
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		defaultLayout = (LinearLayout) findViewById(R.id.home_search_default_layout);
		expertResultLayout = (LinearLayout) findViewById(R.id.home_search_result_layout);
		matchResultLayout = (LinearLayout) findViewById(R.id.home_search_match_layout);
		matchListLayout = (LinearLayout) findViewById(R.id.home_match_list_layout);

		teamTabText = (TextView) findViewById(R.id.team_tab_text);
		leagueTabText = (TextView) findViewById(R.id.league_tab_text);

		teamTabText.setOnClickListener(this);
		leagueTabText.setOnClickListener(this);

		emptyResultLayout = (RelativeLayout) findViewById(R.id.home_search_empty_layout);
		suggestionListView = (ListView) findViewById(R.id.suggestion_listview);
		groupedMatchListView = (PinnedHeaderListView) findViewById(R.id.match_list);
		groupedMatchListView.configureFooter(false, false);
		groupedMatchListView.removeFooter();
		// Passes the header count as it stands at this point.
		groupedMatchListView.setHeaderItemClickListener(new SearchResultClickListener(this, groupedMatchListView.getHeaderViewsCount()));

		backButton = (TextView) findViewById(R.id.home_search_back_btn);
		clearHistoryButton = (ImageView) findViewById(R.id.home_search_clear_btn);

		matchContainer = (RelativeLayout) findViewById(R.id.match_container);
		leagueContainer = (RelativeLayout) findViewById(R.id.league_container);
		expertContainer = (RelativeLayout) findViewById(R.id.expert_container);

		matchListView = (MyListView) findViewById(R.id.match_listview);
		leagueListView = (MyListView) findViewById(R.id.league_listview);
		expertListView = (MyListView) findViewById(R.id.expert_listview);

		historyLayout = (FixGridLayout) findViewById(R.id.history_tag_layout);
		emptyHistoryText = (TextView) findViewById(R.id.empty_history_text);
		searchEditText = (CleanableEditText) findViewById(R.id.search_edittext);
		// The keyboard shows a search action, which SearchEditorActionListener handles.
		searchEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Registers this activity so onClear runs when the box is cleared.
		searchEditText.clearListener = this;
		searchEditText.getEditText().setOnEditorActionListener(new SearchEditorActionListener(this));

		expertLevel4Text = (TextView) findViewById(R.id.home_search_expert_level_4);
		expertLevel3Text = (TextView) findViewById(R.id.home_search_expert_level_3);
		expertLevel2Text = (TextView) findViewById(R.id.home_search_expert_level_2);
		expertLevel1Text = (TextView) findViewById(R.id.home_search_expert_level_1);

		leagueTagLayout = (FixGridLayout) findViewById(R.id.league_tag_layout);
		teamTagLayout = (FixGridLayout) findViewById(R.id.team_tag_layout);
		expertTagLayout = (FixGridLayout) findViewById(R.id.expert_tag_layout);
		leagueTagLayout.setSpacing(AndroidUtil.dp2px(mContent, 10), AndroidUtil.dp2px(mContent, 4));
		teamTagLayout.setSpacing(AndroidUtil.dp2px(mContent, 10), AndroidUtil.dp2px(mContent, 4));
		// No horizontal gap is needed because each expert cell is already sized to a quarter of
		// the screen.
		expertTagLayout.setSpacing(0, AndroidUtil.dp2px(mContent, 4));
		leagueTagLayout.setMaxLines(2);
		teamTagLayout.setMaxLines(2);
		historyLayout.setSpacing(AndroidUtil.dp2px(mContent, 10), AndroidUtil.dp2px(mContent, 4));

		leagueSection = (LinearLayout) findViewById(R.id.league_section);
		teamSection = (LinearLayout) findViewById(R.id.team_section);
		expertSection = (LinearLayout) findViewById(R.id.expert_section);

		backButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		expertLevel4Text.setOnClickListener(this);
		expertLevel3Text.setOnClickListener(this);
		expertLevel2Text.setOnClickListener(this);
		expertLevel1Text.setOnClickListener(this);
	}

	@Override
	public void initData()
	{
		// Draws the saved history first, then asks get_search_inits for the initial tags, which
		// SearchInitCallback2 handles.
		refreshHistory();

		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken()))
		{
			params.put("access_token", Config.getAccessToken());
		}
		OkHttpClientManager.getAsyn("/app-web/api/search/get_search_inits", params, new SearchInitCallback2(this), SearchInitResponse.class);
	}

	/**
	 * Adds one clickable tag to layout. type picks what a tap does (1 league, 2 team, 3 history),
	 * and value is the id sent, empty for history.
	 */
	final void addTagView(final FixGridLayout layout, final String label, final int type, final String value)
	{
		final int padding_h = AndroidUtil.dp2px(mContent, 15);
		final int padding_v = AndroidUtil.dp2px(mContent, 5);
		final TextView textView = new TextView(mContent);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setTextColor(mContent.getResources().getColor(R.color.home_search_tag_text_color));
		textView.setBackgroundResource(R.drawable.home_search_tag_background);
		textView.setPadding(padding_h, padding_v, padding_h, padding_v);
		textView.setGravity(Gravity.CENTER);
		textView.setText(label);
		layout.addView(textView);
		textView.setOnClickListener(new TagClickListener(type, value, label));
	}

	/**
	 * Lists experts filtered by one parameter and sends no access token, unlike the other
	 * requests. SpecialistSearchCallback gets the reply.
	 */
	private void loadExperts(final String key, final String value)
	{
		defaultLayout.setVisibility(View.GONE);
		expertResultLayout.setVisibility(View.GONE);
		matchListLayout.setVisibility(View.GONE);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(key, value);
		OkHttpClientManager.getAsyn("/app-web/api/expert/qry_experts", params, new SpecialistSearchCallback(HomeSearchActivity.this), SpecialistSearchResponse.class);
	}

	@Override
	public void onClick(View v)
	{
		// The trace enter and exit calls wrap every branch, so new cases belong between them.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId())
		{
			case R.id.home_search_back_btn:
				finish();
				break;
			// Stores an empty history, so refreshHistory shows the empty-history text.
			case R.id.home_search_clear_btn:
				Config.putConfigCache(false, "home_search_history", "");
				Config.updateConfigCache(false);
				refreshHistory();
				break;
			// Levels 4 down to 1 each send expert_level and put the matching level name in the
			// search box, with the cursor at its end.
			case R.id.home_search_expert_level_4:
				loadExperts("expert_level", "4");
				searchEditText.getEditText().setText("资深专家");
				searchEditText.getEditText().setSelection("资深专家".length());
				break;
			case R.id.home_search_expert_level_3:
				loadExperts("expert_level", "3");
				searchEditText.getEditText().setText("高级专家");
				searchEditText.getEditText().setSelection("高级专家".length());
				break;
			case R.id.home_search_expert_level_2:
				loadExperts("expert_level", "2");
				searchEditText.getEditText().setText("中级专家");
				searchEditText.getEditText().setSelection("中级专家".length());
				break;
			case R.id.home_search_expert_level_1:
				loadExperts("expert_level", "1");
				searchEditText.getEditText().setText("初级专家");
				searchEditText.getEditText().setSelection("初级专家".length());
				break;
			case R.id.team_tab_text:
				loadSearchHints("team");
				break;
			case R.id.league_tab_text:
				loadSearchHints("league");
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Asks qry_searchs for another set of hints of the given type, and SearchTypeCallback receives
	 * that type along with the reply.
	 */
	private void loadSearchHints(final String searchType)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken()))
		{
			params.put("access_token", Config.getAccessToken());
		}
		params.put("change", searchType);
		OkHttpClientManager.getAsyn("/app-web/api/search/qry_searchs", params, new SearchTypeCallback(this, searchType), SearchInitResponse.class);
	}

	@Override
	public void onSuccess(HttpAction httpAction, JSON json)
	{

	}

	/**
	 * Returns the screen to the default panel and hides every result and empty panel.
	 */
	@Override
	public final void onClear()
	{
		defaultLayout.setVisibility(View.VISIBLE);
		expertResultLayout.setVisibility(View.GONE);
		matchResultLayout.setVisibility(View.GONE);
		matchListLayout.setVisibility(View.GONE);
		emptyResultLayout.setVisibility(View.GONE);
	}

	/**
	 * Of the five panels, leaves only the empty-result panel visible.
	 */
	final void showEmptyResult()
	{
		emptyResultLayout.setVisibility(View.VISIBLE);
		defaultLayout.setVisibility(View.GONE);
		expertResultLayout.setVisibility(View.GONE);
		matchResultLayout.setVisibility(View.GONE);
		matchListLayout.setVisibility(View.GONE);
	}

	/**
	 * Draws history tags from the stored comma-separated string, or shows the empty-history text
	 * when nothing is stored.
	 */
	final void refreshHistory()
	{
		String history = Config.getConfigCache(false, "home_search_history");
		if (StringUtil.isEmpty(history))
		{
			showEmptyHistory();
		}
		else
		{
			String[] histories = history.split(",");
			if (histories == null || histories.length == 0)
			{
				showEmptyHistory();
			}
			else
			{
				emptyHistoryText.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				// Walks the stored list backwards so the most recently saved keyword shows first:
				// "a,b,c" gives tags c, b, a. At most the 16 newest entries are shown, so
				// 20 entries give tags for indexes 19 down to 4, 16 in all.
				int index = histories.length - 1;
				for (; index >= 0 && index >= histories.length - 16; index--)
				{
					addTagView(historyLayout, histories[index], 3, "");
				}
			}
		}
	}

	private void showEmptyHistory()
	{
		emptyHistoryText.setVisibility(View.VISIBLE);
		historyLayout.setVisibility(View.GONE);
	}

	/**
	 * Routes a tag tap by type. League and team tags search matches by id, history tags refill the
	 * box and run a keyword search, and any other type does nothing.
	 */
	final class TagClickListener implements View.OnClickListener
	{
		private HomeSearchActivity activity = HomeSearchActivity.this;

		/**
		 * 有几个类型:1.联赛,2.队伍,3.历史记录.
		 */
		private int type;
		private String label;
		private String value;

		public TagClickListener(final int type, final String value, final String label)
		{
			this.value = value;
			this.type = type;
			this.label = label;
		}

		@Override
		public final void onClick(View paramView)
		{
			if (activity.mContent != null)
			{
				if (type == 2)
				{
					HomeSearchActivity.searchMatches(activity, "team_id", value, label);
				}
				else if (type == 1)
				{
					HomeSearchActivity.searchMatches(activity, "league_id", value, label);
				}
				else if (type == 3)
				{
					activity.searchEditText.setText(label);
					HomeSearchActivity.searchByKeyword(activity, label);
				}
			}
		}
	}

	/**
	 * Opens the expert's page with user_no, and does nothing when the number is empty.
	 */
	final class ExpertClickListener implements View.OnClickListener
	{
		private HomeSearchActivity activity = HomeSearchActivity.this;

		private String userNo;

		public ExpertClickListener(final String userNo)
		{
			this.userNo = userNo;
		}

		@Override
		public final void onClick(View paramView)
		{
			if (activity.mContent != null && !StringUtil.isEmpty(userNo))
			{
				Intent intent = new Intent(activity.mContent, BloggerPageActivity.class);
				intent.putExtra("user_no", userNo);
				activity.mContent.startActivity(intent);
			}
		}
	}

	/**
	 * Each lifecycle override reports the event by class name to the tracing hooks before calling
	 * super.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume()
	{
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}
	
	@Override
	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}

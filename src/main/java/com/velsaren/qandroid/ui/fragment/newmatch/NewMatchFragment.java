/*
 * Hosts four match pages in a ViewPager with a tab strip: live, results, schedule and favorites.
 * While this screen is current, it polls the server for match changes every 10 seconds.
 * requestMatchChanges sends one poll using the live page's serverTime, then calls scheduleRefresh,
 * which posts refreshRunnable. handleMatchChanges matches each change by match_id against the live
 * page's list and the shared favorite list. applyMatchChange edits the matched entries in place,
 * may show a popup and redraws both lists. AppConstant.currentFragmentTag is set in onResume and
 * cleared in onPause, and it gates both the poll request and the popups. Five broadcast receivers
 * are registered in initViews and unregistered in onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.match.MatchEndingFragment3;
import com.velsaren.qandroid.ui.fragment.match.MatchNotStartFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.filter.MatchFilterActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.widget.MatchChangePopup;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class NewMatchFragment extends BaseFragment2<BaseResponse> implements
		View.OnClickListener {

	CategoryTabStrip tabStrip;
	ViewPager viewPager;

	/**
	 * Index order matches tabTitles and the ViewPager positions, so getCurrentItem() indexes this
	 * array directly.
	 */
	private BaseFragment2[] pageFragments;
	private CommonFragmentAdapter pagerAdapter;
	private LinearLayout saishiLayout;
	private LinearLayout filterLayout;
	private LinearLayout configLayout;
	ImageView filterButton;
	private CircleImageView avatarView;

	/**
	 * Identifies the filter activity's result in onActivityResult.
	 */
	private int filterRequestCode = 0x3c42;
	String[] tabTitles = new String[] { "即时", "赛果", "赛程", "关注" };
	/**
	 * Compared with the favorite count text "(n)" and replaced in onPageSelected.
	 */
	String tabSuffix = "";
	private BroadcastReceiver favoriteReceiver;
	private BroadcastReceiver matchReceiver;
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver networkReceiver;

	/**
	 * The page fragments are created once with this fragment, so rebuilt views reuse the same
	 * instances and their loaded data.
	 */
	NewMatchOnGoingFragment onGoingFragment = new NewMatchOnGoingFragment();
	MatchEndingFragment3 endingFragment = new MatchEndingFragment3();
	MatchNotStartFragment2 notStartFragment = new MatchNotStartFragment2();
	NewMatchFavoriteFragment favoriteFragment = new NewMatchFavoriteFragment();
	private Handler handler;

	/**
	 * Created lazily on the first batch of changes.
	 */
	MatchChangePopup matchChangePopup;

	public NewMatchFragment() {
		super();
	}

	/** Applies the polled match changes to the live list and the favorite list. */
	static void handleMatchChanges(NewMatchFragment fragment, List list) {
		// Any exception is caught and ignored, so an error on one change stops the rest of the
		// batch from being applied.
		try {
			Log.i("MatchListFragment", "心跳，刷新数据 -- " + list.size());
			if (fragment.matchChangePopup == null) {
				fragment.matchChangePopup = new MatchChangePopup(fragment.activity);
			}
			// Elements are cast to MatchChangeData one by one.
			for (MatchChangeData change : (List<MatchChangeData>) list) {
				// Every live entry with the same match_id is updated. Live entries may pop up and
				// use the live page's elapsed seconds as realTime.
				for (int i = 0; i < fragment.onGoingFragment.matches.size(); i++) {
					MatchData match = fragment.onGoingFragment.matches.get(i);
					if (change.match_id.equals(match.match_id)) {
						fragment.applyMatchChange(fragment.onGoingFragment.matches, i,
								change, true, fragment.onGoingFragment.getElapsedSeconds());
					}
				}
				// Favorite entries never pop up and use realTime 0, so their running_time equals
				// the server value.
				for (int i = 0; i < AppConstant.listFavoriteDatas.size(); i++) {
					MatchData match = AppConstant.listFavoriteDatas.get(i);
					if (change.match_id.equals(match.match_id)) {
						fragment.applyMatchChange(AppConstant.listFavoriteDatas, i,
								change, false, 0L);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the same "[id],[id]" format as the favorite page. For ids 5 and 9 it stores "[5],[9]".
	 */
	static void saveFavoriteIds(NewMatchFragment fragment) {
		String favoriteIds = "";
		for (MatchData data : AppConstant.listFavoriteDatas) {
			favoriteIds = favoriteIds + ",[" + data.match_id + "]";
		}
		Config.putConfigCache(false, "UserFavorite",
				favoriteIds.length() > 0 ? favoriteIds.substring(1) : favoriteIds);
		Config.updateConfigCache(false);
	}

	static void requestMatchChanges(NewMatchFragment fragment) {
		// Polling starts only once the live page knows a server time; while that is 0, nothing is
		// sent or rescheduled.
		if (fragment.onGoingFragment != null && 0L != fragment.onGoingFragment.serverTime) {
			// The request is skipped while another screen is current, but the reschedule below
			// still runs, so polling resumes by itself.
			if (AppConstant.currentFragmentTag.equals(NewMatchFragment.class.getName())) {
				HashMap<String, Object> paramsMap = new HashMap<String, Object>();
				// Asks for change types 0 to 3, the four types applyMatchChange handles.
				paramsMap.put("chg_types", "0,1,2,3");
				paramsMap.put("cur_time", fragment.onGoingFragment.serverTime);
				OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg",
						paramsMap, new MatchChangeCallback(fragment),
						MatchChangeResponse.class);
			}
			fragment.scheduleRefresh();
		}
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_match_tab;
	}

	@Override
	public void initViews() {
		filterButton = (ImageView) findView(R.id.filter_button);
		avatarView = (CircleImageView) findView(R.id.matchtab_avatar);
		configLayout = (LinearLayout) findView(R.id.matchtab_config_layout);
		filterLayout = (LinearLayout) findView(R.id.matchtab_filter_layout);
		saishiLayout = (LinearLayout) findView(R.id.matchtab_saishi_layout);
		filterButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		configLayout.setOnClickListener(this);
		findView(R.id.matchtab_config_flag).setOnClickListener(this);
		findView(R.id.matchtab_buy).setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		saishiLayout.setOnClickListener(this);
		tabStrip = (CategoryTabStrip) this.findView(R.id.match_tab_strip);
		viewPager = (ViewPager) this.findView(R.id.match_view_pager);
		// Selecting a page triggers its reload and sets the filter button's visibility.
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				filterButton.setVisibility(View.VISIBLE);
				// Index 3 is the favorites page, which has no filter. Indexes 1 to 3 reload their
				// pages on selection.
				if (i == 3) {
					filterButton.setVisibility(View.GONE);
					favoriteFragment.requestFavorites();
				} else if (i == 1) {
					endingFragment.requestMatches();
				} else if (i == 2) {
					notStartFragment.reloadMatches();
				}
				// With a token, the favorite page is reloaded once more when tabSuffix lacks the
				// current count text. tabSuffix is then set to the plain tab title.
				if (i == 3 && !StringUtil.isEmpty(Config.getAccessToken())) {
					filterButton.setVisibility(View.GONE);
					if (!tabSuffix.contains("(" + AppConstant.listFavoriteDatas.size()
							+ ")")) {
						favoriteFragment.onReload();
						tabSuffix = tabTitles[3];
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Bound to the looper of the thread running initViews. scheduleRefresh and onPause use it
		// for the poll.
		handler = new Handler();
		// Each handle is kept so that onDestroyView can unregister it.
		favoriteReceiver = AndroidUtil.registerReceiver(activity,
				"com.velsaren.qandroid.Refresh_favorite_data",
				new FavoriteChangeReceiver(this));
		matchReceiver = AndroidUtil.registerReceiver(activity,
				"com.velsaren.qandroid.Refresh_match_data", new RefreshAllReceiver(this));
		loginReceiver = AndroidUtil.registerReceiver(activity,
				"com.velsaren.qandroid.login.success", new RefreshNoFavoriteReceiver(this));
		logoutReceiver = AndroidUtil.registerReceiver(activity,
				"com.velsaren.qandroid.loginout.success", new ClearFavoriteReceiver(this));
		networkReceiver = AndroidUtil.registerReceiver(activity,
				"com.velsaren.network_success", new FavoriteRefreshReceiver(this));

		// This order must match tabTitles, the onPageSelected indexes and pageFragments lookups by
		// current item.
		pageFragments = new BaseFragment2[] { onGoingFragment, endingFragment,
				notStartFragment, favoriteFragment };
		pagerAdapter = new CommonFragmentAdapter(getChildFragmentManager(), tabTitles,
				pageFragments);
		// Avoids replacing an adapter already attached to the pager.
		if (viewPager.getAdapter() == null)
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// A limit of four keeps every page alive, so onPageSelected and the poll can call into
		// pages that are not shown.
		viewPager.setOffscreenPageLimit(pageFragments.length);

		onGoingFragment.setListener(new MatchDataRefreshCallback(this));

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = null;
		int currentIndex = 0;
		switch (v.getId()) {
		case R.id.filter_button:
		case R.id.matchtab_filter_layout:
			intent = new Intent(activity, MatchFilterActivity.class);
			// The filter screen gets the current page's league ids, day range and filter key. Its
			// result returns under filterRequestCode.
			currentIndex = viewPager.getCurrentItem();
			intent.putExtra("ids", pageFragments[currentIndex].leagueId);
			intent.putExtra("current_index", currentIndex);
			intent.putExtra("match_diff_day",
					pageFragments[currentIndex].getMatchDiffDay());
			if (!StringUtil.isEmpty(pageFragments[currentIndex].filterKey)) {
				intent.putExtra("saishi", pageFragments[currentIndex].filterKey);
			}
			startActivityForResult(intent, filterRequestCode);
			// Passing 0 and 0 turns off the activity transition animation.
			getActivity().overridePendingTransition(0, 0);
			break;
		case R.id.matchtab_avatar:
			break;
		case R.id.matchtab_saishi_layout:
		case R.id.matchtab_config_flag:
			startActivity(new Intent(activity, MatchConfigActivity.class));
			break;
		case R.id.matchtab_config_layout:
			break;
		case R.id.matchtab_buy:
			intent = new Intent(activity, WebActivity.class);
			// "?from=APP" is appended to the configured page address.
			intent.putExtra("url", Config.getBuyDiamendPage() + "?from=APP");
			activity.startActivity(intent);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the filter result is handled, and only when it carries data; resultCode is not
		// checked.
		if (data != null && requestCode == filterRequestCode) {
			String ids = data.getStringExtra("ids");
			String saishi = data.getStringExtra("saishi");
			// The result goes to the page that is current when the result arrives.
			pageFragments[viewPager.getCurrentItem()].setLeagueIds(ids);
			pageFragments[viewPager.getCurrentItem()].filterKey = saishi;
			pageFragments[viewPager.getCurrentItem()].clearList();

		}
	}

	@Override
	public void onDestroyView() {
		if (favoriteReceiver != null)
			AndroidUtil.unregisterReceiver(activity, favoriteReceiver);
		if (matchReceiver != null)
			AndroidUtil.unregisterReceiver(activity, matchReceiver);
		if (loginReceiver != null)
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		if (logoutReceiver != null)
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		if (networkReceiver != null)
			AndroidUtil.unregisterReceiver(activity, networkReceiver);
		super.onDestroyView();
	}

	void applyMatchChange(List<MatchData> matches, int position,
			MatchChangeData data, boolean isPopup, long realTime) {
		// A position past the end of the list is ignored.
		if (position < matches.size()) {
			MatchData needPopupMatch = null;
			try {
				// Type 0 is a score change. Only non-empty fields overwrite the stored scores, and
				// the entry becomes a popup candidate.
				if (data.chg_type == 0) {
					if (!StringUtil.isEmpty(data.home_team_first_score))
						matches.get(position).home_team_first_score = data.home_team_first_score;
					if (!StringUtil.isEmpty(data.guest_team_first_score))
						matches.get(position).guest_team_first_score = data.guest_team_first_score;
					if (!StringUtil.isEmpty(data.home_team_score))
						matches.get(position).home_team_score = data.home_team_score;
					if (!StringUtil.isEmpty(data.guest_team_score))
						matches.get(position).guest_team_score = data.guest_team_score;
					matches.get(position).isRedCard = false;
					needPopupMatch = matches.get(position);
				} else if (data.chg_type == 1) {
					matches.get(position).status_cd = data.status_cd;
					if (data.status_cd == 2) {
						isPopup = false;
						matches.get(position).home_team_score = "0";
						matches.get(position).guest_team_score = "0";
					} else if (data.status_cd == 3) {
						isPopup = false;
						matches.get(position).home_team_first_score = matches
								.get(position).home_team_score;
						matches.get(position).guest_team_first_score = matches
								.get(position).guest_team_score;
					} else
						isPopup = false;
				} else if (data.chg_type == 2) {
					// Type 2 is a red card change. isRedCard is set so the popup shows the
					// red-card form, and the entry becomes a popup candidate.
					matches.get(position).home_red_card = data.home_red_card;
					matches.get(position).guest_red_card = data.guest_red_card;
					matches.get(position).isRedCard = true;
					needPopupMatch = matches.get(position);
				} else if (data.chg_type == 3) {
					// With a server value of 3000 and realTime of 40, the stored value is 2960.
					// Favorite entries pass realTime 0, so they keep 3000.
					matches.get(position).running_time = data.running_time
							- realTime;
					isPopup = false;
				} else {
					isPopup = false;
				}
				// A popup needs a candidate, a caller that allowed it and this screen being
				// current. team_flag is copied onto the entry first.
				if (needPopupMatch != null && isPopup) {
					if (AppConstant.currentFragmentTag.equals(NewMatchFragment.class.getName())) {
						if (!StringUtil.isEmpty(data.team_flag)) {
							needPopupMatch.flag = data.team_flag;
						}
						matchChangePopup.show(needPopupMatch);
					}
				}
				// Both lists are redrawn after every single change, whichever list was edited.
				onGoingFragment.refreshAdapter();
				favoriteFragment.refreshAdapter();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This tag gates both polling requests and popups. onPause replaces it.
		AppConstant.currentFragmentTag = NewMatchFragment.class.getName();
		if (onGoingFragment != null) {
			// The live list is reloaded only if it already holds matches.
			if (onGoingFragment.matches != null && onGoingFragment.matches.size() > 0)
				onGoingFragment.reloadAll();
			long serverTime = onGoingFragment.serverTime;
			// Polling restarts only when the live page already has a server time.
			if (0L < serverTime)
				scheduleRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only this tab's own tag: a tab switch (MainActivity.changeFragment) has set the next tab's before.
		if (NewMatchFragment.class.getName().equals(AppConstant.currentFragmentTag))
			AppConstant.currentFragmentTag = "noMatchListFragment";
		if (handler != null) {
			// Stops the poll while paused. onResume restarts it if a server time is known.
			handler.removeCallbacks(refreshRunnable);
		}
	}

	final void scheduleRefresh() {
		// Removing before posting keeps at most one poll pending. Each call pushes the next poll
		// to 10 seconds after the latest call.
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable,
					10000L);
		}
	}

	/**
	 * Created with the fragment itself, so it exists before initViews creates the handler.
	 */
	private Runnable refreshRunnable = new NewMatchRefreshTask(this);

}

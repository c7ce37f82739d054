package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.AppConstant;

/**
 * Refreshes the home page only while it is the current tab; otherwise it schedules the next
 * automatic attempt.
 */
final class ScheduledRefreshRunnable implements Runnable{
	private NewHomePageFragment fragment;
	ScheduledRefreshRunnable(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void run() {
		// MainActivity tags the home tab with the name of HomePageFragment, another version of this page.
		if(AppConstant.currentFragmentTag.equals("com.velsaren.qandroid.ui.fragment.home.HomePageFragment")){
			fragment.loadMatchChanges();
		}else fragment.resetAutoScroll();
	}
}

/*
 * Refreshes NewHomePageFragment2 only when AppConstant.currentFragmentTag equals
 * HomePageFragment's class name; otherwise it calls scheduleAutoRefresh instead.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.AppConstant;

final class Fragment2ScheduledRefreshRunnable implements Runnable{
	private NewHomePageFragment2 fragment;
	Fragment2ScheduledRefreshRunnable(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	@Override
	public final void run() {
		if(AppConstant.currentFragmentTag.equals(HomePageFragment.class.getName())){
			fragment.refreshHome();
		}else fragment.scheduleAutoRefresh();
	}
}

/*
 * Runnable that triggers autoRefresh on the given NewHomePageFragment2 each time it is run.
 */
package com.velsaren.qandroid.ui.fragment.home;

final class Fragment2AutoRefreshRunnable implements Runnable{
	private NewHomePageFragment2 fragment;
	Fragment2AutoRefreshRunnable(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	public final void run(){
		fragment.autoRefresh();
	}
}

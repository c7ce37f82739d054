/*
 * Runnable that asks the given NewHomePageFragment to load match changes each time it runs.
 */
package com.velsaren.qandroid.ui.fragment.home;

final class AutoRefreshRunnable implements Runnable{
	private NewHomePageFragment fragment;
	AutoRefreshRunnable(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	public final void run(){
		fragment.loadMatchChanges();
	}
}

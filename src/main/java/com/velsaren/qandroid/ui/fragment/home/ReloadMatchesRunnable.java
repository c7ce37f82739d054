package com.velsaren.qandroid.ui.fragment.home;

/**
 * Rebuilds the channel tabs from the stored channels (a null list).
 */
final class ReloadMatchesRunnable implements Runnable{
	private NewHomePageFragment fragment;
	ReloadMatchesRunnable(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	public final void run(){
		fragment.renderChannels(null);
	}
}

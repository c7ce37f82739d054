package com.velsaren.qandroid.ui.fragment.home;

/**
 * Reloads the home matches with a null second argument.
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

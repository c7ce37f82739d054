/*
 * Runnable that calls updateChannels with null on the given NewHomePageFragment2 whenever it runs.
 */
package com.velsaren.qandroid.ui.fragment.home;

final class Fragment2ReloadRunnable implements Runnable{
	private NewHomePageFragment2 fragment;
	Fragment2ReloadRunnable(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	public final void run(){
		fragment.updateChannels(null);
	}
}

package com.velsaren.qandroid.ui.fragment.home;

/**
 * Reload order: message count first, then the info notes.
 */
final class ReloadRunnable implements Runnable{
	private NewHomePageFragment fragment;
	ReloadRunnable(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	public final void run(){
		fragment.loadMsgCount();
		fragment.loadInfoNotes();
	}
}

/*
 * A Runnable that calls initData on the given activity each time it runs.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * 初始化数据Task
 */
final class YetServiceInitTask implements Runnable {

	private YetServiceActivity activity;
	
	YetServiceInitTask(YetServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.initData();
	}

}

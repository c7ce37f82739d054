/*
 * Stops a CommentsDialog's pull-to-refresh indicator when run; CommentsDialog posts it when no
 * further pages exist.
 */
package com.velsaren.widget;

final class ListRefreshTask implements Runnable {
	private CommentsDialog owner;

	ListRefreshTask(CommentsDialog dialog) {
		owner = dialog;
	}

	@Override
	public void run() {
		if (owner.listView != null) {
			owner.listView.onRefreshComplete();
		}
	}
}

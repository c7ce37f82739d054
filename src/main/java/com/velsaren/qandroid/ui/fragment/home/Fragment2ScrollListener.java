/*
 * Disables NewHomePageFragment2's refreshLayout on each scroll change, at the top (y<=0) as well
 * as elsewhere. Within this file nothing turns it back on.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.widget.MyScrollView;

final class Fragment2ScrollListener implements MyScrollView.OnScrollChangedListener{
	private NewHomePageFragment2 fragment;
	Fragment2ScrollListener(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onScrollChanged(MyScrollView view, int y, int oldY){
		fragment.refreshLayout.setEnabled(false);
		if(y<=0)fragment.refreshLayout.setEnabled(false);
	}
}

/*
 * Reacts to panel events from CircleAssortmentHost for a CirclePageFragment, either putting the
 * attention controller's view into the attention layout or hiding that layout and reloading the
 * circle home.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;

final class CirclePageContentListener implements CircleAssortmentHost.PanelListener {
	private CirclePageFragment fragment;

	CirclePageContentListener(CirclePageFragment broadcastHandler) {
		this.fragment = broadcastHandler;
	}

	@Override
	public final void onCirclesShown() {
		if (fragment.activity != null && !fragment.activity.isFinishing() && fragment.attentionLayout != null && fragment.attentionController != null && fragment.attentionController.getView() != null) {
			fragment.attentionLayout.setVisibility(View.VISIBLE);
			// Clearing first lets the same controller view be added again on repeat calls, because
			// a view can have only one parent.
			fragment.attentionLayout.removeAllViews();
			fragment.attentionLayout.addView(fragment.attentionController.getView());

		}
	}

	@Override
	public final void onChangeRequested() {
		fragment.attentionLayout.setVisibility(View.GONE);
		fragment.loadCircleHome();
	}
}

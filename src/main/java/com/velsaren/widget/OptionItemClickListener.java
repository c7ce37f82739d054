/*
 * Handles a tap on a row of OptionPopupWindow's list. It stores the tapped position as selected,
 * reports it to the popup's listener, redraws the rows to move the highlight, then closes the
 * popup.
 */
package com.velsaren.widget;

import android.view.View;
import android.widget.AdapterView;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
	private OptionPopupWindow popup;

	OptionItemClickListener(OptionPopupWindow popupWindow) {
		popup = popupWindow;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		popup.selectedIndex = position;
		popup.listener.onItemSelected(position);
		popup.adapter.notifyDataSetChanged();
		popup.dismiss();
	}
}

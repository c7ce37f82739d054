/*
 * Handles a row tap in SelectPopupWindow: it stores the tapped position as the selection, reports
 * it to the popup's listener, refreshes the rows so the mark moves, then closes the popup.
 */
package com.velsaren.widget;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	private SelectPopupWindow popup;

	PopupItemClickListener(SelectPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.popup.selectedIndex = position;
		this.popup.listener.onItemSelected(position);
		this.popup.adapter.notifyDataSetChanged();
		this.popup.dismiss();
	}
}

/*
 * Row click handler for a StringListPopupWindow. It gives the popup's listener the row's position
 * and string, records that row as selected, then closes the popup, which also fires onDismiss.
 */
package com.velsaren.widget;

import android.view.View;
import android.widget.AdapterView;

final class StringListItemClickListener implements AdapterView.OnItemClickListener {

	private StringListPopupWindow popup;

	StringListItemClickListener(StringListPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(popup.listener != null) {
			popup.listener.onSelect(position, popup.items[position]);
		}
		popup.selectedIndex = position;
		popup.dismiss();
	}

}

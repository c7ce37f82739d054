package com.velsaren.widget;

import android.content.Context;

/**
 * Picks one day out of a list of dates on the wheel of a {@link ListPickerDialog}, starting at the
 * day that is shown now; the listener is told the chosen index and its date text.
 */
public final class DateSelectDialog {

	private final ListPickerDialog picker;

	public DateSelectDialog(Context context) {
		picker = new ListPickerDialog(context);
	}

	public interface OnDateSelectListener {
		void onDateSelected(int index, String date);

		void onCancel();
	}

	public final void show() {
		picker.show();
	}

	public final void setTitleText(String title) {
		picker.setTitleText(title);
	}

	/** Call after show(): the wheel exists once the dialog has been shown. */
	public final void setDates(final String[] dates, final OnDateSelectListener listener, int selectedIndex) {
		// dates is held here, so the index the wheel reports maps back to its text in the
		// listener.
		picker.setItems(dates);
		// An index outside dates leaves the wheel on the first row, where setItems put it.
		if (selectedIndex >= 0 && selectedIndex < dates.length) {
			picker.setSelectedIndex(selectedIndex);
		}
		picker.setListener(new ListPickerDialog.WheelDialogListener() {
			public void onSelect(int selectedIndex) {
				if (listener != null)
					listener.onDateSelected(selectedIndex, dates[selectedIndex]);
			}

			public void onCancel() {
				if (listener != null)
					listener.onCancel();
			}
		});
	}
}

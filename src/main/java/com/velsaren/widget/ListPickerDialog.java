/*
 * Bottom dialog with one wheel of strings, 40% of the screen height. Every view field is assigned
 * in onCreate, which runs on the first show, so the item, index, title and button setters rely on
 * that having happened. Scroll listeners restyle the centre row through highlightSelected. The
 * confirm button reports the current row to both kinds of listener, and the other controls and
 * outside touches report a cancel.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.widget.wheel.widget.adapters.WheelTextAdapter;
import com.velsaren.widget.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListPickerDialog extends Dialog implements View.OnClickListener {
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Text sizes for the centre row and for the other rows; they are given to the adapter and
	 * reused by highlightSelected.
	 */
	private int selectedTextSize = 0;
	private int normalTextSize = 0;
	private WheelView wheelView;
	private View backgroundView;
	private View cancelView;
	private TextView confirmText;
	private TextView titleText;
	private ImageView closeImage;
	private WheelDialogListener listener;
	private OnItemSelectedListener itemListener;
	/**
	 * Package-visible so the scroll listeners can read the current adapter. It is null until the
	 * first setItems, and each call replaces it.
	 */
	WheelItemsAdapter adapter;

	private Context context;
	
	public ListPickerDialog(Context context) {
		super(context, R.style.WheelDialog);

		this.context = context;
		
		selectedTextSize = 14;
		normalTextSize = 12;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.wheel_items_dialog);
		backgroundView = ((View) findViewById(R.id.view_wheel_container));
		cancelView = ((View) findViewById(R.id.exp_view));
		confirmText = ((TextView) findViewById(R.id.sure_tx));
		titleText = (TextView) findViewById(R.id.wheel_title);
		closeImage = (ImageView) findViewById(R.id.cancle_tx);
		wheelView = ((WheelView) findViewById(R.id.wheel_items));
		backgroundView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		// Both scroll events run the same highlighting, so the centre row is styled while the
		// wheel moves and again once it settles.
		wheelView.addScrollFinishedListener(new WheelScrollFinishListener(this));
		wheelView.addScrollChangedListener(new WheelScrollChangeListener(this));
		
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		
		Window dialogWindow = this.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Example: a screen 1920 px tall gives a dialog 768 px tall, truncated to int.
		lp.height = (int)(height * 0.4);
		dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Copies into the dialog's own list, so later changes to the caller's list don't show; a null
	 * list becomes empty. A new adapter is built each time, and the wheel returns to row 0.
	 */
	public final void setItems(List<String> newItems) {
		if (newItems == null) {
			newItems = new ArrayList<String>();
		}
		items.clear();
		items.addAll(newItems);
		adapter = new WheelItemsAdapter(context, items, 0,
				selectedTextSize, normalTextSize);
		wheelView.setViewAdapter(adapter);
		wheelView.setVisibleItems(10);
		wheelView.setCurrentItem(0);
	}

	/**
	 * Notifies the listener of a cancel when the touch lies outside the window.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean touchOutside = false;
		Context currentContext = getContext();
		int fx = (int) event.getX();
		int fy = (int) event.getY();
		int windowTouchSlop = ViewConfiguration.get(currentContext).getScaledWindowTouchSlop();
		View decorView = getWindow().getDecorView();
		// A touch counts as outside when it lies more than the window touch slop beyond the decor
		// view on any side. With a slop of 16 px and a window 1080 px wide, x = 1097 is outside
		// and x = 1090 is not.
		if ((fx < -windowTouchSlop) || (fy < -windowTouchSlop)	 
				|| (fx > decorView.getWidth() + windowTouchSlop)
				|| (fy > windowTouchSlop + decorView.getHeight())) {
			touchOutside = true;
		}
		if (touchOutside) {
			if (listener != null)
				listener.onCancel();
		}
		// The superclass still handles the touch and cancels the dialog when
		// cancel-on-touch-outside is set.
		return super.onTouchEvent(event);
	}

	/**
	 * Restyles every row view the adapter holds by comparing its text with selected. Matching rows
	 * get the larger size in black, the others the smaller size in grey, and several rows with
	 * equal text are all highlighted.
	 */
	public void highlightSelected(String selected, WheelItemsAdapter itemsAdapter) {
		ArrayList<View> views = itemsAdapter.getItemViews();
		int size = views.size();
		for (int i = 0; i < size; i++) {
			TextView tx = (TextView) views.get(i);
			if (selected.equals(tx.getText().toString())) {
				tx.setTextSize(selectedTextSize);
				tx.setTextColor(Color.BLACK);
			} else {
				tx.setTextSize(normalTextSize);
				tx.setTextColor(Color.GRAY);
			}
		}
	}

	public void onClick(View view) {
		// Confirm reports the current row to both listeners only when there are items, then
		// closes.
		if (view == confirmText) {
			if (items != null && items.size() != 0) {
				if (listener != null)
					listener.onSelect(wheelView.getCurrentItem());
				if (itemListener != null)
					itemListener.onItemSelected(wheelView.getCurrentItem());
			}
			this.dismiss();
		} else if (view == cancelView) {
			return;
		} else {
			if (listener != null)
				listener.onCancel();
			this.dismiss();
		}
		this.dismiss();
	}

	public interface WheelDialogListener {
		void onSelect(int selectedIndex);

		void onCancel();
	}

	final class WheelItemsAdapter extends WheelTextAdapter {
		private ArrayList<String> items = new ArrayList<String>();

		/**
		 * Shares the dialog's list rather than copying it; a null list leaves the adapter's own
		 * empty list.
		 */
		protected WheelItemsAdapter(Context context, ArrayList<String> items,
				int currentItem, int selectTextSize, int normalTextSize) {
			super(context, R.layout.wheel_item, 0, 0, selectTextSize,
					normalTextSize);
			if (items != null) {
				this.items = items;
			}
			setItemTextResource(R.id.wheel_item_tx);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			
			return super.getItem(index, convertView, parent);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Joining with the empty string turns a null entry into the text null.
			return "" + items.get(index);
		}
	}

	public void setListener(WheelDialogListener listener) {
		this.listener = listener;
	}

	/** Told the index of the row that is confirmed. */
	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}

	public final void setOnItemClickListener(OnItemSelectedListener listener) {
		this.itemListener = listener;
	}

	/**
	 * Wraps the array as a list, which the list form then copies.
	 */
	public final void setItems(String[] newItems) {
		setItems(newItems == null ? null : Arrays.asList(newItems));
	}

	/** Turns the wheel to the row at index, after setItems. */
	public final void setSelectedIndex(int index) {
		wheelView.setCurrentItem(index);
	}

	public final void setTitleText(String title) {
		titleText.setText(title);
	}

	public final void setButtonText(String text) {
		confirmText.setText(text);
	}

	/** Empties the rows of a dialog already shown, saying so in its title; like setItems, call it after show(). */
	public final void showEmpty() {
		// The cast picks the List overload, since a bare null would match both setItems methods.
		setItems((List<String>) null);
		titleText.setText("暂无数据");
	}
}

/*
 * Binds diamond package entries, each a JSON object with code and val fields, into grid cells and
 * highlights the one at selectedIndex. getView reuses a tagged view holder, applies the selected
 * or unselected look (text state, 26sp or 20sp size, background), then fills the code and price
 * texts, falling back to a fixed placeholder when a field is empty. Any exception during binding
 * is logged and the view is returned as it stands.
 */
package com.velsaren.qandroid.ui.adapter;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

public final class BuyDiamondAdapter extends BaseListAdapter<JSON> {
	/**
	 * -1 means no cell is highlighted, since no position equals it.
	 */
	private int selectedIndex = -1;

	public BuyDiamondAdapter(Context paramContext) {
		super(paramContext);
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		BuyDiamondViewHolder localBuyDiamondViewHolder;
		if (paramView == null) {
			// Inflated with a null parent, so the root's layout params are not resolved against
			// the grid.
			paramView = this.inflater.inflate(R.layout.buy_diamond_gridview_item, null);
			localBuyDiamondViewHolder = new BuyDiamondViewHolder();
			localBuyDiamondViewHolder.codeText = ((TextView) paramView
					.findViewById(R.id.diamondCountTv));
			localBuyDiamondViewHolder.valueText = ((TextView) paramView
					.findViewById(R.id.rmbTv));
			localBuyDiamondViewHolder.nameText = ((TextView) paramView
					.findViewById(R.id.symbolTv));
			localBuyDiamondViewHolder.container = ((LinearLayout) paramView
					.findViewById(R.id.ll));
			paramView.setTag(localBuyDiamondViewHolder);
		} else {
			localBuyDiamondViewHolder = (BuyDiamondViewHolder) paramView
					.getTag();
		}
		// A bad entry, such as a position past the end of items, is logged here instead of
		// crashing the grid.
		try {
			JSON localJSON = this.items.get(paramInt);
			if (this.selectedIndex == paramInt) {
				setSelectedState(localBuyDiamondViewHolder, true);
				// 26sp when selected, 20sp otherwise.
				localBuyDiamondViewHolder.codeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
				localBuyDiamondViewHolder.container
						.setBackgroundResource(R.drawable.buy_diamond_shape_y);
			} else {
				setSelectedState(localBuyDiamondViewHolder, false);
				localBuyDiamondViewHolder.codeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						20.0F);
				localBuyDiamondViewHolder.container
						.setBackgroundResource(R.drawable.buy_diamond_shape_n);
			}
			if (!StringUtil.isEmpty(localJSON.get("code")))
				localBuyDiamondViewHolder.codeText
						.setText(localJSON.get("code"));
			else
				localBuyDiamondViewHolder.codeText.setText("具体不详");
			if (!StringUtil.isEmpty(localJSON.get("val"))) {
				// The price gets a currency suffix appended, so val 30 shows as 30 followed by
				// that suffix.
				localBuyDiamondViewHolder.valueText
						.setText(localJSON.get("val") + "元");
				return paramView;
			}
			localBuyDiamondViewHolder.valueText.setText("具体不详");
			return paramView;
		} catch (Exception localException) {
			Log.i("BuyDiamondAdapter",
					"getView-->" + localException.getMessage());
		}
		return paramView;
	}

	/**
	 * Sets the same selected state on all three text views so any state-dependent drawables or
	 * colors on them follow the highlight.
	 */
	private static void setSelectedState(
			BuyDiamondViewHolder paramBuyDiamondViewHolder, boolean paramBoolean) {
		paramBuyDiamondViewHolder.codeText.setSelected(paramBoolean);
		paramBuyDiamondViewHolder.valueText.setSelected(paramBoolean);
		paramBuyDiamondViewHolder.nameText.setSelected(paramBoolean);
	}

	/**
	 * Only stores the index; nothing here calls notifyDataSetChanged, so the highlight moves only
	 * when rows are next rebound.
	 */
	public final void setSelectedIndex(int paramInt) {
		this.selectedIndex = paramInt;
	}

	/**
	 * Caches a cell's views in its tag so recycled cells skip findViewById; nameText only has its
	 * selected state set, never its text.
	 */
	final class BuyDiamondViewHolder {
		LinearLayout container;
		TextView codeText;
		TextView nameText;
		TextView valueText;

		BuyDiamondViewHolder() {
		}
	}
}

/*
 * Builds one header or footer row for a pull-to-refresh view: an icon beside a column that holds
 * the state label and a last-updated line, which stays hidden while it is empty. The owning view
 * calls reset, pullToRefresh, releaseToRefresh and refreshing as its state changes, and each one
 * copies the matching stored text into the visible label. Because of this, the three label setters
 * only show their text at the next such call. The start flag only chooses the default pull text.
 */
package com.velsaren.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header (pull from start) or footer (pull from end) of a {@link PullToRefreshBase}: an
 * icon, the label of the current state and the last-updated line.
 */
public class PullLoadingLayout extends LinearLayout implements ILoadingLayout {

	final ImageView icon;
	final TextView label;
	final TextView subLabel;
	private CharSequence pullLabel;
	private CharSequence refreshingLabel = "正在加载...";
	private CharSequence releaseLabel = "松开立即刷新";

	public PullLoadingLayout(Context context, boolean start) {
		super(context);
		setGravity(Gravity.CENTER);
		pullLabel = start ? "下拉刷新" : "上拉加载更多";
		icon = new ImageView(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setVisibility(GONE);
		texts.addView(label);
		texts.addView(subLabel);
		addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Puts the pull text into the label right away, before any state call.
		reset();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		subLabel.setText(text);
		// Uses GONE rather than INVISIBLE for null or empty text, so the row takes no space and
		// the label stays centered.
		subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		icon.setImageDrawable(drawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	final void reset() {
		label.setText(pullLabel);
		icon.setRotation(0);
	}

	final void pullToRefresh() {
		label.setText(pullLabel);
		icon.setRotation(0);
	}

	final void releaseToRefresh() {
		label.setText(releaseLabel);
		// Turns the icon upside down while releasing would start a refresh. pullToRefresh and
		// reset turn it back to 0.
		icon.setRotation(180);
	}

	/**
	 * Leaves the icon's rotation as it was at release time.
	 */
	final void refreshing() {
		label.setText(refreshingLabel);
	}
}

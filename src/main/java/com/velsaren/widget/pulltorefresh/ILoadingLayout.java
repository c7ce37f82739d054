package com.velsaren.widget.pulltorefresh;

import android.graphics.drawable.Drawable;

/**
 * The texts and the icon of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {

	/**
	 * PullLoadingLayout hides this line for null or empty text.
	 */
	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}

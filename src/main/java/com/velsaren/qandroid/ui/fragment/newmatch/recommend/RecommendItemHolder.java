/*
 * Holds the child views of a recommendation row by id, so the adapter can fill a reused row
 * without looking the views up again. bindViews is the only code here that sets the fields.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;

public final class RecommendItemHolder {
	public ImageView headerImage;
	public RelativeLayout headerLayout;
	public RelativeLayout badgeLayout;
	public ImageView badgeImage;
	public TextView titleText;
	public TextView subtitleText;
	public TextView priceText;
	public LinearLayout resultLayout;
	public TextView winText;
	public TextView lossText;
	public TextView drawText;
	public LinearLayout detailLayout;
	public TextView rateText;
	public LinearLayout actionLayout;
	public TextView oddsText;
	public TextView profitText;
	public TextView statusText;
	public TextView timeText;
	public TextView tagText;
	public RelativeLayout footerLayout;
	public TextView countText;
	public TextView dateText;
	public TextView userText;
	public RelativeLayout bottomLayout;
	public ImageView avatarImage;
	public View emptyView;
	public LinearLayout statusLayout;

	/**
	 * A null view leaves every field as it was.
	 */
	public final void bindViews(View view) {
		if (view == null) {
			return;
		}

		// Each cast assumes the layout gives that id the named widget type. A mismatch throws
		// ClassCastException, and a missing id leaves the field null.
		avatarImage = (ImageView) view.findViewById(R.id.img_avatar);
		view.findViewById(R.id.text_name);
		// emptyView holds the header_badge view.
		emptyView = view.findViewById(R.id.header_badge);
		headerImage = (ImageView) view.findViewById(R.id.img_header);
		headerLayout = (RelativeLayout) view.findViewById(R.id.layout_header);
		badgeLayout = (RelativeLayout) view.findViewById(R.id.layout_badge);
		badgeImage = (ImageView) view.findViewById(R.id.img_badge);
		// statusLayout is the title_container view; statusText further down is a separate id.
		statusLayout = (LinearLayout) view.findViewById(R.id.title_container);
		titleText = (TextView) view.findViewById(R.id.text_title);
		subtitleText = (TextView) view.findViewById(R.id.text_subtitle);
		priceText = (TextView) view.findViewById(R.id.text_price);
		resultLayout = (LinearLayout) view.findViewById(R.id.layout_result);
		// RecommendExpertHolder also reads text_win, odds_text and footer, and stores them as
		// followersText, tipTextExpert and actionLayoutTwo.
		winText = (TextView) view.findViewById(R.id.text_win);
		lossText = (TextView) view.findViewById(R.id.text_loss);
		drawText = (TextView) view.findViewById(R.id.text_draw);
		detailLayout = (LinearLayout) view.findViewById(R.id.detail_container);
		rateText = (TextView) view.findViewById(R.id.rate_text);
		actionLayout = (LinearLayout) view.findViewById(R.id.buy_container);
		oddsText = (TextView) view.findViewById(R.id.odds_text);
		profitText = (TextView) view.findViewById(R.id.profit_text);
		statusText = (TextView) view.findViewById(R.id.status_text);
		// timeText is bound to the text_selleTime id.
		timeText = (TextView) view.findViewById(R.id.text_selleTime);
		tagText = (TextView) view.findViewById(R.id.txt_tag);
		footerLayout = (RelativeLayout) view.findViewById(R.id.footer);
		countText = (TextView) view.findViewById(R.id.text_count);
		dateText = (TextView) view.findViewById(R.id.text_date);
		userText = (TextView) view.findViewById(R.id.text_user);
		// bottomLayout is the layout_spacial view.
		bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_spacial);
	}

}

/*
 * Holds the child views of an expert recommendation row, so each view is found by id once and then
 * reused when data is bound. bindViews fills the fields from a row view and returns at once on
 * null, so the fields keep what an earlier bind stored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class RecommendExpertHolder {
	CircleImageView avatarImage;
	LinearLayout infoLayout;
	RelativeLayout headerLayout;
	LinearLayout tagLayout;
	TextView nameText;
	TextView levelText;
	TextView fansText;
	TextView descText;
	View divider;
	LinearLayout statLayout;
	TextView hitText;
	TextView winRateText;
	TextView followText;
	LinearLayout historyLayout;
	TextView expertProfitText;
	/**
	 * This field is bound to the text_history view.
	 */
	TextView missText;
	TextView streakText;
	/**
	 * This field is bound to the text_win view, which RecommendItemHolder stores as winText.
	 */
	TextView followersText;
	TextView rankText;
	TextView scoreText;
	TextView coinText;
	TextView priceTextExpert;
	TextView expireText;
	ImageView verifyImage;
	/**
	 * This field is bound to the odds_text view, which RecommendItemHolder stores as oddsText.
	 */
	TextView tipTextExpert;
	TextView backText;
	TextView actionText;
	TextView actionTextTwo;
	/**
	 * This field is bound to the footer view, which RecommendItemHolder also stores as a
	 * RelativeLayout.
	 */
	RelativeLayout actionLayoutTwo;

	/**
	 * Each cast assumes the layout gives that id the named widget type. A different type throws
	 * ClassCastException, and an id missing from the layout leaves its field null.
	 */
	public final void bindViews(View view) {
		if (view == null) {
			return;
		}


		// avatarImage is cast to CircleImageView, while RecommendItemHolder casts the same
		// img_avatar id to a plain ImageView.
		avatarImage = (CircleImageView)view.findViewById(R.id.img_avatar);
		infoLayout = (LinearLayout)view.findViewById(R.id.info_container);
		headerLayout = (RelativeLayout)view.findViewById(R.id.layout_expert_header);
		tagLayout = (LinearLayout)view.findViewById(R.id.expert_tags);
		nameText = (TextView)view.findViewById(R.id.text_name);
		levelText = (TextView)view.findViewById(R.id.expert_level);
		fansText = (TextView)view.findViewById(R.id.text_fans_count);
		descText = (TextView)view.findViewById(R.id.expert_desc);
		divider = view.findViewById(R.id.iv_bottom_divider);

		view.findViewById(R.id.promotion_container);
		view.findViewById(R.id.layout_header);
		view.findViewById(R.id.layout_badge);
		statLayout = (LinearLayout)view.findViewById(R.id.stats_container);
		hitText = (TextView)view.findViewById(R.id.text_hit_rate);
		winRateText = (TextView)view.findViewById(R.id.text_win_rate);
		followText = (TextView)view.findViewById(R.id.text_follow_count);
		historyLayout = (LinearLayout)view.findViewById(R.id.tendency_container);
		expertProfitText = (TextView)view.findViewById(R.id.text_profit);
		missText = (TextView)view.findViewById(R.id.text_history);
		streakText = (TextView)view.findViewById(R.id.text_streak);
		followersText = (TextView)view.findViewById(R.id.text_win);
		rankText = (TextView)view.findViewById(R.id.text_rank);
		scoreText = (TextView)view.findViewById(R.id.text_score);
		coinText = (TextView)view.findViewById(R.id.text_coin);
		priceTextExpert = (TextView)view.findViewById(R.id.text_expert_price);
		expireText = (TextView)view.findViewById(R.id.text_expire);
		tipTextExpert = (TextView)view.findViewById(R.id.odds_text);
		verifyImage = (ImageView)view.findViewById(R.id.comm_advice_rcd);
		// backText is bound to txt_expert_tag, and verifyImage above to comm_advice_rcd.
		backText = (TextView)view.findViewById(R.id.txt_expert_tag);
		actionText = (TextView)view.findViewById(R.id.text_action);
		actionTextTwo = (TextView)view.findViewById(R.id.text_action_two);
		actionLayoutTwo = (RelativeLayout)view.findViewById(R.id.footer);
		view.findViewById(R.id.text_count);
		view.findViewById(R.id.text_date);
		view.findViewById(R.id.text_user);
	}

}

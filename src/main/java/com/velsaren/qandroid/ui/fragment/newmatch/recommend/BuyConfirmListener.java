/*
 * Dialog confirm listener that sets the adapter's dialog-shown flag and then asks the adapter to
 * create a user service for the stored index, title and amount string, with the last argument
 * true.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.widget.BindToastDialog;

final class BuyConfirmListener implements BindToastDialog.AbolishBindListener {

  private MatchRecommendAdapter owner;

  private int index;

  private String title;

  private String extra;

  BuyConfirmListener(MatchRecommendAdapter match_recommend_adapter,
      int index, String title, String amount_str) {
      this.owner = match_recommend_adapter;
      this.index = index;
      this.title = title;
      this.extra = amount_str;
  }

	@Override
	public final void abolishBind() {
		owner.setDialogShown(true);

		owner.createUserService(index, title, //
                extra, true);
	}
}

/*
 * Opens the target of a share-card tap. share_type 0 cards go to the adapter's shareListener;
 * other share types open either a web detail page or the author's page.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

final class ShareClickListener implements View.OnClickListener {

	private MatchCommentAdapter adapter;
	private MatchComments comments;
	
	ShareClickListener(MatchCommentAdapter adapter, MatchComments comments) {
		this.adapter = adapter;
		this.comments = comments;
	}
	
	@Override
	public void onClick(View v) {
		if (comments == null) {
			return;
		}
		
		// Only comment_type 0 comments with a share card react; taps on any other comment do
		// nothing.
		if (comments.comment_type == 0 
				&& 1 == comments.content_type
				&& comments.share_info != null) {
			MatchComments.ShareInfo shareInfo = comments.share_info;
			if (shareInfo.share_type == 0) {
				// All three ids must be non-empty and a listener must be registered, or the tap is
				// ignored.
				if (!StringUtil.isEmpty(shareInfo.item_id)
						&& !StringUtil.isEmpty(shareInfo.share_key)
						&& !StringUtil.isEmpty(comments.user_no)) {
					if (adapter.shareListener != null) {
						adapter.shareListener.onShareClick(shareInfo.item_id, shareInfo.share_key, comments.user_no);
					}
				}
			
			} else {
				// The detail page opens when AndroidUtil.isMatchEnd accepts the status or the
				// price is 0; for example, recom_id "42" gives Config.getTjDetail() +
				// "?recom_id=42". Otherwise the author's page opens with user_no. An empty id
				// opens nothing.
				if (AndroidUtil.isMatchEnd(shareInfo.status) || shareInfo.price == 0) {
					Intent intent = new Intent(adapter.context, WebActivity.class);
					if (!StringUtil.isEmpty(shareInfo.recom_id)) {
						intent.putExtra("url", Config.getTjDetail() + "?recom_id=" + shareInfo.recom_id);
						adapter.context.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(adapter.context, BloggerPageActivity.class);
					if (!StringUtil.isEmpty(comments.user_no)) {
						intent.putExtra("user_no", comments.user_no);
						adapter.context.startActivity(intent);
					}
				}
			}
		}
	}
	
}

/*
 * Handles a comment-page reply for a CommentsDialog. It stops the pull-to-refresh indicator,
 * stores the page index the server returns, and then either appends the page's comments to the
 * dialog's shared list and refreshes the adapter, or installs the empty placeholder view.
 */
package com.velsaren.widget;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SystemMsgDialogResonse;
import com.velsaren.qandroid.util.Log;
import com.squareup.okhttp.Request;

final class CommentsCallback extends OkHttpClientManager.ResultCallback {
	private CommentsDialog owner;

	CommentsCallback(CommentsDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onResponse(Object response) {
		final SystemMsgDialogResonse res = (SystemMsgDialogResonse) response;
		try {
			// Runs first so the refresh indicator stops whatever the result code or data turn out
			// to be.
			CommentsDialog.completeRefresh(this.owner);
			if (res.result_code == 0) {
				if (res.qry_comments != null) {
					// The server's page_index becomes the next page requested, and
					// CommentsDialog.onRefresh treats 0 as no more pages.
					this.owner.pageIndex = res.qry_comments.page_index;
				}
				if (res == null || res.qry_comments == null || res.qry_comments.data == null || res.qry_comments.data.size() == 0) {
					this.owner.listView.setEmptyView(this.owner.createEmptyView("暂无播报信息"));
				} else {
					// Appends rather than replaces, so pages build up until the dialog's dismiss
					// clears the list.
					this.owner.comments.addAll(res.qry_comments.data);
					this.owner.adapter.setItems(this.owner.comments);
					this.owner.adapter.notifyDataSetChanged();
				}
			} else {
				if (this.owner.listView != null) {
					this.owner.listView.setEmptyView(this.owner.createEmptyView("暂无播报信息"));
				}
			}
		} catch (Exception e) {
			Log.e("SystemMsgDialogResonse", e.getMessage() + e);
		}

	}

	@Override
	public void onError(Request request, Exception e) {
		CommentsDialog.completeRefresh(this.owner);
		// A null exception or message, or one of these connection-failure texts, shows a network
		// toast and leaves the list as it is; any other error shows the empty placeholder.
		if (e == null || e.getMessage() == null
				|| e.getMessage().contains("failed to connect")
				|| e.getMessage().contains("Network is unreachable")
				|| e.getMessage().contains("unexpected end of stream on Connection") 
				|| e.getMessage().contains("Unable to resolve")) {
			Toast.makeText(this.owner.context, "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			if (this.owner.listView != null) {
				this.owner.listView.setEmptyView(this.owner.createEmptyView("暂无播报信息"));
			}
		}
	}
}

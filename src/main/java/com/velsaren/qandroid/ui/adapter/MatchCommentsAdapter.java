/*
 * Shows match comments as plain text rows, one TextView per row holding each comment's content.
 */
package com.velsaren.qandroid.ui.adapter;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.util.StringUtil;

public final class MatchCommentsAdapter extends BaseListAdapter<MatchComments> {
	public MatchCommentsAdapter(Context paramContext) {
		super(paramContext);
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		CommentViewHolder localCommentViewHolder;
		if (paramView == null) {
			// Inflated from the parent's context rather than the inherited inflater.
			paramView = LayoutInflater
					.from(paramViewGroup.getContext()).inflate(
							R.layout.system_dialog_lv_item, null);
			localCommentViewHolder = new CommentViewHolder();
			localCommentViewHolder.commentText = ((TextView) paramView
					.findViewById(R.id.content));
			paramView.setTag(localCommentViewHolder);
		} else {
			localCommentViewHolder = (CommentViewHolder) paramView.getTag();
		}
		MatchComments localMatchComments;
		// With a null or empty list no lookup is attempted and the row gets no comment.
		if ((this.items != null) && (this.items.size() != 0))
			localMatchComments = this.items.get(paramInt);
		else
			localMatchComments = null;
		if ((localMatchComments != null)
				&& (!StringUtil.isEmpty(localMatchComments.content)))
			localCommentViewHolder.commentText
					.setText(localMatchComments.content);
		return paramView;
	}

	/**
	 * Row view cache kept in the view's tag.
	 */
	final class CommentViewHolder {
		TextView commentText;

		CommentViewHolder() {
		}
	}
}

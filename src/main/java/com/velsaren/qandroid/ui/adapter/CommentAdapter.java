/*
 * Binds comments to list rows, choosing one of two row layouts per comment from its is_self flag.
 * Inflated rows are reused by keeping a CommentViewHolder in the row's tag. Avatars are drawn by
 * an ImageLoader that only exists after setImageLoader is called; until then rows show text but no
 * avatar.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.util.image.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 评论页适配器
 */
public final class CommentAdapter extends BaseListAdapter<MatchComments> {

	public CommentAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// is_self 0 gives type 0 (reply layout) and any other value gives type 1. This must stay
		// in step with getViewTypeCount so ListView only hands back a recycled row of the same
		// layout.
		if (items.get(position).is_self == 0) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MatchComments comment = null;
		// With a null or empty list the comment stays null: the row falls back to the write_chat
		// layout and no text is bound.
		if (items != null && items.size() != 0) {
			comment = items.get(position);
		}

		boolean isResponser = comment != null && comment.is_self == 0;
		CommentViewHolder commentViewHolder;
		if (convertView == null) {
			if (isResponser) {// 回复
				convertView = inflater.inflate(R.layout.view_comment_responsers, null);
			} else {
				convertView = inflater.inflate(R.layout.view_comment_write_chat, null);
			}

			commentViewHolder = new CommentViewHolder();
			commentViewHolder.nickView = (TextView) convertView.findViewById(R.id.nickview);
			commentViewHolder.contentView = (TextView) convertView.findViewById(R.id.contentview);
			commentViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar);
			convertView.setTag(commentViewHolder);
		} else {
			commentViewHolder = (CommentViewHolder) convertView.getTag();
		}

		if (comment != null) {
			commentViewHolder.nickView.setText(comment.nickname);
			commentViewHolder.contentView.setText(comment.content);
		}
		// The avatar is only loaded when a URL exists; otherwise the recycled row's picture is
		// cleared.
		if (comment != null && !"".equals(comment.portrait_pic) && comment.portrait_pic != null) {
			commentViewHolder.avatar.setTag(comment.portrait_pic);
			// Null until setImageLoader is called, so the URL is recorded on the view tag but
			// nothing is loaded.
			if (imageLoader != null) {
				imageLoader.displayImage(comment.portrait_pic, commentViewHolder.avatar);
			}
		} else {
			commentViewHolder.avatar.setTag(null);
			commentViewHolder.avatar.setImageDrawable(null);
		}
		return convertView;

	}

	static final class CommentViewHolder {
		public TextView nickView;
		public TextView contentView;
		public CircleImageView avatar;
	}

	/**
	 * Supplied from outside rather than created here, so it may still be null when rows are drawn.
	 */
	private ImageLoader imageLoader;

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
}

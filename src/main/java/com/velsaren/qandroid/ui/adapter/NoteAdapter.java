/*
 * Shows topic notes as rows with avatar, title, nickname, shortened creation time, like count,
 * optional content, and up to three picture thumbnails plus a count of the rest. The adapter
 * creates its own ImageLoader. Picture taps go through PicClickListener to a PicClickCallback,
 * which receives the note's whole URL array and the tapped slot index. replaceItems swaps the list
 * contents in place but does not itself call notifyDataSetChanged.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.NoteData;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;

import java.util.List;

/**
 * 话题页面adapter
 */
public final class NoteAdapter extends BaseListAdapter<NoteData> {
	/**
	 * Receives all of the note's picture URLs with the index of the tapped thumbnail, 0 to 2.
	 */
	public interface PicClickCallback {

		void onPicClick(String[] urls, int index);
	}

	final class PicClickListener implements View.OnClickListener {
		private NoteAdapter adapter = NoteAdapter.this;
		private NoteData note;

		public PicClickListener(NoteData note) {
			this.note = note;
		}

		@Override
		public final void onClick(View v) {
			// Taps on a note with no picture array are ignored.
			if (note != null && note.note_pics != null) {
				int index = 0;
				// Maps the tapped view's id to its slot; any other id falls back to index 0.
				switch (v.getId()) {
					case R.id.note_item_pic1:
						index = 0;
						break;
					case R.id.note_item_pic2:
						index = 1;
						break;
					case R.id.note_item_pic3:
						index = 2;
						break;
					default:
						break;
				}
				if (adapter.picListener != null) {
					adapter.picListener.onPicClick(note.note_pics, index);
				}
			}
		}
	}

	/**
	 * A null list passed here leaves the inherited items untouched.
	 */
	public NoteAdapter(Context context, List<NoteData> items) {
		super(context);
		imageLoader = new ImageLoader(context);
		replaceItems(items);
	}

	private PicClickCallback picListener;
	private ImageLoader imageLoader;

	public final void replaceItems(List<NoteData> notes) {
		// Null is ignored, so the current contents are kept rather than cleared.
		if (notes != null) {
			items.clear();
			items.addAll(notes);
		}
	}

	public final void setPicClickListener(PicClickCallback l) {
		picListener = l;
	}

	@Override
	public final View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.note_item, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.note_item_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.note_item_title);
			holder.nickName = (TextView) convertView.findViewById(R.id.nickview);
			holder.time = (TextView) convertView.findViewById(R.id.note_item_time);
			holder.topNum = (TextView) convertView.findViewById(R.id.note_item_zan);
			holder.content = (TextView) convertView.findViewById(R.id.contentview);
			holder.moreCount = (TextView) convertView.findViewById(R.id.note_more_pic);
			holder.pic1 = (ImageView) convertView.findViewById(R.id.note_item_pic1);
			holder.pic2 = (ImageView) convertView.findViewById(R.id.note_item_pic2);
			holder.pic3 = (ImageView) convertView.findViewById(R.id.note_item_pic3);
			holder.thirdPicLayout = (RelativeLayout) convertView.findViewById(R.id.note_item_3pic_layout);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden first and shown again further down only when the note has pictures.
		holder.picLayout.setVisibility(View.GONE);
		if (holder != null) {

			// Clears every field, because a recycled row still carries the previous note's values.
			holder.nickName.setText("");
			holder.title.setText("");
			holder.time.setText("");
			holder.topNum.setText("");
			holder.content.setText("");
			holder.avatar.setImageResource(R.drawable.picture_background);
		}

		NoteData note = items.get(position);
		if (!StringUtil.isEmpty(note.note_title)) {
			holder.title.setText(note.note_title);
		}
		if (!StringUtil.isEmpty(note.nick_name)) {
			holder.nickName.setText(note.nick_name);
		}
		// crt_time must not be null. Strings longer than 16 characters keep characters 5 to 15, so
		// "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm". Strings of 16 characters or fewer are shown
		// unchanged.
		if (note.crt_time.length() > 0) {
			String subTime = "";
			if (note.crt_time.length() > 16) {
				subTime = note.crt_time.substring(5, 16);
			} else {
				subTime = note.crt_time;
			}
			holder.time.setText(subTime);
		}
		// If there is no portrait URL, the placeholder set above stays.
		if (!StringUtil.isEmpty(note.portrait_pic)) {
			imageLoader.displayImage(note.portrait_pic, holder.avatar);
		}

		// Turned into a String, because setText with an int would be read as a string resource id.
		holder.topNum.setText("" + note.top_num);
		if (!StringUtil.isEmpty(note.note_Content)) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(note.note_Content);
		} else {
			holder.content.setVisibility(View.GONE);
		}

		if (note.note_pics == null || note.note_pics.length == 0) {
			holder.picLayout.setVisibility(View.GONE);
		} else {
			holder.picLayout.setVisibility(View.VISIBLE);
			bindPics(note, holder);
		}

		// Listeners are rebound on every bind so a recycled row reports its current note.
		holder.pic1.setOnClickListener(new PicClickListener(note));
		holder.pic2.setOnClickListener(new PicClickListener(note));
		holder.pic3.setOnClickListener(new PicClickListener(note));
		return convertView;
	}

	private void bindPics(NoteData note, ViewHolder holder) {
		// All slots are hidden first so a recycled row shows no thumbnails left over from a note
		// with more pictures.
		holder.pic1.setVisibility(View.GONE);
		holder.pic2.setVisibility(View.GONE);
		holder.thirdPicLayout.setVisibility(View.GONE);
		holder.pic3.setVisibility(View.GONE);
		holder.moreCount.setVisibility(View.GONE);
		// Example: with 5 URLs, slots 0 to 2 are filled, then i = 3 shows moreCount as "2" and
		// stops. With exactly 3 URLs the count stays hidden. An empty URL leaves its own slot
		// hidden, but later URLs keep their positions.
		for (int i = 0; i < note.note_pics.length; i++) {
			if (i == 0) {
				if (!StringUtil.isEmpty(note.note_pics[i])) {
					holder.pic1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(note.note_pics[i], holder.pic1);
				}

			}
			if (i == 1) {
				if (!StringUtil.isEmpty(note.note_pics[i])) {
					holder.pic2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(note.note_pics[i], holder.pic2);
				}

			}
			if (i == 2) {
				if (!StringUtil.isEmpty(note.note_pics[i])) {
					// The third thumbnail sits inside its own layout, which must also be made
					// visible for it to show.
					holder.thirdPicLayout.setVisibility(View.VISIBLE);
					holder.pic3.setVisibility(View.VISIBLE);
					imageLoader.displayImage(note.note_pics[i], holder.pic3);
				}

			}
			if (i > 2) {
				holder.moreCount.setVisibility(View.VISIBLE);
				holder.moreCount.setText((note.note_pics.length - 3) + "");
				break;
			}
		}
	}

	static final class ViewHolder {
		ImageView avatar;
		TextView title;
		TextView nickName;
		TextView time;
		TextView topNum;
		LinearLayout picLayout;
		TextView moreCount;
		ImageView pic1;
		ImageView pic2;
		ImageView pic3;
		RelativeLayout thirdPicLayout;
		TextView content;
	}
}

/*
 * Binds a list of hot notes to rows that show a title, a top badge, a short time, two counters and
 * up to three preview pictures. setNotes replaces the whole list and redraws it. getView builds a
 * fresh row, fills its NoteViewHolder, and hands picture work to bindPictures. A tap on a row goes
 * through NoteClickListener, which opens CommonWebViewActivity with the note id. Preview size is
 * computed once, in the constructor, from the screen width.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse.HomeInfo;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class HotNoteAdapter extends BaseListAdapter<HomeInfo.NoteResponse> {
	/**
	 * Preview width and height in pixels, fixed at construction. getView only applies them when
	 * both are non-zero.
	 */
	int imageWidth;
	int imageHeight;
	private Context context;

	public HotNoteAdapter(Context context, List<HomeInfo.NoteResponse> items) {
		super(context);
		this.context = context;
		// The screen width minus 60dp of gaps, shared by three previews. Example: 1080px wide at
		// density 3 gives (1080 - 180) / 3 = 300px, so the height is (int)(300 * 0.7184) = 215px.
		// The cast to Activity means the context must be an Activity.
		this.imageWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - AndroidUtil.dp2px(context, 60.0F)) / 3;
		this.imageHeight = (int) (this.imageWidth * 0.7184);
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
	}

	public final void setNotes(List<HomeInfo.NoteResponse> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup container) {
		View itemView = convertView;
		try {
			// itemView starts as convertView so the catch block still has something to return. A
			// new row is inflated on every call.
			itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_page_note_item, null);
			NoteViewHolder holder = new NoteViewHolder(this,(byte) 0);
			holder.root = (RelativeLayout) itemView.findViewById(R.id.note_item_root);
			holder.picsLayout = (LinearLayout) itemView.findViewById(R.id.pictures_layout);
			View indexLayout = itemView.findViewById(R.id.index_layout);
			holder.titleText = (TextView) itemView.findViewById(R.id.note_title);
			holder.topBadge = (TextView) itemView.findViewById(R.id.note_top);
			View timeLayout = itemView.findViewById(R.id.time_layout);
			holder.dateText = (TextView) itemView.findViewById(R.id.note_time);
			holder.sourceText = (TextView) itemView.findViewById(R.id.user_name);
			holder.topNumText = (TextView) itemView.findViewById(R.id.come_on_text);
			holder.commentNumText = (TextView) itemView.findViewById(R.id.comment_count);
			holder.picture1 = (ImageView) itemView.findViewById(R.id.preview_1);
			holder.picture2 = (ImageView) itemView.findViewById(R.id.preview_2);
			holder.picture3 = (ImageView) itemView.findViewById(R.id.preview_3);
			LinearLayout.LayoutParams indexParams = (LinearLayout.LayoutParams) holder.picture1.getLayoutParams();
			// picture1 and picture3 receive the same LayoutParams object, so they share size
			// settings.
			if (this.context != null && holder.adapter.imageWidth != 0 && holder.adapter.imageHeight != 0) {
				indexParams.width = holder.adapter.imageWidth;
				indexParams.height = holder.adapter.imageHeight;
				holder.picture1.setLayoutParams(indexParams);
				holder.picture3.setLayoutParams(indexParams);
			}
			LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) holder.picture2.getLayoutParams();
			if (this.context != null && holder.adapter.imageWidth != 0 && holder.adapter.imageHeight != 0) {
				timeParams.width = holder.adapter.imageWidth;
				timeParams.height = holder.adapter.imageHeight;
				// Only the middle preview gets 11dp side margins, which keeps a gap between the
				// three images.
				timeParams.setMargins(AndroidUtil.dp2px(this.context, 11.0F), 0, AndroidUtil.dp2px(this.context, 11.0F), 0);
				holder.picture2.setLayoutParams(timeParams);
			}
			itemView.setTag(holder);
		List<HomeInfo.NoteResponse> notes = this.items;
		if (holder != null && notes != null && notes.size() != 0) {
			HomeInfo.NoteResponse noteResponse = notes.get(position);
			if (noteResponse != null) {
				if (holder != null) {
					// Clears text and shows the default image first, so fields the note lacks stay
					// blank instead of holding stale values.
					holder.titleText.setText("");
					holder.dateText.setText("");
					holder.sourceText.setText("");
					holder.topNumText.setText("");
					holder.commentNumText.setText("");
					holder.picture1.setImageResource(R.drawable.gift_default_img);
					holder.picture2.setImageResource(R.drawable.gift_default_img);
					holder.picture3.setImageResource(R.drawable.gift_default_img);
				}
				holder.root.setOnClickListener(new NoteClickListener(noteResponse, position));
				if (!StringUtil.isEmpty(noteResponse.note_title)) {
					holder.titleText.setText(noteResponse.note_title);
				} else {
					// A note with an empty title shows its content in the title line instead.
					holder.titleText.setText(noteResponse.note_Content);
				}
				if (1 == noteResponse.is_top) {
					holder.topBadge.setVisibility(View.VISIBLE);
				} else {
					holder.topBadge.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(noteResponse.crt_time)) {
					String noteTime = noteResponse.crt_time;
					// Characters 5 to 15 are kept. For a "yyyy-MM-dd HH:mm:ss" value this leaves
					// "MM-dd HH:mm". Strings of 16 characters or fewer are shown whole.
					if (noteResponse.crt_time.length() > 16) {
						noteTime = noteResponse.crt_time.substring(5, 16);
					}
					holder.dateText.setText(noteTime);
				}
				holder.topNumText.setText(noteResponse.top_num + "");
				holder.commentNumText.setText(noteResponse.comment_num + "");
				// With no pictures the whole picture strip is hidden and bindPictures is skipped.
				if (noteResponse.note_pics == null || noteResponse.note_pics.size() == 0) {
					holder.picsLayout.setVisibility(View.GONE);
					return itemView;
				}
				holder.picsLayout.setVisibility(View.VISIBLE);
				this.bindPictures(noteResponse.note_pics, holder);
				return itemView;
			}
		}
		return itemView;
	} catch (Exception e) {
		Log.e("ArticleAdapter", "getView-->" + e.getMessage());
		return itemView;
	}
	}

	/**
	 * Hides all three slots, then shows only those whose index 0, 1 or 2 holds a non-empty URL.
	 * URLs beyond the third are ignored. An empty URL leaves its slot hidden.
	 */
	private void bindPictures(List<String> pics, NoteViewHolder holder) {
		holder.picture1.setVisibility(View.GONE);
		holder.picture2.setVisibility(View.GONE);
		holder.picture3.setVisibility(View.GONE);

		for (int i = 0; i < pics.size(); ++i) {
			if (i == 0 && !StringUtil.isEmpty( pics.get(i))) {
				holder.picture1.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(pics.get(i), holder.picture1);
			}

			if (i == 1 && !StringUtil.isEmpty(pics.get(i))) {
				holder.picture2.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(pics.get(i), holder.picture2);
			}

			if (i == 2 && !StringUtil.isEmpty(pics.get(i))) {
				holder.picture3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(pics.get(i), holder.picture3);
			}
		}

	}

       /**
        * Captures the note and its row position when the row is bound. It reads the current items
        * list when tapped.
        */
       final class NoteClickListener implements View.OnClickListener {
		private HomeInfo.NoteResponse note;
		private int position;
		private HotNoteAdapter adapter = HotNoteAdapter.this;

		public NoteClickListener(HomeInfo.NoteResponse note, int position) {
			this.note = note;
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			try {
				if (this.note != null && this.adapter.context != null) {
					// The note is read again from items by position. The captured note serves
					// only as a null check, so a changed list can open a different note.
					if (this.position >= 0 && this.position < this.adapter.items.size() && this.adapter.items.size() != 0) {
					// A note without note_id does nothing when tapped.
					if (!StringUtil.isEmpty(this.adapter.items.get(this.position).note_id)) {
							Intent toWebView = new Intent(this.adapter.context, CommonWebViewActivity.class);
							toWebView.putExtra("isNote", true);
							toWebView.putExtra("note_id", this.adapter.items.get(this.position).note_id);
							adapter.context.startActivity(toWebView);
						}
					}
				}
			} catch (Exception e) {
				Log.e("HomePageAdapter", "onItemClick-->" + e.getMessage());
			}
		}
	}
}

/*
 * Holds the views of one hot-note row together with the adapter that built it. getView reads the
 * preview size from that adapter.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NoteViewHolder {
       final HotNoteAdapter adapter;
       RelativeLayout root;
       LinearLayout picsLayout;
       TextView titleText;//note_title
       TextView topBadge;//note_top
       TextView dateText;//note_time
       TextView sourceText;//user_name
       TextView topNumText;//come_on_text
	TextView commentNumText;//comment_count
	ImageView picture1;
	ImageView picture2;
	ImageView picture3;

       private NoteViewHolder(HotNoteAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored. This constructor only forwards to the private one, and
	 * HotNoteAdapter calls it with 0.
	 */
	NoteViewHolder(HotNoteAdapter adapter, byte dummy) {
		this(adapter);
	}
}

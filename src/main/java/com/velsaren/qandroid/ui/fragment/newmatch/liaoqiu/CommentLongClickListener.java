/*
 * Handles a long press on a comment's avatar. It appends a mention of the comment's author to the
 * adapter's input box and adds the comment to the adapter's selectedComments.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.util.StringUtil;

final class CommentLongClickListener implements View.OnLongClickListener {
	
	private MatchCommentAdapter adapter;
	private MatchComments comments;
	
	CommentLongClickListener(MatchCommentAdapter adapter, MatchComments comments) {
		this.adapter = adapter;
		this.comments = comments;
	}

	@Override
	public boolean onLongClick(View v) {
		// With no access token the press is consumed and only a toast appears.
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			Toast.makeText(adapter.context, "请先登录", Toast.LENGTH_SHORT).show();
			return true;
		}
		
		// Rows with comment_type 1 and the user's own comments (comment_type 0 with a non-zero
		// is_self) are skipped. Returning false then lets the press propagate.
		if (adapter.inputBox != null 
				&& 1 != comments.comment_type 
				&& !(comments.comment_type == 0 && comments.is_self != 0)) {
			String originInput = adapter.inputBox.getText().toString();
			
			String at = adapter.context.getResources().getString(R.string.string_at) 
					+ "@" + comments.nickname + " " 
					+ adapter.context.getResources().getString(R.string.string_say);
			// A mention already in the text is not appended again, so repeated presses do not add
			// the comment twice.
			if (!originInput.contains(at)) {
				originInput = originInput + at;
				adapter.selectedComments.add(comments);
			}
			adapter.inputBox.setText(originInput);
			
			Editable etext = adapter.inputBox.getText();
			// Moves the cursor after the appended mention so typing continues from there.
			Selection.setSelection(etext, etext.length());
			return true;
		}
		
		return false;
	}
	
}

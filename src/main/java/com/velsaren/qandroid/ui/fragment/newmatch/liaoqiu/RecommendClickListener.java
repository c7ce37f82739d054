/*
 * Toggles one recommendation in the adapter's selectedRecoms, keeping at most three. It also
 * updates the row's checkbox and the send button to match.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.response.QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData;

final class RecommendClickListener implements View.OnClickListener {
	
	private RecommendAdapter adapter;
	private QryChatRecomsData data;
	private CheckBox box;

	RecommendClickListener(RecommendAdapter adapter, QryChatRecomsData data, CheckBox box) {
		this.adapter = adapter;
		this.data = data;
		this.box = box;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.selectedRecoms.contains(data)) {
			// At the limit, the checkbox is set unchecked and the list stays unchanged. For
			// example, with three picked, a fourth tap only shows a toast.
			if (adapter.selectedRecoms.size() < 3) {
				box.setChecked(true);
				adapter.selectedRecoms.add(data);
				RecommendAdapter.updateSendButton(adapter, adapter.selectedRecoms.size());
			} else {
				box.setChecked(false);
				Toast.makeText(adapter.context, "你最多只能选择3场推荐", Toast.LENGTH_SHORT).show();
			}
		} else {
			box.setChecked(false);
			adapter.selectedRecoms.remove(data);
			RecommendAdapter.updateSendButton(adapter, adapter.selectedRecoms.size());
		}
	}

}

/*
 * Lists recommendations, each with a checkbox, and keeps up to three picks in selectedRecoms.
 * RecommendClickListener toggles entries in that list and calls updateSendButton, which needs
 * setSendButton to have been called first. The owner reads the picks with getSelectedRecoms. Each
 * row shows its price in diamonds unless status is 5 and a result is known; in that case a result
 * badge replaces the price.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAdapter extends BaseListAdapter<QryChatRecomsData> {
	
	Context context;
	TextView sendButton;
	List<QryChatRecomsData> selectedRecoms = new ArrayList<QryChatRecomsData>();

	// Enables the send button only when something is selected and shows the selected count.
	static void updateSendButton(RecommendAdapter adapter, int count) {
		if (adapter.sendButton != null) {
			if (count == 0) {
				adapter.sendButton.setEnabled(false);
			} else {
				adapter.sendButton.setEnabled(true);
			}
			// For example, count 2 gives "(2/3)发送"; the 3 is fixed text matching the limit in
			// RecommendClickListener.
			adapter.sendButton.setText("(" + count + "/3)" + "发送");
		}
	}

	public RecommendAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * A null list is ignored; otherwise rows are replaced. selectedRecoms is not cleared, so picks
	 * survive a reload.
	 */
	public void setRecoms(List<QryChatRecomsData> list) {
		if (list != null) {
			items.clear();
			items.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	public void setSendButton(TextView sendButton) {
		this.sendButton = sendButton;
	}
	
	public List<QryChatRecomsData> getSelectedRecoms() {
		return selectedRecoms;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_share_message_item, null);
		}
		
		// Widgets are looked up on every bind because no holder is kept.
		TextView typeText = (TextView) convertView.findViewById(R.id.order_type);
		TextView forecastText = (TextView) convertView.findViewById(R.id.detailed_signal);
		TextView resultText = (TextView) convertView.findViewById(R.id.signal_moneys);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.select_check);
		
		QryChatRecomsData data = items.get(position);
		if (data != null) {
			// Price text, gold color and an empty background are set first, so a recycled row
			// never keeps another item's badge.
			resultText.setText(data.price + "钻石");
			resultText.setTextColor(context.getResources().getColor(R.color.gold_color));
			resultText.setBackgroundResource(0);
			if (1 == data.recom_type) {
				typeText.setText("竞彩单关");
				
				// recom_type 1 shows an is_hit badge only once status is 5; before that the price
				// stays.
				if (context != null && 5 == data.status) {
					resultText.setTextColor(context.getResources().getColor(R.color.white));
					if (1 == data.is_hit) {
						resultText.setText("赢");
						resultText.setBackgroundResource(R.drawable.win_icon);
					} else if (-1 == data.is_hit) {
						resultText.setText("输");
						resultText.setBackgroundResource(R.drawable.lose_icon);
					} else if (2 == data.is_hit) {
						resultText.setText("走");
						resultText.setBackgroundResource(R.drawable.pass_icon);
					} else {
						resultText.setBackgroundResource(R.color.white);
					}
				}
			} else if (2 == data.recom_type) {
				typeText.setText("亚盘");
				applyResult(data, resultText);
			} else if (3 == data.recom_type) {
				typeText.setText("大小球");
				applyResult(data, resultText);
			}
			
			forecastText.setText(data.forcast);
		}
		
		// The checkbox is restored from selectedRecoms on every bind because the row may be
		// recycled from another item.
		boolean isSelected = false;
		if (selectedRecoms.contains(data)) {
			isSelected = true;
		} else {
			isSelected = false;
		}
		box.setChecked(isSelected);
		
		// A tap anywhere on the row toggles the selection, not only a tap on the checkbox.
		convertView.setOnClickListener(new RecommendClickListener(this, data, box));
		
		return convertView;
	}

	/**
	 * Uses the same mapping as MatchCommentAdapter.applyResult, but applies it only at status 5; a
	 * result matching no branch keeps the price text.
	 */
	private void applyResult(QryChatRecomsData data, TextView resultText) {
		if (context != null && resultText != null && 5 == data.status) {
			if (!StringUtil.isEmpty(data.result)) {
				resultText.setTextColor(context.getResources().getColor(R.color.white));
				if ("3".equals(data.result)) {
					resultText.setText("赢");
					resultText.setBackgroundResource(R.drawable.win_icon);
					
				} else if ("3.5".equals(data.result)) {
					resultText.setText("赢半");
					resultText.setBackgroundResource(R.drawable.win_icon);
					
				} else if ("1".equals(data.result)) {
					resultText.setText("走");
					resultText.setBackgroundResource(R.drawable.pass_icon);
					
				} else if ("0.5".equals(data.result)) {
					resultText.setText("输半");
					resultText.setBackgroundResource(R.drawable.lose_icon);
					
				} else if ("0".equals(data.result)) {
					resultText.setText("输");
					resultText.setBackgroundResource(R.drawable.lose_icon);
				}
			}
		}
	}
	
}

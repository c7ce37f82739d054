/*
 * Fills message list rows with the title, content and time of each Datas item, and reports taps on
 * a row's swipe area to a listener. setData replaces the whole list, and setItemWidth gives the
 * swipe area its width. setListener supplies the callback, which each row's ItemClickListener
 * reads only at click time, so a listener set after rows are drawn still receives clicks.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.Datas;
import com.velsaren.qandroid.ui.activity.usercenter.MessageListAdapter;
import com.velsaren.qandroid.util.StringUtil;

import java.util.List;

public final class MessageAdapter extends BaseListAdapter<Datas>{
	
	/**
	 * This width is 0 until setItemWidth is called, and LinearLayout.LayoutParams takes 0 as a
	 * zero width.
	 */
	private int itemWidth = 0;
	/**
	 * Package-visible so ItemClickListener can read it on every click; while it is null, taps do
	 * nothing.
	 */
	MessageListAdapter.MessageItemClickListener listener = null;
	
	public MessageAdapter(Context context) {
		super(context);
	}

	/**
	 * A null list leaves the current rows untouched, while an empty list clears them.
	 */
	public final void setData(List<Datas> list){
		if(list!=null){
			items.clear();
			items.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	public final void setItemWidth(int width){
		itemWidth = width;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message_list, parent, false);
			holder = new MessageViewHolder();
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.message_item_root);
			holder.swipeLayout = (RelativeLayout)convertView.findViewById(R.id.message_item_swipe);
			holder.timeText = (TextView)convertView.findViewById(R.id.message_item_time);
			holder.contentText = (TextView)convertView.findViewById(R.id.message_item_content);
			holder.titleText = (TextView)convertView.findViewById(R.id.message_item_title);
			convertView.findViewById(R.id.message_item_hot);
			convertView.setTag(holder);
		}else{
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		// The params are rebuilt on every call, so a recycled row picks up a width set through
		// setItemWidth after it was first inflated.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rootLayout.setLayoutParams(lp);
		lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.swipeLayout.setLayoutParams(lp);
		
		Datas data = items.get(position);
		if(data!=null && holder!=null){
		    // Each text is set even when its value is empty, so a recycled row never shows text
		    // left over from the item it held before.
		    if(!StringUtil.isEmpty(data.msg_content)){
		    	holder.contentText.setText(data.msg_content);
    		}else{
    			holder.contentText.setText("");
    		}
    		
    		if(!StringUtil.isEmpty(data.time_desc)){
    			holder.timeText.setText(data.time_desc);
    		}else{
    			holder.timeText.setText("");
    		}
    		
    		if(!StringUtil.isEmpty(data.msg_title)){
    			holder.titleText.setText(data.msg_title);
    		}else{
    			holder.titleText.setText("");
    		}
	    }
		
		// A new listener is attached on every call because a recycled view may now stand for a
		// different position.
		holder.swipeLayout.setOnClickListener(new ItemClickListener(this,position));
		
		return convertView;
	}
	
	final class MessageViewHolder{
		RelativeLayout  rootLayout;
		RelativeLayout  swipeLayout;
		TextView        contentText;
	    TextView        timeText;
	    TextView        titleText;
	}
	
	public final void setListener(MessageListAdapter.MessageItemClickListener listener) {
		this.listener = listener;
	}
}

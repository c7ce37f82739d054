/*
 * Backs one emoji grid page with a list of EmojiItem. It reuses inflated cells through a
 * ViewHolder and shows the delete icon, an empty image or the emoji image, depending on the item.
 */
package com.velsaren.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velsaren.qandroid.R;

import java.util.List;

/**
 * Class Note:表情数据源适配器
 *
 * 使用ViewHolder缓存item中的控件，复用convertView时无需重复findViewById
 */
public final class FaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<EmojiItem> emojis;

    private int count = 0;

    public FaceAdapter(Context context, List<EmojiItem> emojis) {
        this.inflater = LayoutInflater.from(context);
        this.emojis = emojis;
        // The count is read once here, so later changes to the list's size are not seen by
        // getCount.
        this.count = emojis.size();
    }

    //适配器索引总数
    @Override
    public final int getCount() {
        return this.count;
    }

    //获取指定位置的表情数据
    @Override
    public final Object getItem(int position) {
        return this.emojis.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 缓存item中的控件
     */
    final class ViewHolder{
        //单个表情控件
        public ImageView icon;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //单个表情数据
        EmojiItem emojiItem = this.emojis.get(position);

        //convertView为空则重新加载控件
        if(convertView == null){

            viewHolder = new ViewHolder();

            convertView = this.inflater.inflate(R.layout.chat_face_item, null);

            viewHolder.icon = (ImageView)convertView.findViewById(R.id.itemImage);

            //将加载的控件数据保存到convertView中
            convertView.setTag(viewHolder);

        }else{
            //复用已缓存的控件
            viewHolder = (ViewHolder)convertView.getTag();
        }

        //判断是否为 “表情删除键”
        if (emojiItem.getResId() == R.drawable.face_del_btn_selector) {
            //重新设置背景
            convertView.setBackgroundDrawable(null);
            // 特殊处理删除按钮
            viewHolder.icon.setImageResource(emojiItem.getResId());
        } else if (TextUtils.isEmpty(emojiItem.getText())) {
            //重置背景
            convertView.setBackgroundDrawable(null);
            // 特殊处理空白按钮
            viewHolder.icon.setImageDrawable(null);
        } else {
            // Only emoji cells get their item as the icon's tag.
            viewHolder.icon.setTag(emojiItem);
            //将表情图填充到表情图标控件
            viewHolder.icon.setImageResource(emojiItem.getResId());
        }

        return convertView;
    }

}

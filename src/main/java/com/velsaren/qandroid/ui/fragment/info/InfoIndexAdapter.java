/*
 * Binds info items to list rows showing picture, title, shortened time and comment count, plus a
 * header strip that can appear above the first row. Row views are reused through a ViewHolder kept
 * in the view's tag. Each bind first resets every field to its default, so a recycled row never
 * shows the previous item's text or picture. headerMode 0 shows the header on position 0 only; any
 * other value hides it on every row.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.InfoIndexResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 资讯界面数据 Adapter
 */
public final class InfoIndexAdapter extends BaseListAdapter<InfoIndexResponse.InfoIndexData> {
    // 是否有header
    private int headerMode = 0;
    /**
     * Kept only as a guard for the reset step in getView.
     */
    private Context infoContext;

    /**
     * 构造函数
     *
     * @param context
     * @param headerMode 是否有头标签
     */
    public InfoIndexAdapter(Context context, int headerMode) {
        super(context);
        this.headerMode = headerMode;
        infoContext = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent returns the layout's root view unattached to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item, null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            // The holder rides in the tag so later binds skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The reset runs before binding because fields are only set below when the item has a
        // value; without it, empty titles or pictures would keep old content.
        if (null != holder && null != infoContext) {
            holder.image.setImageResource(R.drawable.fdefaultphoto);
            holder.title.setText("");
            holder.commentCount.setText("");
            holder.time.setText("");
        }
        // With no items the row keeps its default contents.
        if (items.size() > 0) {
            if (position == 0 && headerMode == 0) {
                holder.headerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }
            // position indexes items directly, so the header does not shift the data.
            InfoIndexResponse.InfoIndexData info = items.get(position);
            if (!StringUtil.isEmpty(info.info_title)) {
                holder.title.setText(info.info_title);
            }
            if (!StringUtil.isEmpty(info.info_time) && info.info_time.length() > 0) {
                // Times longer than 16 characters are cut to characters 5 to 15. For example, a
                // value in the form yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm.
                holder.time.setText(info.info_time.length() > 16 ? info.info_time.substring(5, 16) : info.info_time);
            }
            // Concatenation turns the count into text before it is set.
            holder.commentCount.setText(info.comment_num + "");
            if (!StringUtil.isEmpty(info.info_pic)) {
                // The tag records which URL this image view is showing.
                holder.image.setTag(info.info_pic);
                ImageLoader.getInstance().displayImage(info.info_pic, holder.image);
            }
        }
        return convertView;
    }

    /**
     * 定义控件声明
     */
    final class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView time;
        private TextView commentCount;
        private RelativeLayout headerLayout;

        /**
         * A null view leaves every field null.
         */
        public final void bindViews(View convertView) {
            if (null != convertView) {
                image = (ImageView) convertView.findViewById(R.id.image);
                title = (TextView) convertView.findViewById(R.id.title);
                time = (TextView) convertView.findViewById(R.id.time);
                // The comment count goes into the view with id recommendCount.
                commentCount = (TextView) convertView.findViewById(R.id.recommendCount);
                headerLayout = (RelativeLayout) convertView.findViewById(R.id.header_item_layout);
            }
        }
    }

}

/*
 * List adapter that shows each info item as a row with a title and a thumbnail loaded through
 * Universal Image Loader. Rows follow the view-holder pattern. A new row is inflated and its views
 * are looked up once, the holder is kept in the row's tag, and recycled rows reuse that holder.
 * InfoIndexFragment2 picks this adapter when the tab's template id is 1.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.InfoIndexResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageInfoAdapter extends BaseListAdapter<InfoIndexResponse.InfoIndexData> {

    public ImageInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageInfoHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so nothing is attached here; the list attaches the returned
            // view itself.
            convertView = inflater.inflate(R.layout.item_list_normal_news2, null);
            holder = new ImageInfoHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageInfoHolder) convertView.getTag();
        }
        // With no items the recycled or new row is returned without binding anything.
        if (items.size() > 0) {
            InfoIndexResponse.InfoIndexData data = items.get(position);
            // 设置标题和图片
            if (!StringUtil.isEmpty(data.info_title)) {
                holder.titleView.setText(data.info_title);
            }
            if (!StringUtil.isEmpty(data.info_pic)) {
                holder.thumbView.setTag(data.info_pic);
                ImageLoader.getInstance().displayImage(data.info_pic, holder.thumbView);
            }
        }
        return convertView;
    }

    final class ImageInfoHolder {

        private TextView titleView;
        private ImageView thumbView;

        /**
         * A null view leaves both fields unset.
         */
        public void bindViews(View view) {
            if (view != null) {
                thumbView = (ImageView) view.findViewById(R.id.iv_normal_item);
                titleView = (TextView) view.findViewById(R.id.tv_normal_item);
            }
        }
    }
}

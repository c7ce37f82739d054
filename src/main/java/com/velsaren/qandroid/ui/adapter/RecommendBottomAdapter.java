/*
 * Binds the lower recommendation list, showing each Recoms item's nickname, description, tip and
 * portrait. Before binding, every row's texts are cleared and its icon is reset to the default
 * head picture, so a recycled row does not keep the previous item's content. The portrait is
 * loaded through one ImageLoader created with the adapter. A failure while binding is logged and
 * leaves the row as far as it was filled.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.RecomendResponse;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;

public final class RecommendBottomAdapter extends BaseListAdapter<RecomendResponse.QryServices.Recoms> {

    private ImageLoader imageLoader = null;

    public RecommendBottomAdapter(Context context) {
        super(context);
        // One loader is created for each adapter and shared by all of its rows.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecommendBottomViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_bottom, null);
            holder = new RecommendBottomViewHolder();
            holder.iconImage = (ImageView) convertView.findViewById(R.id.item_recommend_bottom_icon);
            holder.nickText = (TextView) convertView.findViewById(R.id.item_recommend_bottom_nick_text);
            holder.tipText = (TextView) convertView.findViewById(R.id.item_recommend_bottom_tip);
            convertView.findViewById(R.id.item_recommend_bottom_layout);
            holder.descText = (TextView) convertView.findViewById(R.id.item_recommend_bottom_desc);
            convertView.setTag(holder);

        } else {
            holder = (RecommendBottomViewHolder) convertView.getTag();
        }
        try {
            holder.nickText.setText("");
            holder.descText.setText("");
            holder.tipText.setText("");
            holder.iconImage.setImageResource(R.drawable.default_headpic);
            RecomendResponse.QryServices.Recoms item = items.get(position);
            String nick = item.nick_name;
            // 去除\n
            nick = (nick.contains("\n") ? nick.replace("\n", "") : nick);
            // Line breaks have already been stripped from the nickname above, so it shows on a
            // single line.
            holder.nickText.setText(nick);
            holder.descText.setText(item.recom_desc);
            // A tip containing font is parsed as HTML so that its font tags style the text; any
            // other tip is shown as it is.
            if (item.recom_tip.contains("font")) {
                holder.tipText.setText(Html.fromHtml(item.recom_tip));
            } else {
                holder.tipText.setText(item.recom_tip);
            }
            // Without a portrait URL, the default head picture set above stays in place.
            if (!StringUtil.isEmpty(item.portrait_pic) && imageLoader != null) {
                imageLoader.displayImage(item.portrait_pic, holder.iconImage);
            }
        } catch (Exception ef) {
            Log.e("RecommendBottomLvAdapter", "getView" + ef.getMessage());
        }
        return convertView;
    }

    final class RecommendBottomViewHolder {

        /** 头像 */
        ImageView iconImage;

        TextView nickText;

        TextView tipText;

        TextView descText;
    }
}

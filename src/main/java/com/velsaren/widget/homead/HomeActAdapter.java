/*
 * List adapter that binds each HomeActEntity from the base adapter's items to a row showing bg_pic
 * as an image, plus act_title and act_desc. Rows are recycled through a ViewHolder kept in the
 * row's tag.
 */
package com.velsaren.widget.homead;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.HomeActResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class HomeActAdapter extends BaseListAdapter<com.velsaren.qandroid.io.http.response.HomeActResponse.HomeActEntity>
{
    /**
     * Caches the three child lookups so recycled rows skip findViewById.
     */
    final class ViewHolder
    {

        public ImageView icon;
        public TextView title;
        public TextView description;
    }


    public HomeActAdapter(Context context)
    {
        super(context);
    }

    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        View row;
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered, and its holder is stored as
        // the tag.
        if(view == null)
        {
            View newRow = LayoutInflater.from(context).inflate(R.layout.item_act, null);
            ViewHolder viewholder = new ViewHolder();
            viewholder.icon = (ImageView)newRow.findViewById(R.id.img);
            viewholder.title = (TextView)newRow.findViewById(R.id.tv_title);
            viewholder.description = (TextView)newRow.findViewById(R.id.tv_content);
            newRow.setTag(viewholder);
            row = newRow;
            holder = viewholder;
        } else
        {
            row = view;
            // Recycled views come from this adapter, so their tag is always a ViewHolder.
            holder = (ViewHolder) view.getTag();
        }
        HomeActResponse.HomeActEntity homeactentity = items.get(position);
        // Every field is rebound on each call, so a recycled row never keeps the previous item's
        // image or text.
        ImageLoader.getInstance().displayImage(homeactentity.bg_pic, holder.icon);
        holder.title.setText(homeactentity.act_title);
        holder.description.setText(homeactentity.act_desc);
        return row;
    }
}

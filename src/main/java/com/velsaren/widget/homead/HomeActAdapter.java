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

/**
 * Row adapter for activity entries, binding a background picture, a title and a description.
 */
public final class HomeActAdapter extends BaseListAdapter<com.velsaren.qandroid.io.http.response.HomeActResponse.HomeActEntity>
{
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

    /**
     * A recycled view must come from this adapter, because its tag is cast to ViewHolder.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        Object obj;
        Object tag;
        // New rows keep their holder in the tag so later binds skip findViewById.
        if(view == null)
        {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_act, null);
            ViewHolder viewholder = new ViewHolder();
            viewholder.icon = (ImageView)view1.findViewById(R.id.img);
            viewholder.title = (TextView)view1.findViewById(R.id.tv_title);
            viewholder.description = (TextView)view1.findViewById(R.id.tv_content);
            view1.setTag(viewholder);
            obj = view1;
            tag = viewholder;
        } else
        {
            obj = view;
            tag = view.getTag();
        }
        HomeActResponse.HomeActEntity homeactentity = (HomeActResponse.HomeActEntity)items.get(i);
        // Every bind reloads the image, so a recycled row's ImageView shows this position's
        // picture.
        ImageLoader.getInstance().displayImage(((HomeActResponse.HomeActEntity) (homeactentity)).bg_pic, ((ViewHolder) (tag)).icon);
        ((ViewHolder) (tag)).title.setText(((HomeActResponse.HomeActEntity) (homeactentity)).act_title);
        ((ViewHolder) (tag)).description.setText(((HomeActResponse.HomeActEntity) (homeactentity)).act_desc);
        return ((View) (obj));
    }
}

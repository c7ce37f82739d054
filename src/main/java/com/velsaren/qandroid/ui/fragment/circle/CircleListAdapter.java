/*
 * Binds a list of group keys to rows. Each row looks up its key in a map of circle lists, uses the
 * first circle's type name as the row title, and fills a horizontal container with one inflated
 * cell per circle. Callers pass the keys and the map together through setItems, and the cell width
 * basis through setColumnWidth; getView reads both on every bind. Each cell has its own click
 * listener that opens the circle details screen with that circle's id.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.QryCircle;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularImageView;
import com.velsaren.widget.MyView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public final class CircleListAdapter extends BaseListAdapter<String>
{
    // Width basis from setColumnWidth. Each circle cell gets one fifth of it, and it stays 0 until
    // that call is made.
    private int columnWidth;
    // Maps a key to its circle list. setItems replaces it as a whole, and getView reads it by the
    // row's key.
    private Map<String, List<QryCircle.CircleData>> circleMap;
    private Context context;

    // The context is kept for inflating cells and for starting the details screen when a cell is
    // clicked.
    public CircleListAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_match_item, null);
            ViewHolder newHolder = new ViewHolder();
            newHolder.typeNameText = ((TextView)convertView.findViewById(R.id.match_date_text));
            convertView.findViewById(R.id.divider_t);
            newHolder.circleContainer = ((LinearLayout)convertView.findViewById(R.id.match_container));
            newHolder.myView = ((MyView)convertView.findViewById(R.id.my_refresh_list_view));
            convertView.setTag(newHolder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();
        String key = this.items.get(position);
        if (holder != null)
        {
            if ((this.context != null) && (holder != null) && (key != null))
            {
                // Cells left from the key this row showed before recycling must be removed before
                // the new ones are added.
                holder.circleContainer.removeAllViews();
                if ((this.circleMap != null) && (this.circleMap.size() != 0) && (this.circleMap.get(key) != null))
                {
                    List<QryCircle.CircleData> circles = this.circleMap.get(key);
                    if ((circles != null) && (circles.size() != 0))
                    {
                        holder.typeNameText.setText(""
                                + circles.get(0).type_name);
                        // All cells share one params object. The width uses integer division, so a
                        // basis of 1080 gives 216 per cell, and so does 1083.
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(columnWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int i = 0; i < circles.size(); i++)
                        {
                            View itemView = LayoutInflater.from(this.context).inflate(R.layout.view_qz_group_column_item, null);
                            itemView.setLayoutParams(itemParams);
                            CircularImageView logoView = (CircularImageView)itemView.findViewById(R.id.group_logo_pic);
                            TextView nameText = (TextView)itemView.findViewById(R.id.group_name);
                            TextView followText = (TextView)itemView.findViewById(R.id.group_fo_num);
                            // Each cell is freshly inflated, so skipping the load for a blank logo
                            // leaves the layout's default image rather than a stale one.
                            if (!StringUtil.isEmpty(circles.get(i).logo_pic))
                                ImageLoader.getInstance().displayImage(circles.get(i).logo_pic, logoView);
                            if (!StringUtil.isEmpty(circles.get(i).circle_name))
                                nameText.setText(circles.get(i).circle_name);
                            else
                                nameText.setText("");
                            followText.setText("  " + circles.get(i).follow_num);
                            holder.circleContainer.addView(itemView);
                            // Each listener captures its own circle id, so a click opens the
                            // circle shown in that cell.
                            itemView.setOnClickListener(new CircleClickListener(circles.get(i).circle_id));
                        }
                    }
                }
            }
            // This is set on every bind, including rows whose key or circle list is missing.
            holder.myView.setEdgeListener(new CircleListRefreshCallback(this));
        }
        return convertView;
    }

    // If either argument is null the call is ignored: the old rows stay and no notify happens.
    // Otherwise the items are replaced and the map itself is stored.
    public final void setItems(List<String> keys, Map<String, List<QryCircle.CircleData>> circles)
    {
        if ((keys != null) && (circles != null))
        {
            this.items.clear();
            this.items.addAll(keys);
            this.circleMap = circles;
            notifyDataSetChanged();
        }
    }

    // Sets the basis that getView splits into fifths; call it before rows bind.
    public final void setColumnWidth(int width, SwipeRefreshLayout refreshLayout)
    {
        columnWidth = width;
    }

    public final class ViewHolder
    {
        TextView typeNameText;
        LinearLayout circleContainer;
        MyView myView;

        public ViewHolder()
        {
        }
    }

    // Opens the circle details screen for one cell. It does nothing when the context is null or
    // the id is empty.
    final class CircleClickListener
            implements android.view.View.OnClickListener
    {
        private String circleId;

        public CircleClickListener(String circleId)
        {
            this.circleId = circleId;
        }

        @Override
        public final void onClick(View view)
        {
            if ((context != null) && (!StringUtil.isEmpty(circleId)))
            {
                Intent intent = new Intent(context, CircleDetailsWebViewActivity.class);
                intent.putExtra("circle_id", circleId);
                context.startActivity(intent);
            }
        }
    }
}

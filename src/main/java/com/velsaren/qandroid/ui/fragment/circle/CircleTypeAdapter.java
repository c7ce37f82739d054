/*
 * Adapter for the circle type list that highlights one selected row. setData copies types into the
 * inherited items list. getView fills each row with type_name, or "--" when it is empty, and
 * colors the row blue on light gray when its position equals selectedPosition and dark gray on
 * white otherwise. Neither setter redraws, so callers call notifyDataSetChanged themselves.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.CircleAssortmentTypeResponse;
import com.velsaren.qandroid.io.http.response.CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;

import java.util.List;

/**
 * "圈子分类"的类别列表.
 */
public final class CircleTypeAdapter extends
        BaseListAdapter<CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData> {

    private Context context;

    /**
     * Starts at 0, so the first row is highlighted before any tap, matching the first type that
     * CircleTypeCallback loads automatically.
     */
    private int selectedPosition;


    public CircleTypeAdapter(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * A null list keeps the current items and a non-null one replaces them. No redraw happens
     * here; CircleTypeCallback calls notifyDataSetChanged right after.
     */
    public void setData(List<CircleTypeData> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleTypeViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the list does not supply layout params for the row's
            // root view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.assortment_item_type, null);
            holder = new CircleTypeViewHolder();
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.adapter_layout);
            holder.label = (TextView) convertView
                    .findViewById(R.id.assortment_circle_type_name);
            convertView.setTag(holder);
        }
        else {
            holder = (CircleTypeViewHolder) convertView.getTag();
        }

        final CircleTypeData data = items.get(position);
        // With a null data entry, binding is skipped and the recycled row keeps its earlier text
        // and colors.
        if (context != null && data != null && holder != null) {
            if (!StringUtil.isEmpty(data.type_name)) {
                holder.label.setText(data.type_name);
            }
            else {
                holder.label.setText("--");
            }


            // 圈子分类：被选中的背景绘制为灰色；没有被选中的背景绘制为白色
            if (selectedPosition == position) {
                // Both branches set the text color and the background, so a recycled row never
                // keeps an old highlight.
                holder.label.setTextColor(context.getResources().getColor(
                        R.color.interaction_blue));
                holder.container.setBackgroundColor(context.getResources()
                        .getColor(R.color.lightgray));
            }
            else {
                holder.label.setTextColor(context.getResources().getColor(
                        R.color.darkgray));
                holder.container.setBackgroundColor(context.getResources()
                        .getColor(R.color.white));
            }
        }

        return convertView;
    }


    /**
     * Only stores the index; the colors change on the next getView, so a notifyDataSetChanged call
     * must follow.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    final class CircleTypeViewHolder {
        RelativeLayout container;
        TextView label;
    }
}

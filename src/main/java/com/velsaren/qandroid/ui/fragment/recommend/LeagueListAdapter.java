/*
 * Binds league entries to rows with one check box each and keeps the checked state on the
 * LeagueData items, so row clicks and bulk actions share one source. A click finds its item
 * through the position stored as the box's tag. selectAll, toggleAll and selectJcLeagues change
 * the flags and redraw, and getSelectedLeagueIds reads the flags back as a comma-separated string.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.LeagueListResponse.LeagueData;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;

/**
 * 赛事列表适配器
 */
public final class LeagueListAdapter extends BaseListAdapter<LeagueData>
{
    /**
     * 构造赛事适配器
     */
    public LeagueListAdapter(Context context)
    {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        LeagueData m = items.get(position);
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_league_item, null);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_league);
            holder.checkBox.setClickable(true);
            // The listener is attached once per new row and reads the position from the box's tag
            // on every click.
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(holder));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // The tag is set again on every bind so a recycled row's box points at the position it now
        // shows; without this, a click would flip the item the row showed before.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(m.isChecked);
        holder.checkBox.setText(m.league_name);
        return convertView;
    }
    
    /**
     * 点击勾选框时切换对应赛事的勾选状态
     */
    final class CheckBoxClickListener implements View.OnClickListener
    {
        
        public CheckBoxClickListener(ViewHolder holder)
        {
            
        }
        
        @Override
        public void onClick(View v)
        {
            // The tag is the Integer set in getView. The item's flag is flipped first and the box
            // is then set from it, which keeps the item and the view in step.
            int pos = (Integer) v.getTag();
            items.get(pos).isChecked = !items.get(pos).isChecked;
            ((CheckBox)v).setChecked(items.get(pos).isChecked);
        }
    }
    
    final class ViewHolder
    {
        CheckBox checkBox;
    }
    
    /**
     * 全选
     */
    public void selectAll()
    {
        for (LeagueData temp : items)
        {
            temp.isChecked = true;
        }
        notifyDataSetChanged();
    }
    
    /**
     * 反选
     */
    public void toggleAll()
    {
        for (LeagueData temp : items)
        {
            // Inverts each item on its own, so checked leagues become unchecked and the rest
            // become checked.
            temp.isChecked = !temp.isChecked;
        }
        notifyDataSetChanged();
    }
    
    /**
     * 选择竞彩赛事
     */
    public void selectJcLeagues()
    {
        for (LeagueData temp : items)
        {
            // Only sets flags, so leagues that are already checked stay checked whatever their
            // is_jc value.
            if (temp.is_jc == 1)
            {
                temp.isChecked = true;
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * 获取勾选赛事,多个赛事以逗号分隔开
     */
    public String getSelectedLeagueIds()
    {
        StringBuilder ids = new StringBuilder();
        for (LeagueData temp : items)
        {
            if (temp.isChecked)
            {
                // Example: checked ids 3 and 8 build ",3,8", and the leading comma is cut to give
                // "3,8"; with nothing checked the result is "".
                ids.append(",").append(temp.league_id);
            }
        }
        if (ids.length() > 0)
        {
            return ids.substring(1);
        }
        return "";
    }
    
}

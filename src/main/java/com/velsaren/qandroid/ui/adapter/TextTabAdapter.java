/*
 * Draws a row of text tabs from strings and highlights one selected position. For the selected
 * index, the label is app_red on a whitekfff background; every other tab is gray_333 on linkblue.
 * setSelectedPosition only stores the index, so the highlight moves only when the list is next
 * redrawn.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.res.AppResource;

/**
 * 文字 Tab Adapter.
 */
public final class TextTabAdapter extends BaseListAdapter<String> {

  private Context context;

  /**
   * Defaults to 0, so the first tab is highlighted until another index is set.
   */
  private int selectedPosition;

  /**
   * 构造.
   * 
   * @param context
   *          programming contexts
   */
  public TextTabAdapter(final Context context) {
    super(context);
    this.context = context;
  }

  /*
   * (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
      Log.e("adapterPosition", position + "");
    TextTabHolder holder;
    String title = "";
    // The title stays "" when items is null or empty, and the list is indexed only when it has
    // entries.
    if (items != null && items.size() > 0) {
      title = items.get(position);
    }
    View result = convertView;
    if (result == null) {
      holder = new TextTabHolder();
      result = inflater.inflate(R.layout.activity_topic_text_tab_item, null);
      holder.label = (TextView) result.findViewById(R.id.activity_topic_text_tab_item_name);
      holder.container = (RelativeLayout) result.findViewById(R.id.activity_topic_text_tab_item_layout);
      result.setTag(holder);
    }
    else {
      holder = (TextTabHolder) result.getTag();
    }
    // A null or empty title leaves the label text, colour and background as the reused view last
    // had them.
    if (title != null && !"".equals(title)) {
      holder.label.setText(title);
      if (selectedPosition == position) {
        holder.label.setTextColor(context.getResources().getColor(
            AppResource.getResouceId(context, "app_red", "color")));
        holder.container.setBackgroundColor(context.getResources().getColor(R.color.whitekfff));
      }
      else {
        holder.label.setTextColor(context.getResources().getColor(
            AppResource.getResouceId(context, "gray_333", "color")));
        holder.container.setBackgroundColor(context.getResources().getColor(R.color.linkblue));
      }
    }
    return result;
  }

  public void setSelectedPosition(int selectedPosition) {
    // No redraw is triggered here.
    this.selectedPosition = selectedPosition;
  }

  /**
   * Tab 布局.
   * 
   */
  final class TextTabHolder {
    /** 标签文字. */
    TextView label;
    RelativeLayout container;
  }

}

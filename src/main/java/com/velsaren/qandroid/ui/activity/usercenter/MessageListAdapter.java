/*
 * List adapter for message entries. setDatas replaces the item list and refreshes it, and getView
 * binds each Datas entry into a recycled row. Taps on a row's action area reach the
 * MessageItemClickListener through MessageItemClickHandler. Each row has a full-width item part
 * and an action part whose width comes from setActionWidth. Entries with group_type -1 show a
 * title and a user picture, while other types show a group name and an icon picked by group_type.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.Datas;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class MessageListAdapter
  extends BaseListAdapter<Datas>
{
  private Context context;
  /**
   * Width in pixels of the action part of every row. Rows bound before setActionWidth is called
   * get a zero-width action part.
   */
  private int actionWidth = 0;
  /**
   * MessageItemClickHandler reads this at click time, so a listener set later still applies to
   * rows that are already bound.
   */
  MessageItemClickListener itemClickListener = null;
  
  public MessageListAdapter(Context context)
  {
    super(context);
    this.context = context;
  }
  
  public final void setDatas(List<Datas> datas)
  {
    // A null or empty list returns early, so the previous items stay on screen; an empty result
    // never clears the list.
    if ((datas == null) || (datas.size() == 0)) {
      return;
    }
    this.items.clear();
    this.items.addAll(datas);
    notifyDataSetChanged();
  }
  
  public final void setActionWidth(int width)
  {
    this.actionWidth = width;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    MessageListAdapter.MessageViewHolder holder;
    // A row is inflated only once. Its views are cached in a holder stored as the row's tag, and
    // recycled rows reuse that holder.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.user_center_msgclassify_act_lv_item_, null);
      holder = new MessageListAdapter.MessageViewHolder();
      holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.item_left));
      holder.actionLayout = ((RelativeLayout)convertView.findViewById(R.id.item_right));
      holder.divider = convertView.findViewById(R.id.view);
      holder.title = ((TextView)convertView.findViewById(R.id.announcementTv));
      holder.time = ((TextView)convertView.findViewById(R.id.dataTv));
      holder.content = ((TextView)convertView.findViewById(R.id.contentTv));
      holder.badge = ((TextView)convertView.findViewById(R.id.msgCountTv));
      holder.icon = ((ImageView)convertView.findViewById(R.id.biaozhiIv));
      holder.avatar = ((CircleImageView)convertView.findViewById(R.id.portrait));
      convertView.setTag(holder);
    } else {
      holder = (MessageListAdapter.MessageViewHolder)convertView.getTag();
    }
    // Layout params are set on every bind, so a new actionWidth takes effect as rows are rebound.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    holder.itemLayout.setLayoutParams(layoutParams);
    LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(this.actionWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    holder.actionLayout.setLayoutParams(actionParams);
    Datas entity = this.items.get(position);
    // Every field is reset first, because a recycled row still shows the previous entry's text,
    // badge, icon and avatar.
    if (holder != null)
    {
      holder.title.setText("");
      holder.time.setText("");
      holder.content.setText("");
      holder.badge.setText("");
      holder.badge.setVisibility(View.GONE);
      holder.divider.setVisibility(View.GONE);
      holder.icon.setVisibility(View.GONE);
      holder.avatar.setImageResource(R.drawable.ic_user_protrait);
    }
    if ((entity != null) && (holder != null))
    {
      if (entity.group_type == -1)
      {
        holder.title.setText(entity.msg_title);
        // With no picture, the default avatar set by the reset stays in place.
        if (!StringUtil.isEmpty(entity.user_pic)) {
          ImageLoader.getInstance().displayImage(entity.user_pic, holder.avatar);
        }
      }
      else
      {
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(entity.group_name);
      }
      if (!StringUtil.isEmpty(entity.msg_content)) {
        holder.content.setText(entity.msg_content);
      }
      if (!StringUtil.isEmpty(entity.time_desc)) {
        holder.time.setText(entity.time_desc);
      }
      // The badge shows only for a non-zero count: msg_num 3 shows "3", while 0 leaves the badge
      // hidden.
      if (entity.msg_num != 0)
      {
        holder.badge.setVisibility(View.VISIBLE);
        holder.badge.setText(entity.msg_num+"");
      }
      if (this.context != null) {
        // Only group types 0 to 3 set an icon image here.
        if (entity.group_type == 0) {
          holder.icon.setImageResource(R.drawable.ic_jinrihuati);
        } else if (1 == entity.group_type) {
          holder.icon.setImageResource(R.drawable.ic_recom_service);
        } else if (2 == entity.group_type) {
          holder.icon.setImageResource(R.drawable.ic_caiqiu_game);
        } else if (3 == entity.group_type) {
          holder.icon.setImageResource(R.drawable.ic_xiaomishu);
        }
      }
    }
    // Divider above the first item of a run of group_type -1 entries that follows other entries
    if ((entity != null) && 
      (position - 1 >= 0) && (this.items.size() > position + 1) && (entity.group_type == -1) && (this.items.get(position + 1).group_type == -1) && (this.items.get(position - 1).group_type != -1)) {
        // For group types [0, -1, -1], position 1 gets the divider. Position 2 gets none because
        // it has no next entry, and a lone -1 entry after other types also gets none.
        holder.divider.setVisibility(View.VISIBLE);
    }
    // A new handler is created on each bind, so a click reports this bind's position and not the
    // old position of a recycled row.
    holder.actionLayout.setOnClickListener(new MessageItemClickHandler(this, position));
    return convertView;
  }
  
  public final void setItemClickListener(MessageItemClickListener listener)
  {
    this.itemClickListener = listener;
  }
  
  /**
   * Callback for taps on a row's action area, which receives the row position.
   */
  public  interface MessageItemClickListener
  {
    public abstract void onItemClick(int paramInt);
  }
  
  /**
   * Cache of one row's child views, kept as the row's tag so findViewById runs only once per
   * inflated row.
   */
  final class MessageViewHolder
  {
    RelativeLayout itemLayout;
    RelativeLayout actionLayout;
    View divider;
    TextView title;
    TextView time;
    TextView content;
    TextView badge;
    ImageView icon;
    CircleImageView avatar;
    
    MessageViewHolder() {}
  }
}

/*
 * Click listener bound to the action area of one list row. It forwards the row position to the
 * adapter's item click listener, but only when a listener has been set.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.view.View;

final class MessageItemClickHandler
  implements View.OnClickListener
{
  private MessageListAdapter adapter;
  private int position;
  
  MessageItemClickHandler(MessageListAdapter messageListAdapter, int position)
  {
    this.adapter = messageListAdapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (this.adapter.itemClickListener != null) {
      this.adapter.itemClickListener.onItemClick(this.position);
    }
  }
}

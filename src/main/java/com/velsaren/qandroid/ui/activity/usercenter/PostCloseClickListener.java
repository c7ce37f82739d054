/*
 * Click listener that finishes PostFragmentActivity on any click, which closes the screen it was
 * created for.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.view.View;

final class PostCloseClickListener
  implements View.OnClickListener
{
  private PostFragmentActivity activity;
  
  PostCloseClickListener(PostFragmentActivity postFragmentActivity)
  {
    this.activity = postFragmentActivity;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
  }
}

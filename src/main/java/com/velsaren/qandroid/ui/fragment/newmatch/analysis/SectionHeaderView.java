/*
 * A section header row inflated from a layout, with a title and an optional icon.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;

public final class SectionHeaderView  extends RelativeLayout
{
  private ImageView iconView;
  private TextView titleText;

  public SectionHeaderView(Context context)
  {
    super(context);
    inflate(context, R.layout.layout_analysis_head, this);
    this.titleText = (TextView)findViewById(R.id.tv_title);
    this.iconView = (ImageView)findViewById(R.id.iv_icon);
  }

  public final void setTitle(int iconId, String title)
  {
    this.titleText.setText(title);
    // An iconId of 0 skips the call, so the icon keeps whatever background it already had.
    if (iconId != 0)
      this.iconView.setBackgroundResource(iconId);
  }
}

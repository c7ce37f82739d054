/*
 * Handles taps on the win, draw and lose rows of one MatchItemView. It asks the item's guard first
 * and may clear the other options. It then toggles the option that matches the tapped row's id.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.R;

final class MatchItemClickListener
  implements View.OnClickListener
{
  private MatchItemView itemView;

  MatchItemClickListener(MatchItemView itemView)
  {
    this.itemView = itemView;
  }

  @Override
  public final void onClick(View view)
  {
    // A null guard lets every tap through.
    if ((this.itemView.guard != null) && (!this.itemView.guard.canSelect()))
      return;
    LinearLayout row = (LinearLayout)view;
    CheckedTextView firstChild = (CheckedTextView)row.getChildAt(0);
    try
    {
      if ((!firstChild.isChecked()) && (this.itemView.level <= 1))
      {
        switch (view.getId())
        {
          case 2131296886:
          Double.parseDouble(this.itemView.winBox.getText().toString().replace("(", "").replace(")", ""));
          break;
          case 2131296892:
           Double.parseDouble(this.itemView.loseBox.getText().toString().replace("(", "").replace(")", ""));
          break;
          case 2131296889:
           Double.parseDouble(this.itemView.drawBox.getText().toString().replace("(", "").replace(")", ""));
          break;
          default:
          break;
        }
        Double.parseDouble(this.itemView.price);
      }
    }

        catch (Exception ignored)
        {
        }

    // In mode 1, when the tapped row's first child is unchecked, all three options are cleared
    // before the toggle below.
    if ((this.itemView.mode == 1) && (!firstChild.isChecked()))
      this.itemView.clearSelection();
    // All three icons are hidden first; toggleSelection then shows only the icon of the option it
    // checks.
    this.itemView.winIcon.setVisibility(View.GONE);
    this.itemView.drawIcon.setVisibility(View.GONE);
    this.itemView.loseIcon.setVisibility(View.GONE);
    switch (view.getId())
    {
    default:
      return;
    case R.id.check_bg_3:
      this.itemView.toggleSelection(this.itemView.winBox, this.itemView.winLabel, this.itemView.winIcon, !this.itemView.winBox.isChecked());
      return;
    case R.id.check_bg_1:
      MatchItemView drawTarget = this.itemView;
      CheckedTextView drawBox = this.itemView.drawBox;
      CheckedTextView drawLabel = this.itemView.drawLabel;
      ImageView drawIcon = this.itemView.drawIcon;
      boolean drawWasChecked = this.itemView.drawBox.isChecked();
      boolean drawChecked = false;
      if (!drawWasChecked)
        drawChecked = true;
      drawTarget.toggleSelection(drawBox, drawLabel, drawIcon, drawChecked);
      return;
    // The lose row's case is empty and falls out of the switch to the lose toggle below. Any other
    // id returns in the default case.
    case R.id.check_bg_0:
    }
    MatchItemView loseTarget = this.itemView;
    CheckedTextView loseBox = this.itemView.loseBox;
    CheckedTextView loseLabel = this.itemView.loseLabel;
    ImageView loseIcon = this.itemView.loseIcon;
    boolean loseWasChecked = this.itemView.loseBox.isChecked();
    boolean loseChecked = false;
    if (!loseWasChecked)
      loseChecked = true;
    loseTarget.toggleSelection(loseBox, loseLabel, loseIcon, loseChecked);
  }

}

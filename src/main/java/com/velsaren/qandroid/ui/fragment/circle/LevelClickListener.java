/*
 * Click handler for the price level options. It treats them as a single-choice group, allows only
 * levels below the user's expert level, and records the choice in the activity's selectedIndex.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import java.util.Iterator;

final class LevelClickListener
  implements View.OnClickListener
{
  private EditRecommendActivity activity;

  LevelClickListener(EditRecommendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    int index = ((Integer)view.getTag()).intValue();
    // The view tag is the option's index. With expertLevel 2, indices 0 and 1 can be chosen, while
    // index 2 only shows a toast.
    if (this.activity.expertLevel <= index)
    {
      Toast.makeText(this.activity.mContent, "您的等级不够", Toast.LENGTH_SHORT).show();
      return;
    }
    int j = 0;
    Iterator iterator = this.activity.expertLevelViews.iterator();
    while (iterator.hasNext())
    {
      CheckedTextView option = (CheckedTextView)iterator.next();
      if (j != index)
        option.setChecked(false);
      j++;
    }
    CheckedTextView selected = this.activity.expertLevelViews.get(index);
    // Tapping the checked option again unchecks it, and selectedIndex is then set to -1.
    selected.setChecked(!this.activity.expertLevelViews.get(index).isChecked());
    if (this.activity.expertLevelViews.get(index).isChecked())
    {
      this.activity.selectedIndex = index;
      return;
    }
    this.activity.selectedIndex = -1;
  }
}

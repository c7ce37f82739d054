/*
 * Switches the edit screen's play type tab. The tapped tab, found by its Integer tag, becomes the
 * only checked one, its layout becomes visible, and the activity switches to that tab's play type
 * code.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.Iterator;

final class TabClickListener
  implements View.OnClickListener
{
  private EditRecommendActivity activity;

  TabClickListener(EditRecommendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    int index = ((Integer)view.getTag()).intValue();
    Iterator iterator = this.activity.playTypeViews.iterator();
    while (iterator.hasNext())
    {
      CheckedTextView tab = (CheckedTextView)iterator.next();
      tab.setChecked(false);
    }
    // playTypeLayouts and playTypeViews are parallel lists. Layouts whose tab is on screen become
    // invisible and keep their space; the rest are gone.
    for (int j = 0; j < this.activity.playTypeLayouts.size(); j++)
    {
      LinearLayout container = this.activity.playTypeLayouts.get(j);
      int visibility = View.GONE;
      if (this.activity.playTypeViews.get(j).isShown())
        visibility = View.INVISIBLE;
      container.setVisibility(visibility);
    }
    this.activity.playTypeViews.get(index).setChecked(true);
    this.activity.switchPlayType(this.activity.playTypeCodes[index].intValue());
    this.activity.playTypeLayouts.get(index).setVisibility(View.VISIBLE);
  }
}

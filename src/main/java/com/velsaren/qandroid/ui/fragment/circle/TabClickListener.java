package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.Iterator;

/**
 * Switches the recommend type tab. typeTabs, typeContainers and tabValues are expected to line up
 * index by index, and the view's tag holds that index.
 */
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
    Iterator iterator = this.activity.typeTabs.iterator();
    while (iterator.hasNext())
    {
      CheckedTextView tab = (CheckedTextView)iterator.next();
      tab.setChecked(false);
    }
    for (int j = 0; j < this.activity.typeContainers.size(); j++)
    {
      LinearLayout container = (LinearLayout)this.activity.typeContainers.get(j);
      // Containers become INVISIBLE when their tab is shown and GONE otherwise, so hidden tabs
      // take up no layout space.
      int visibility = 8;
      if (((CheckedTextView)this.activity.typeTabs.get(j)).isShown())
        visibility = 4;
      container.setVisibility(visibility);
    }
    ((CheckedTextView)this.activity.typeTabs.get(index)).setChecked(true);
    this.activity.selectTab(this.activity.tabValues[index].intValue());
    ((LinearLayout)this.activity.typeContainers.get(index)).setVisibility(0);
  }
}

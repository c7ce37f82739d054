/*
 * Edge listener that the circle list adapter attaches to each row's refresh view.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.MyView;

final class CircleListRefreshCallback
  implements MyView.EdgeListener
{
  CircleListRefreshCallback(CircleListAdapter adapter)
  {
  }
}

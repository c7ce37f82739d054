/*
 * Accepts the header but keeps no reference and defines no methods itself.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.widget.MyView;

final class NoOpViewListener implements MyView.EdgeListener {
    NoOpViewListener(HomePageHeadView headView) {
    }
}

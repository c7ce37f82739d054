/*
 * Handed to the header carousel as its edge listener; it ignores the header it receives and
 * declares no methods of its own.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.MyView;

/**
 *  精选社区-广告栏监听
 */
final class CircleHeaderListener implements MyView.EdgeListener {
    CircleHeaderListener(CircleHeaderView paramCirclePageView) {
    }

}

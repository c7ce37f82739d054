/*
 * When run, switches the host MainActivity to tab index 2; it does nothing if the fragment is
 * detached or hosted by any other activity.
 */
package com.velsaren.qandroid.ui.fragment.user;

import com.velsaren.qandroid.ui.activity.MainActivity;

final class ShowTabTask implements Runnable {
    private UserCenterFragment fragment;

    ShowTabTask(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // getActivity returns null once the fragment is detached; that case and any other activity
        // type skip the switch.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showTab(2);
        }
    }
}

/*
 * Runs the fragment's three fetches, user center data, my data, then activity config, reaching the
 * fragment through the receiver that posted it.
 */
package com.velsaren.qandroid.ui.fragment.user;

final class UserRefreshTask implements Runnable {
    private UserRefreshReceiver owner;

    UserRefreshTask(UserRefreshReceiver userRefreshReceiver) {
        owner = userRefreshReceiver;
    }

    @Override
    public final void run() {
        owner.fragment.fetchUserCenterData();
        owner.fragment.fetchMyData();
        owner.fragment.fetchActivityConfig();
    }
}

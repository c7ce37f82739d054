/*
 * Progress listener for InfoIndexFragment's web view: it hides the fragment's loadingView when
 * progress is exactly 100 and leaves it alone for every other value.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.view.View;

import com.velsaren.qandroid.ui.listener.ProgressListener;

final class WebLoadProgressListener implements ProgressListener {

    private InfoIndexFragment fragment;

    WebLoadProgressListener(InfoIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (100 == newProgress) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}

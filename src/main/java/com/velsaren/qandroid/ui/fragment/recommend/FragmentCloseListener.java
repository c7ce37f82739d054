package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

/**
 * Finishes the host activity when it is present. Otherwise the click does nothing.
 */
final class FragmentCloseListener implements View.OnClickListener {

    private JiepanJingXuanCurrentExlploitsFragment fragment;

    FragmentCloseListener(JiepanJingXuanCurrentExlploitsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.hostActivity != null) {
            this.fragment.hostActivity.finish();
        }
    }
}

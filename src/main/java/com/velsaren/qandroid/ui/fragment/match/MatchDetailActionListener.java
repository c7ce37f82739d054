package com.velsaren.qandroid.ui.fragment.match;

import android.view.View;

import com.velsaren.widget.ConfirmDialog;

final class MatchDetailActionListener implements ConfirmDialog.ConfirmListener {
    private MatchVideoSelectListener holder;

    MatchDetailActionListener(MatchVideoSelectListener holder) {
        this.holder = holder;
    }

    @Override // com.velsaren.widget.ConfirmDialog.ConfirmListener
    public final void onConfirm() {
        // Confirming makes the video spinner visible (0 is View.VISIBLE) before calling into the
        // activity; cancelling only closes the panel.
        this.holder.activity.videoLoadingView.setVisibility(View.VISIBLE);
        this.holder.activity.startVideoPlayback();
    }

    @Override // com.velsaren.widget.ConfirmDialog.ConfirmListener
    public final void onCancel() {
        this.holder.activity.closePanel();
    }
}

/*
 * Handles the confirm action of the bind prompt by retrying service creation.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.BindToastDialog;

final class UnbindAndRetryCallback implements BindToastDialog.AbolishBindListener {
    private MatchRecommendAdapter fragment;
    private int itemType;
    private String recommendId;
    private String recommendTitle;

    UnbindAndRetryCallback(MatchRecommendAdapter fragment, int itemType, String recommendId, String recommendTitle) {
        this.fragment = fragment;
        this.itemType = itemType;
        this.recommendId = recommendId;
        this.recommendTitle = recommendTitle;
    }

    @Override
    public final void abolishBind() {
        // The loading state is set before the request so the dialog shows progress until the
        // adapter's createService reports back; the final argument is passed as true.
        this.fragment.setBuyDialogLoading(true);
        this.fragment.createService(this.itemType, this.recommendId, this.recommendTitle, true);
    }
}

package com.velsaren.qandroid.ui.fragment.circle;

/**
 * 购买结果Runnable.
 */
final class BuyResultRunnable implements Runnable {
    /**
     * Reads dialog, tag and the defaultItemType set just before posting, so it must run after
     * onResponse has stored them.
     */
    private BuyRecommendCallback parent;


    BuyResultRunnable(BuyRecommendCallback parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        // The bought recommendation opens before the buy dialog closes, the same order the immediate path uses.
        parent.dialog.openRecommendInfo(parent.tag, parent.dialog.defaultItemType);
        parent.dialog.dismissBuyDialog();

    }
}

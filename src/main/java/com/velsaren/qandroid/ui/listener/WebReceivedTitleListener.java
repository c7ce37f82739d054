package com.velsaren.qandroid.ui.listener;

/**
 * Told the title of each page a WebViewHelper loads.
 */
public interface WebReceivedTitleListener {

    /**
     * Called with the title of every page received, including later navigations.
     */
    void onReceivedTitle(String title);
}

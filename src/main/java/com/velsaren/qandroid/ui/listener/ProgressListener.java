package com.velsaren.qandroid.ui.listener;

/**
 * Told how far a web page has loaded (WebViewHelper, H5WebChromeClient).
 */
public interface ProgressListener {

    /**
     * Called on each progress step; newProgress is a percentage of the page load.
     */
    void onProgressChanged(int newProgress);
}

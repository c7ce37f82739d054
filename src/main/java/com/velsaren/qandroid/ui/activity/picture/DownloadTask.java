package com.velsaren.qandroid.ui.activity.picture;

/**
 * Saves the viewer's current picture off the main thread.
 */
final class DownloadTask implements Runnable {
    private PictureShowActivity activity;

    DownloadTask(PictureShowActivity activity) {
        this.activity = activity;
    }

    /**
     * downloadImage runs on whichever thread calls run(); nothing here switches threads.
     */
    @Override
    public final void run() {
        this.activity.downloadImage();
    }
}

/*
 * Broadcast callback for BaseActivity screens: it reads the filePath extra, builds an ACTION_SEND
 * intent carrying that file URI as a JPEG stream, and opens the system chooser.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

import java.io.File;

/**
 * 可分享的图片通过广播形式分享
 */
final class ShareImageCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

    private BaseActivity activity;

    ShareImageCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        if (context != null && intent != null) {
            String filePath = intent.getStringExtra("filePath");
            // 创建分享的Intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = Uri.fromFile(new File(filePath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/jpeg");
            // The chooser title is read from mContent, so the activity must have set mContent
            // before a broadcast arrives.
            activity.startActivity(Intent.createChooser(shareIntent, activity.mContent.getTitle()));
        }
    }

}

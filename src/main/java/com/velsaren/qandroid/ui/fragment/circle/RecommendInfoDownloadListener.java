package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class RecommendInfoDownloadListener implements DownloadListener {
	private BloggerRecommendInfoActivity activity;

	RecommendInfoDownloadListener(BloggerRecommendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Null URLs and other schemes, compared case-sensitively, are ignored.
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
			this.activity.startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse(url)));
		}
	}
}

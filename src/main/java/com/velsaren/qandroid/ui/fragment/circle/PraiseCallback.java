/*
 * Handles the result of a like or dislike vote for BloggerRecommendInfoActivity2. On success it
 * shows the new count in the matching view, shows a confirmation and broadcasts
 * com.velsaren.do_agree_success. Otherwise it shows the server message or a fixed network-failure
 * text.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class PraiseCallback extends OkHttpClientManager.ResultCallback {
	private BloggerRecommendInfoActivity2 activity;
	/**
	 * Which vote this callback reports; it selects the counter view and the message word.
	 */
	private int voteType;

	PraiseCallback(BloggerRecommendInfoActivity2 activity, int voteType) {
		this.activity = activity;
		this.voteType = voteType;
	}

	@Override
	public final void onResponse(Object response) {
		BaseResponse praiseResponse = (BaseResponse) response;
		if (praiseResponse == null) {
			activity.showMessage("网络异常，操作失败");
		} else {
			if (praiseResponse.result_code == 0) {
				String msg = "操作";
				int praiseNum;
				// 0 = top (like), 1 = step (dislike)
				if (voteType == 0) {
					msg = "赞";
					praiseNum = 1;
					if (activity.recommendInfo != null) {
						// The shown count is the stored count plus one, e.g. top_num 12 shows 13
						// while recommendInfo itself keeps 12; with no recommendInfo the view
						// shows 1.
						praiseNum = activity.recommendInfo.top_num + 1;
					}
					activity.topNumView.setText(""+ praiseNum);
				} else if (voteType == 1) {
					msg = "踩";
					praiseNum = 1;
					if (activity.recommendInfo != null) {
						praiseNum = activity.recommendInfo.step_num + 1;
					}
					activity.stepNumView.setText("" + praiseNum);
				}
				// A voteType other than 0 or 1 updates no counter and keeps the generic message
				// word.
				activity.showMessage(msg + "成功");
				AndroidUtil.sendReceiver(activity.mContent, "com.velsaren.do_agree_success");
			} else {
				// An empty server message falls back to the same network-failure text used for a
				// null response and in onError.
				activity.showMessage(StringUtil.isEmpty(praiseResponse.result_msg) ? "网络异常，操作失败" : praiseResponse.result_msg);
			}
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
		activity.showMessage("网络异常，操作失败");
	}
}

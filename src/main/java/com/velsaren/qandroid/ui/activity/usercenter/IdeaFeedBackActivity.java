/*
 * Collects written feedback and sends it through the Umeng feedback SDK. initView finds the views,
 * binds this activity as click listener and creates the FeedbackAgent. A submit click attaches the
 * user's number as a phone contact, adds the text as a reply to the default conversation and syncs
 * it with this activity as listener. onSendUserReply then thanks the user and closes the screen.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.Log;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 * 
 */
public class IdeaFeedBackActivity extends BaseActivity implements
		View.OnClickListener, SyncListener {
	/**
	 * 标题栏图标
	 */
	private ImageButton backButton;
	/**
	 * 反馈文本框，提交按钮
	 */
	private EditText feedbackInput;
	private TextView submitButton;

	private FeedbackAgent feedbackAgent;

	/**
	 * 意见反馈对话
	 */
	private Conversation conversation;

	@Override
	public void initView() {
		this.backButton = (ImageButton) findViewById(R.id.backButton);

		feedbackInput = (EditText) findViewById(R.id.et_feedback);
		submitButton = (TextView) findViewById(R.id.tv_register_submit);

		bindListeners();
		feedbackAgent = new FeedbackAgent(this);
	}

	@Override
	public void initData() {

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finishCurrent();
			break;

		case R.id.tv_register_submit:
			String feedback = this.feedbackInput.getText().toString();
			if ((Config.getAccessToken() == null)
					|| ("".equals(Config.getAccessToken()))) {
				Toast.makeText(this.mContent, "亲,需要先登录才能反馈您的宝贵意见哦！", 0)
						.show();
			}
			// Only an exactly empty string is rejected; the break stops the submission before
			// anything reaches the agent.
			if ("".equals(feedback)) {
				Toast.makeText(this.mContent, "反馈信息不能为空", 0).show();
				break;
			}
			// A new UserInfo is used when the agent has none stored, so the contact map can still
			// be filled.
			UserInfo info = this.feedbackAgent.getUserInfo();
			if (info == null) {
				info = new UserInfo();
			}

			try {
				Map<String, String> contact = info.getContact();
				contact.put("phone", Config.getUserInfo().get("user_no"));
				info.setContact(contact);
				this.feedbackAgent.setUserInfo(info);
				Config.getUserInfo();
				this.conversation = this.feedbackAgent.getDefaultConversation();
				conversation.addUserReply(feedback);
				// Passing this makes onSendUserReply and onReceiveDevReply the callbacks for this
				// sync. Any exception in the block is only logged, and the screen stays open.
				this.conversation.sync(this);
			} catch (Exception e) {
				Log.e("IdeaFeedBackActivity", "用户反馈提交出错" + e.getMessage() + e);
			}
			break;
		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_idea_feedback;
	}

	@Override
	public void onReceiveDevReply(List<Reply> list) {
		// 收到开发者的回复。
	}

	@Override
	public void onSendUserReply(List<Reply> list) {
		Toast.makeText(this.mContent, "感谢您的意见反馈，我们将更加努力", 0).show();
		finishCurrent();
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {

	}

}

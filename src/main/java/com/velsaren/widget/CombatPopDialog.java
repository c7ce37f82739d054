/*
 * Shows a centered popup for a combat offer and lets the user act on it in one of two ways, picked
 * from the entity's is_pop flag when the dialog is built. One way opens the expert certification
 * screen; the other sends an application over HTTP. The constructor inflates the layout, fills the
 * text, registers the listeners and sizes the window, so onCreate only has to attach the finished
 * view. In direct-apply mode the request is asynchronous. ExpertApplyCallback holds this dialog,
 * shows the result and then closes it, so the dialog stays open until the response arrives.
 */
package com.velsaren.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.CombatPopResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;

import java.util.HashMap;

public final class CombatPopDialog extends Dialog implements
		View.OnClickListener {
	Context context;
	private View rootView;
	private TextView titleText, contentText, ruleText;
	private Button closeButton, applyButton;
	/**
	 * True only when is_pop is 0, and it decides what the apply button does; the initial value is
	 * always overwritten in the constructor.
	 */
	private boolean expertApplyMode = true;

	public CombatPopDialog(Context context, CombatPopResponse.CombatPopEntity pop) {
		super(context, R.style.dialog_full_screen);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.dialog_combat_apply, null);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		contentText = (TextView) rootView.findViewById(R.id.tv_content);
		closeButton = (Button) rootView.findViewById(R.id.btn_pop_close);
		applyButton = (Button) rootView.findViewById(R.id.btn_ok);
		ruleText = (TextView) rootView.findViewById(R.id.tv_shizhan_rule);
		
		expertApplyMode = pop.is_pop == 0;
		titleText.setText(pop.title);
		contentText.setText(pop.content);
		
		closeButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		// The root view listens as well, so a tap on it reaches onClick; unless its id matches a
		// handled case it falls to default and dismisses the dialog.
		rootView.setOnClickListener(this);
		ruleText.setOnClickListener(this);
		
		setCanceledOnTouchOutside(true);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) this.context.getSystemService(this.context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		Window dialogWindow = getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams para = dialogWindow.getAttributes();
		// The window takes 80% of the screen width, so a 1080 px wide screen gives 864 px, and its
		// height wraps the content.
		para.width = (int) (width * 0.8);
		para.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setWindowAnimations(R.style.animDownTranslate);
		dialogWindow.setGravity(Gravity.CENTER);
		para.dimAmount = 0.5f;
		dialogWindow.setAttributes(para);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All views were built and bound in the constructor, so here the prebuilt root only has to
		// be attached.
		setContentView(rootView);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pop_close:
			dismiss();
			break;
		case R.id.btn_ok:
			// In certification mode the activity is launched with isShizhan set and the dialog
			// closes right away.
			if (expertApplyMode) {
				Intent intent = new Intent(context, ExpertCertificationActivity2.class);
				intent.putExtra("isShizhan", true);
				context.startActivity(intent);
				dismiss();
			} else {
				// In direct-apply mode the dialog is not dismissed here; ExpertApplyCallback
				// toasts the outcome and dismisses it once the request answers.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("access_token", Config.getAccessToken());
				OkHttpClientManager.getAsyn("/app-web/api/expert/apply_combat", params, 
						new ExpertApplyCallback(this), BaseResponse.class);
			}
			break;
		case R.id.tv_shizhan_rule:
			Intent intent = new Intent(context,
					WebActivity.class);
			intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/recommend/szgsRule.html"));
			context.startActivity(intent);
			break;
		// Clicks on this id are consumed without closing the dialog.
		case R.id.rlayout:
			break;
		// Any clicked view with an id not listed above closes the dialog.
		default:
			dismiss();
			break;
		}
	}

	@Override
	public final void show() {
		super.show();
	}

	@Override
	public final void dismiss() {
		// The dialog is closed only while a context is still held.
		if (null != context)
			super.dismiss();
	}
}

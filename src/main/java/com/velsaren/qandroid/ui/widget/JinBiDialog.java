/*
 * Shows a coin-reward popup whose text reads "+", then the given amount, then 金币. The constructor
 * inflates the layout, fills in the text and starts the enter animation, and onCreate then
 * installs that view as the content. show does nothing while the owning Activity is finishing.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;

public class JinBiDialog extends Dialog {
	
	private Activity mContext;
	
	private View view;
	
	private RelativeLayout jinbiRl;
	
	private TextView jinbiTv;

	public JinBiDialog(Context context, String jinbiNum) {
		super(context, R.style.selector_dialog);
		// The context must be an Activity; any other Context fails this cast.
		mContext = (Activity) context;
		view = LayoutInflater.from(context).inflate(R.layout.item_betting_record, null);
		jinbiRl=(RelativeLayout) view.findViewById(R.id.jinbi_rl);
		jinbiTv=(TextView) view.findViewById(R.id.jinbi_tv);
		jinbiTv.setText("+"+jinbiNum+"金币");
		
		//加载动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
        jinbiRl.startAnimation(animation);
	}
	
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
    }

	@Override public void show() {
		if (mContext != null && !mContext.isFinishing()) {
			super.show();
		}
	}
  
}

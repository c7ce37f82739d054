/*
 * Shows a confirmation dialog that states a service period between two dates, colors both dates,
 * and lets the caller react to the no button through OverbookingClickListener. The constructor
 * inflates the view, and onCreate() attaches it on first show. setSelectorType() stores the dates
 * and the no-button text and then calls initTitleStr(), which builds the title from them.
 * isEnble() turns the no button on or off.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ServiceOverbookingDialog extends Dialog implements
		View.OnClickListener {

	private Activity mContext;
	private TextView tv_title;
	private Button btn_yes, btn_no;
	private String effect_date;
	private String expire_Date;
	private String text;
	private View view;
	/**
	 * Callback for the no button; when a listener is set, the dialog is not dismissed on that tap.
	 */
	public interface OverbookingClickListener {
		void abolishBind();
	}

	private OverbookingClickListener listener;

	public ServiceOverbookingDialog(Activity context) {
		super(context, 2131427343);
		this.mContext = context;
		view = LayoutInflater.from(context).inflate(
				2130903291, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_no = (Button) view.findViewById(R.id.btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	private void initTitleStr() {
		// The spans use fixed positions. The leading character sits at index 0 and effect_date
		// starts at 1, so with ten-character dates the first span covers 1 to 10, the separator is
		// at 11, and the second span covers 12 to 21 (span ends are exclusive).
		SpannableString spannableString = new SpannableString(
				"在" + effect_date + "至" + expire_Date + "期间，您将获得以下服务：");
		spannableString.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						2131165297)), 1, 11,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						2131165297)), 12, 22,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		btn_no.setText(text);
		tv_title.setText(spannableString);

	}

	public void setSelectorType(String effect_date,String expire_date ,String text) {
		this.effect_date = effect_date;
		this.expire_Date = expire_date;
		this.text = text;
		initTitleStr();
	}

	public void setOnOverbookingClickListener(OverbookingClickListener l) {
		this.listener = l;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// With a listener set, the no button only calls abolishBind() and breaks; with none,
		// control falls through to the next case and the dialog is dismissed.
		case R.id.btn_no:
			if(listener!=null){
				listener.abolishBind();
				break;
			}
		case R.id.btn_yes: default:
			dismiss();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

    /**
     * Does nothing when btn_no is null; otherwise the flag becomes the button's enabled state.
     */
    public void isEnble(boolean isenabled) {
        if(btn_no!=null) {
            if(isenabled) {
                btn_no.setEnabled(true);
            } else {
                btn_no.setEnabled(false);
            }
        }
    }
}

/*
 * Counts down from a minute and second value, showing one of three typed labels with the remaining
 * time and calling a listener at zero. The view posts itself as a Runnable every 1000 ms, so
 * setCountdown and setType come before start, which renders the first tick at once. Clearing
 * isRunning makes the next tick remove its callback and stop.
 */
package com.velsaren.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velsaren.qandroid.R;

/**
 * 
 * <p>
 * 功能:倒计时定时器
 * <p>
 */

public class TimerTextView extends TextView implements Runnable {

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public boolean isRunning=false;
	private long minutes, seconds;
	private String type="";
	private Context context;

	private OnCountdownFinishListener finishListener;

	public final void setFinishListener(OnCountdownFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public final void setCountdown(long minutes,long seconds){
		this.minutes=minutes;
		this.seconds=seconds;
	}

	public final void start() {
		isRunning=true;
		this.run();
	}
	
	public final void setType(String type){
		this.type=type;
	}

	@Override
	public void run() {
		if (isRunning) {
			// Reaching 0:01 clears the flag, so this tick shows zero and the tick posted after it
			// ends the loop.
			if (minutes == 0 && seconds == 1) {
				isRunning = false;
			}
			// A minute is borrowed when seconds go negative, so 1:00 becomes 0:59; going below
			// 0:00 holds the value at 0:00.
			seconds--;
			if (seconds<0){
				minutes--;
				seconds=59;
				if(minutes<0){
					minutes=0;
					seconds=0;
				}
			}
				String time;
			if(seconds<10){
					time="0"+seconds;
			}else{
					time=""+seconds;
			}

			String label="";
			// Types other than these three leave the label empty.
			if ("shaidan".equals(type)){
				label="休息一下,0"+minutes+":"+time+"后\n继续分享订单";
			}else if("tuijian".equals(type)){
				label="休息一下,0"+minutes+":"+time+"后\n继续分享推荐";
			}else if ("liaoqiu".equals(type)){
				label="0"+minutes+":"+time+"后发送";
			}
			if (minutes == 0 && seconds == 0) {
				if("shaidan".equals(type)){
					label="分享我的订单";
				}else if("tuijian".equals(type)){
					label="分享我的推荐";
				}else if ("liaoqiu".equals(type)){
					label="发送到聊球";
				}
				setText(label);
				if (finishListener!=null)
				finishListener.onFinish();
			}else{
				SpannableStringBuilder style=new SpannableStringBuilder(label);
				// The send label has its first five characters colored, which are the 0m:ss time.
				// The share labels instead have characters 5 to 9 colored, the time after their
				// five-character prefix.
				if("liaoqiu".equals(type)){
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.more_liaoqiu)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else if("shaidan".equals(type) || "tuijian".equals(type)){
					if(label.length()>=10) {
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.more_liaoqiu)), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				setText(style);
			}
			postDelayed(this, 1000);
		} else {
			removeCallbacks(this);
		}
	}
	
	
	public interface OnCountdownFinishListener{
		void onFinish();
	}

}

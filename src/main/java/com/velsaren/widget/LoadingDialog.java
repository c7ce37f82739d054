/*
 * Shows a centred loading dialog that stays up for at least two seconds once shown. show records
 * when it appeared. dismiss closes at once if more than two seconds have passed; otherwise it
 * posts a LoadingDismissTask that calls dismiss again when the two seconds are up.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 加载对话框，显示后至少停留两秒
 * 
 */

public final class LoadingDialog extends Dialog {
    
    private Activity activity;

    public LoadingDialog(Context context) {
        super(context, R.style.RegisterSuccessDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.regactivity_dialog);
        
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // needed for the finishing check in show.
        activity = (Activity) context;
        
        // 设置控件大小的部分参数
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height are 70% and 60% of the screen, so a 1080 by 1920 screen gives 756 by
        // 1152 pixels.
        lp.width = (int) (screenWidth * 0.7);
        lp.height = (int) (screenHeight * 0.6);
        
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        
        // This assignment replaces every flag the window had with FLAG_DIM_BEHIND alone.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        
        dialogWindow.setAttributes(lp);
    }
    
    @Override
    public final void show() {
        // When the activity is finishing, show is skipped and showTime keeps its old value.
        if (null != activity && !activity.isFinishing()) {
            super.show();
            
            // 进入show方法的同时记录进入时间
            showTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void dismiss() {
        if (showTime == null) {
            super.dismiss();
            return;
        }
        // 算出从show到dismiss的时差
        Long dismissTime = System.currentTimeMillis() - showTime;
        // Given a showTime of t, a dismiss at t+500 ms waits another 1500 ms. Without a prior
        // show, showTime is null and the dialog closes at once.
        if (dismissTime > 2000) {
            // 当开始时间与结束时间的时差超过两秒时 直接关闭
            super.dismiss();
        } else {
            // 反之 延时到满两秒后再关闭
            Handler handler = new Handler();
            // The new Handler uses the calling thread's looper, so dismiss must be called on a
            // thread that has one, such as the main thread. When the task runs, dismiss is entered
            // again with about 2000 ms elapsed. At exactly 2000 ms it posts again with zero delay
            // and closes on the next run.
            handler.postDelayed(new LoadingDismissTask(this), 2000 - dismissTime);
        }
    }

    /**
     * Null until the first successful show and never cleared afterwards, so a later dismiss
     * measures from the most recent show.
     */
    private Long showTime;
}

/*
 * Non-cancelable loading dialog with an optional message and progress hint. show records the start
 * time, and dismiss holds the real close until one second has passed since then.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.StringUtil;

/**
 * @Description:自定义loading对话框
 */
public class LoadingDialog extends Dialog {

    /**
     * Millisecond timestamp of the last show call, measured against in dismiss.
     */
    long currentTime;

    public LoadingDialog(Context context,String msg) {
        super(context, 2131427338);
        setContentView(2130903224);
        setCancelable(false);
        // The message view stays hidden unless a non-empty message is given.
        if(!StringUtil.isEmpty(msg)){
            TextView tvMsg = (TextView)findViewById(R.id.loadingMsg);
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    public void setHintProgress(String msg) {
        TextView hintTv = (TextView) findViewById(R.id.hint);
        hintTv.setText(msg);
        hintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        currentTime = System.currentTimeMillis();
        super.show();
    }

    @Override
    public void dismiss() {
        // Example: dismissed 300 ms after show, the close is posted for 700 ms later; after 1500
        // ms it closes at once. LoadingDialog.super skips this override, so the delayed call does
        // not wait again.
        long time = System.currentTimeMillis() - currentTime;
        if(time <= 1000) {
                new Handler().postDelayed(new Runnable() {				
                        @Override
                        public void run() {
                                LoadingDialog.super.dismiss();
                        }
                }, 1000 - time );
        } else {
                super.dismiss();
        }
    }
    
}

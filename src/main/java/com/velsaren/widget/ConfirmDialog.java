/*
 * Shows a two-button confirmation dialog that reports the choice to a ConfirmListener and then
 * closes itself. The constructor inflates the layout and wires both buttons and the background
 * view, and onCreate then sets that layout as the content. show and dismiss are guarded so the
 * dialog is not opened twice, and is neither opened nor closed while its activity is finishing.
 */
package com.velsaren.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.velsaren.qandroid.R;

/**
 * 确认对话框<br>
 * 
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    
    private Activity activity;
    
    /**
     * 整个布局View
     */
    private View contentView;
    
    /**
     * 确定按钮
     */
    private Button positiveButton;
    
    /**
     * 取消按钮
     */
    private Button negativeButton;
    
    /**
     * 监听
     */
    private ConfirmListener listener;

    /**
     * listener may be null; clicks then only close the dialog.
     */
    public ConfirmDialog(Activity activity, ConfirmListener listener) {
        super(activity, R.style.wifi_toast_dialog);
        this.activity = activity;
        this.listener = listener;
        
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.wifi_dialog_show, null);
        
        positiveButton = (Button) contentView.findViewById(R.id.baccept);
        negativeButton = (Button) contentView.findViewById(R.id.bcancel);
        
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // The whole content view also takes clicks; these reach the default case and only close
        // the dialog.
        contentView.setOnClickListener(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.baccept:
                if (null != listener) {
                    listener.onConfirm();
                }
                break;
            case R.id.bcancel:
                if (null != listener) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
        // Runs for every click, after any listener callback.
        dismiss();
    }

    @Override
    public final void show() {
        // Because of this guard, repeated calls to show are harmless, and a dialog whose activity
        // is finishing stays hidden.
        if (!isShowing() && null != activity && !activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public final void dismiss() {
        // 防止已dismiss或activity已关闭
        if (isShowing() && null != activity && !activity.isFinishing()) {
            super.dismiss();
        }
    }
    
    /**
     * 监听<br>
     */
    public interface ConfirmListener {
        
        /**
         * 确定时执行<br>
         */
        public void onConfirm();
        
        /**
         * 取消时执行<br>
         */
        public void onCancel();
    }
}

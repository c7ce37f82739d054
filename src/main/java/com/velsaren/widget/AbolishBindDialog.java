/*
 * Shows a centred dialog for releasing a binding, with a message whose two dates are coloured
 * orange. The constructor inflates the layout and wires both buttons, and onCreate then attaches
 * that layout and sizes the window. setDateRange fills the message and the confirm label,
 * setBindListener supplies what runs on confirm, and setConfirmEnabled toggles that button. All
 * three act on views made in the constructor, so they can be called before show.
 */
package com.velsaren.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velsaren.qandroid.R;

/**
 * @Description: 解除绑订
 * 
 */

public final class AbolishBindDialog extends Dialog implements View.OnClickListener {
    
    /**
     * Kept for the resources used in setDateRange and the window service used in onCreate.
     */
    private Activity activity;
    
    /**
     * 整个布局View
     */
    private View contentView;
    
    /**
     * 取消按钮
     */
    private Button cancelButton;
    
    /**
     * 解除绑定按钮
     */
    private Button abolishButton;
    
    /**
     * 监听
     */
    private BindToastDialog.AbolishBindListener bindListener;
    
    private TextView messageView;
    
    private String startDate;
    
    private String endDate;
    
    private String confirmLabel;

    public AbolishBindDialog(Activity context) {
        super(context, R.style.selector_dialog);
        activity = context;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent because it becomes the dialog's whole content in onCreate.
        contentView = inflater.inflate(R.layout.purchase_choiceness_dialog_show, null);
        
        messageView = (TextView) contentView.findViewById(R.id.title);
        // The button with id baccept only closes the dialog, while the one with id bcancel carries
        // the confirm label and calls the listener, matching the cases in onClick.
        cancelButton = (Button) contentView.findViewById(R.id.baccept);
        abolishButton = (Button) contentView.findViewById(R.id.bcancel);
        
        cancelButton.setOnClickListener(this);
        abolishButton.setOnClickListener(this);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(contentView);
        // 设置控件大小的部分参数
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        
        Window dialogWindow = this.getWindow();
        View dialogDecor = dialogWindow.getDecorView();
        dialogDecor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes 80% of the screen width, so a 1080-pixel-wide screen gives 864 pixels;
        // the height follows the content.
        lp.width = (int) (screenWidth * 0.8);
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置窗口显示动画
        dialogWindow.setWindowAnimations(R.style.commonalityDialogWindowAnim);
        
        // 居中对齐
        dialogWindow.setGravity(Gravity.CENTER);
        // 设置黑暗度[0,1]
        lp.dimAmount = 0.5f;
        // Width, height and dim amount are set on lp, and they take effect only when lp is written
        // back here.
        dialogWindow.setAttributes(lp);
    }
    
    /**
     * The start date must be exactly ten characters long, because the spans below are fixed at
     * indices 1 to 11 and 12 to 22. Index 0 holds the leading character and index 11 the separator
     * before the end date. A message shorter than 22 characters makes setSpan throw an
     * IndexOutOfBoundsException.
     */
    public final void setDateRange(String start, String end, String cl) {
        startDate = start;
        endDate = end;
        confirmLabel = cl;
        SpannableString builder = new SpannableString("在" + startDate + "至" + endDate + "期间，您将获得以下服务：");
        // 有两个日期 要标亮2分
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orange_color)), 1, 11,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orange_color)), 12, 22,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        abolishButton.setText(confirmLabel);
        messageView.setText(builder);
    }
    
    public final void setBindListener(BindToastDialog.AbolishBindListener bindListener) {
        this.bindListener = bindListener;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.baccept:
                // 取消
                dismiss();
                break;
            case R.id.bcancel:
                // 解除绑定
                if (null != bindListener) {
                    bindListener.abolishBind();
                } else {
                    dismiss();
                }
                break;
            default:
                dismiss();
                break;
        }
    }
    
    /**
     * 是否允许解除绑定
     * 
     * @param enabled
     */
    public final void setConfirmEnabled(boolean enabled) {
        // enabled passes straight through to the button; a disabled button sends no clicks, so the
        // bcancel case in onClick cannot fire.
        if (null != abolishButton) {
            if (enabled) {
                abolishButton.setEnabled(true);
            } else {
                abolishButton.setEnabled(false);
            }
        }
    }
}

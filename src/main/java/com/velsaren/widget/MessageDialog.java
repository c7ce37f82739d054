/*
 * Shows a centred message dialog with one button that closes it. The constructor inflates the
 * layout, sets the message, and sizes and styles the window, so all of this is done before
 * onCreate installs the content view. setTexts can change the message and button text later.
 * dismiss is guarded against closing twice or closing while the activity is finishing.
 */
package com.velsaren.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.velsaren.qandroid.util.StringUtil;

/**
 * 单按钮的消息对话框<br>
 * 
 */
public final class MessageDialog extends Dialog implements View.OnClickListener {
    
    /**
     * 整个布局View
     */
    private View contentView;
    
    /**
     * Used for inflation and screen metrics, and cast to Activity in dismiss, so it must be an
     * Activity whenever dismiss runs on a showing dialog.
     */
    private Context context;
    
    private Button confirmButton;
    
    private TextView messageView;
    
    public MessageDialog(Context context, String title) {
        super(context, R.style.account_bind_dialog_new);
        this.context = context;
        
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.contentView = inflater.inflate(R.layout.account_bind_dialog_show, null);
        
        messageView = (TextView) contentView.findViewById(R.id.title);
        confirmButton = (Button) contentView.findViewById(R.id.baccept);
        confirmButton.setOnClickListener(this);
        
        // setTexts on the next line sets the same title again; its empty button title leaves the
        // layout's button text in place.
        if (!StringUtil.isEmpty(title)) {
            messageView.setText(title);
        }
        setTexts(title, "");
        
        // 设置控件大小的部分参数
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        
        Window dialogWindow = getWindow();
        View dialogDecor = dialogWindow.getDecorView();
        dialogDecor.setPadding(0, 0, 0, 0);
        
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the screen width, so 1080 pixels gives 864; the height follows the content.
        lp.width = (int) (screenWidth * 0.8);
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        
        // 设置窗口显示动画
        dialogWindow.setWindowAnimations(R.style.commonalityDialogWindowAnim);
        
        // 居中对齐
        dialogWindow.setGravity(Gravity.CENTER);
        
        // 设置黑暗度[0,1]
        lp.dimAmount = 0.5f;
        
        // The changes to lp take effect only when written back here.
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(contentView);
    }
    
    /**
     * 方法名 ： setTexts<br>
     * 描述 ： 设置对话框文字<br>
     * 
     * @param title
     * @param confirmTitle
     */
    public void setTexts(String title, String confirmTitle) {
        // Does nothing if called before the views exist; in this class the constructor creates
        // them before anything else.
        if (null != messageView && null != confirmButton) {
            // Values that StringUtil.isEmpty reports as empty are skipped, so the current text is
            // kept rather than cleared.
            if (!StringUtil.isEmpty(title)) {
                messageView.setText(title);
            }
            
            if (!StringUtil.isEmpty(confirmTitle)) {
                confirmButton.setText(confirmTitle);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the button's clicks arrive here, since it is the only view given this listener.
            case R.id.baccept:
                dismiss();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void dismiss() {
        // 防止已dismiss或activity已关闭
        if (isShowing() && null != context && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }
}

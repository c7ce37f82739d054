/*
 * Full-width dialog that shows one activity image as a square. Tapping the image opens WebActivity
 * on the stored link when there is one. Clicks on the image and the close button both dismiss.
 * show and dismiss ignore repeated calls, and only a real dismiss notifies the
 * DialogDismissListener.
 */
package com.velsaren.widget.homead;

import com.velsaren.qandroid.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.DialogDismissListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ActDialog extends Dialog
    implements android.view.View.OnClickListener
{

    /**
     * Views are found here, before onCreate, so setActData can run before the dialog is shown.
     */
    public ActDialog(Context context, DialogDismissListener dialogdismisslistener)
    {
        super(context, R.style.share_dialog);
        this.context = context;
        listener = dialogdismisslistener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_main_act, null);
        imageView = (ImageView)contentView.findViewById(R.id.img_act);
        imageView.setOnClickListener(this);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(contentView);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        Window window = getWindow();
        // Zero decor padding plus a MATCH_PARENT width let the window span the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        // Side equals the screen width in pixels, so a 1080 px wide screen gives a 1080 x 1080
        // image.
        layoutparams.width = displaymetrics.widthPixels;
        layoutparams.height = displaymetrics.widthPixels;
        imageView.setLayoutParams(layoutparams);
    }

    /**
     * imageUrl is the image to load and linkUrl the link a tap opens. An empty linkUrl makes a
     * tap only dismiss.
     */
    public final void setActData(String imageUrl, String linkUrl)
    {
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
        url = linkUrl;
    }

    public final void onClick(View view)
    {
        // Only img_act does extra work. Every click, including img_close and ids without a case,
        // reaches dismiss below.
        switch(view.getId())
        {
        default:
            break;

        case R.id.img_act:
            // With a null context or an empty link, the tap still dismisses but opens nothing.
            if(context != null && !StringUtil.isEmpty(url))
            {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
            break;
        }
        dismiss();
    }

    /**
     * Ignored while already showing or without a context.
     */
    public final void show()
    {
        if(context != null && !isShowing())
            super.show();
    }

    /**
     * The listener fires only when a showing dialog actually closes, so repeat calls do not notify
     * it again.
     */
    public final void dismiss()
    {
        if(context != null && isShowing())
        {
            super.dismiss();
            if(listener != null)
                listener.dialogDismiss();
        }
    }

    private Context context;
    private DialogDismissListener listener;
    private View contentView;
    private ImageView imageView;
    private String url;
}

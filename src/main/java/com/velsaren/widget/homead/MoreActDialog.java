/*
 * Dialog that lists activity entries under a banner image. The banner URL comes from the argument,
 * or from the config cache when that is empty. The list area's height grows with the entry count
 * within fixed bounds. Only the close button and the backdrop dismiss. Dismissing notifies the
 * DialogDismissListener before the dialog closes.
 */
package com.velsaren.widget.homead;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.HomeActResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.DialogDismissListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class MoreActDialog extends Dialog
    implements android.view.View.OnClickListener
{

    public MoreActDialog(Context context, List<HomeActResponse.HomeActEntity> list, String banner, DialogDismissListener dialogdismisslistener)
    {
        super(context, R.style.account_bind_dialog);
        this.context = context;
        // The same list reference is kept for HomeActItemClickListener and for the height
        // calculation below.
        entities = list;
        listener = dialogdismisslistener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_home_act, null);
        bannerUrl = banner;
        listView = (ListView)contentView.findViewById(R.id.listview);
        adapter = new HomeActAdapter(context);
        adapter.setItems(entities);
        listView.setAdapter(adapter);
        bannerView = (ImageView)contentView.findViewById(R.id.img_top);
        container = (RelativeLayout)contentView.findViewById(R.id.layout_content);
        if(!StringUtil.isEmpty(bannerUrl))
        {
            ImageLoader.getInstance().displayImage(bannerUrl, bannerView);
        } else
        {
            // If the cached value is empty too, the banner keeps whatever the layout gives it.
            bannerUrl = Config.getConfigCache(false, "home_adv_title");
            if(!StringUtil.isEmpty(bannerUrl))
                ImageLoader.getInstance().displayImage(bannerUrl, bannerView);
        }
        listView.setOnItemClickListener(new HomeActItemClickListener(this));
        findView(R.id.img_close).setOnClickListener(this);
        findView(R.id.rl_parent).setOnClickListener(this);
        bannerView.setOnClickListener(this);
        // Giving the banner and container click listeners makes them clickable, so their taps are
        // consumed by them and, per onClick, do not dismiss.
        findView(R.id.layout_content).setOnClickListener(this);
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)container.getLayoutParams();
        // Each row takes 86dp, clamped to 120 to 260dp. One entry gives 120dp, 2 give 172dp, and 4
        // (344dp) give 260dp. An empty list gives 120dp.
        int height = entities.size() * AndroidUtil.dp2px(context, 86F);
        int maxHeight = AndroidUtil.dp2px(context, 260F);
        int minHeight = AndroidUtil.dp2px(context, 120F);
        int capped = height;
        if(height > maxHeight)
            capped = maxHeight;
        height = capped;
        if(capped < minHeight)
            height = minHeight;
        layoutparams.height = height;
        // Side margins are 10dp, and the bottom margin is minus half the final height, for example
        // -86dp for a 172dp container.
        layoutparams.setMargins(AndroidUtil.dp2px(context, 10F), 0, AndroidUtil.dp2px(context, 10F), -height / 2);
        container.setLayoutParams(layoutparams);
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(contentView);
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        // Only the close button and the backdrop dismiss. Clicks on the banner and the container
        // return without dismissing.
        case R.id.img_close:
            break;

        case R.id.rl_parent:
            break;
        }
        dismiss();
    }

    private View findView(int id)
    {
        return contentView.findViewById(id);
    }

    /**
     * Only closes when showing and the owning Activity is not finishing, and context must be an
     * Activity for the cast. The listener is told before the dialog closes.
     */
    public final void dismiss()
    {
        if(isShowing() && context != null && !((Activity)context).isFinishing())
        {
            if(listener != null)
                listener.dialogDismiss();
            super.dismiss();
        }
    }

    /**
     * Package-private so HomeActItemClickListener can read them.
     */
    Context context;
    List<HomeActResponse.HomeActEntity> entities;
    private View contentView;
    private String bannerUrl;
    private ListView listView;
    private HomeActAdapter adapter;
    private ImageView bannerView;
    private RelativeLayout container;
    private DialogDismissListener listener;
}

/*
 * Header row that inflates layout_analysis_head and shows a title with an optional icon. setHeader
 * always sets the title text, but it sets the icon background only when iconRes is non-zero, so
 * passing 0 keeps the icon already shown.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;

public class AnalysisHeadView extends RelativeLayout {

    private TextView titleView;
    private ImageView iconView;

    public AnalysisHeadView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context){
        inflate(context,R.layout.layout_analysis_head,this);
        titleView=(TextView)findViewById(R.id.tv_head_title);
        iconView=(ImageView)findViewById(R.id.img_icon);
    }

    public void setHeader(int iconRes,String strTitle){
        titleView.setText(strTitle);
        if(iconRes!=0) {
            iconView.setBackgroundResource(iconRes);
        }
    }
}

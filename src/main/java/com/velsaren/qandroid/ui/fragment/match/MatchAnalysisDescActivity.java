/*
 * Shows a fixed help page: a title plus an HTML string resource rendered as styled text. initData
 * writes into views that initView looks up, so initView must run first. The title-bar back button
 * and the hardware back key both leave through finishCurrent.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.res.AppResource;

public class MatchAnalysisDescActivity extends BaseActivity implements View.OnClickListener
{
    private ImageButton backButton;
    private TextView titleView;
    private TextView descView;

    public Integer getLayout()
    {
        return R.layout.activity_match_analysis_desc;
    }

    public void initData()
    {
        this.titleView.setText("数据说明");

        // The string resource is looked up by name through AppResource, and Html.fromHtml turns
        // its markup into styled text before it is set.
        this.descView.setText(Html.fromHtml(AppResource.getString(this.mContent, "forecast_detail_desc")));
    }

    public void initView()
    {
        this.backButton = ((ImageButton)findViewById(R.id.titlebar_btn_back));
        this.titleView = ((TextView)findViewById(R.id.titlebar_tv_title));

        this.backButton.setOnClickListener(this);
        this.backButton.setClickable(true);
        this.descView = ((TextView)findViewById(R.id.analysis_desc_text));
    }

    public void onClick(View v)
    {
        if (v.getId() == R.id.titlebar_btn_back)
            finishCurrent();
    }

    @Override
    public void onSuccess(HttpAction callbackType, JSON rsData) {

    }

    /**
     * Only the back key is consumed and returns true. Any other key returns false without calling
     * the superclass handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finishCurrent();
                handled = true;
        }

        return handled;
    }
}

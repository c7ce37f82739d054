/*
 * Shows a full-width popup for filtering recommendations by league and by free or paid status. The
 * constructor inflates the layout and applies window settings. It then wires the views and starts
 * an asynchronous league request, whose response fills the grid adapter and applies its default
 * selection. Three checked texts choose a selection mode on the adapter, and two checkboxes
 * together set isFree. The done button hands isFree and the adapter's selected ids to the
 * listener, then dismisses. dismiss is overridden so each call also notifies the listener through
 * popViewDismiss.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.ui.fragment.recommend.LeagueFilterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendFilterPopView extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View contentView;
     private LayoutInflater inflater;
    /**
     * Selection-mode toggles. initChecked clears all three before one is set, so at most one shows
     * checked.
     */
    private CheckedTextView checkJC, checkAll, checkInvert;
    private GridView gridView;
    OnButtonClickListener itemListener;
    LeagueFilterAdapter myAdapter;
    CheckBox radioFree, radioNotFree;
    /**
     * Free filter passed to onItemClick. It holds 0 until either checkbox changes, then 1, 0 or -1
     * as the checked-change listener computes.
     */
    int isFree;
    /**
     * Value given to setHeight. setPopHeight replaces it and reapplies every window setting.
     */
    private int parentHeight;


    /**
     * Host callbacks: popViewDismiss on every dismiss, and onItemClick when done is pressed, with
     * the free state and the adapter's selected league ids.
     */
    public interface OnButtonClickListener {
        abstract void popViewDismiss();

        abstract void onItemClick(int freeState, String leagueIds);
    }
    public RecommendFilterPopView(Context context, OnButtonClickListener listener,int height) {
        this.mContext = context;
        this.parentHeight = height;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated before initPopView and initView, since both read contentView.
        contentView = inflater.inflate(R.layout.popview_recommend_filter, null);
        itemListener = listener;
        initPopView();
        initView();
        // Runs after initView, so myAdapter exists by the time the response arrives.
        loadLeaguesData();
    }

    private void initView() {
        // 1 = free only, 0 = paid only, -1 = both or neither
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // One listener serves both boxes and ignores its arguments, re-reading both boxes
                // on every change, so only their combined state matters.
                if (radioFree.isChecked() && !radioNotFree.isChecked()) {
                    isFree = 1;
                } else if (radioNotFree.isChecked() && !radioFree.isChecked()) {
                    isFree = 0;
                } else {
                    isFree = -1;
                }
            }
        };
        radioFree = (CheckBox) contentView.findViewById(R.id.radio_free);
        radioNotFree = (CheckBox) contentView.findViewById(R.id.radio_not_free);
        // onClick does nothing for these two ids beyond tracing; the checked-change listener sets
        // isFree.
        radioFree.setOnClickListener(this);
        radioNotFree.setOnClickListener(this);
        radioFree.setOnCheckedChangeListener(checkedChangeListener);
        radioNotFree.setOnCheckedChangeListener(checkedChangeListener);


        checkJC = (CheckedTextView) contentView.findViewById(R.id.recommend_pop_id_jc);
        checkAll = (CheckedTextView) contentView.findViewById(R.id.recommend_pop_id_all);
        checkInvert = (CheckedTextView) contentView.findViewById(R.id.recommend_pop_id_invert);

        // The default mode starts checked, matching the adapter's selectDefault once leagues load.
        checkJC.setChecked(true);

        checkJC.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        checkInvert.setOnClickListener(this);

        gridView = (GridView) contentView.findViewById(R.id.recommend_pop_gridview);
        myAdapter = new LeagueFilterAdapter(mContext);
        // An empty list lets the grid be attached before the request returns.
        myAdapter.setData(new ArrayList<>());
        gridView.setAdapter(myAdapter);
        contentView.findViewById(R.id.recommed_pop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (itemListener != null) {
                    // isFree and the selected ids are read at the moment done is pressed.
                    itemListener.onItemClick(isFree, myAdapter.getSelectedIds());
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void loadLeaguesData() {
        HashMap<String, String> param = new HashMap<String, String>();
        // A request with no parameters. onError is empty, so a failure leaves the grid empty or as
        // it was.
        OkHttpClientManager.getAsyn("/app-web/api/recom/qry_newrecom_leagues", param, new OkHttpClientManager.ResultCallback<LeagueListResponse>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(LeagueListResponse response) {
                // Nothing changes unless the response, its league wrapper and its data list are
                // all non-null.
                if (response != null && response.qry_newrecom_leagues != null
                        && response.qry_newrecom_leagues.data != null) {
                    myAdapter.setData(response.qry_newrecom_leagues.data);
                    // Applies the default selection to the fresh data, matching checkJC being
                    // checked at start.
                    myAdapter.selectDefault();
                    myAdapter.notifyDataSetChanged();
                }
            }
        }, LeagueListResponse.class);
    }

    private void initPopView() {
        this.setContentView(contentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(parentHeight);

        // Focusable and outside-touchable, so a touch outside the popup can close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.bg)));
    }


    /**
     * Reapplies all window settings, not just the height.
     */
    public void setPopHeight(int height){
        this.parentHeight = height;
        initPopView();
    }

    public int getPopHeight(){
        return parentHeight;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The dialog id dismisses. Each mode case clears all toggles, checks its own and applies
        // the matching adapter selection. The checkbox cases do nothing here.
        switch (v.getId()) {
            case R.id.recommend_dialog_id:
                RecommendFilterPopView.this.dismiss();
                break;
            case R.id.recommend_pop_id_jc:
                initChecked();
                checkJC.setChecked(true);
                myAdapter.selectDefault();
                break;
            case R.id.recommend_pop_id_all:
                initChecked();
                checkAll.setChecked(true);
                myAdapter.selectAll();
                break;
            case R.id.recommend_pop_id_invert:
                initChecked();
                checkInvert.setChecked(true);
                myAdapter.selectInvert();
                break;
            case R.id.radio_free:
                break;
            case R.id.radio_not_free:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initChecked() {
        checkJC.setChecked(false);
        checkAll.setChecked(false);
        checkInvert.setChecked(false);
    }

    @Override
    public void dismiss() {
        // The listener is told before the window actually closes.
        if (itemListener != null) {
            itemListener.popViewDismiss();
        }
        super.dismiss();
    }
}

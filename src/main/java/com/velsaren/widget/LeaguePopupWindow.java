/*
 * Shows a full-width filter popup with two checkboxes, three selection tabs and a grid of leagues,
 * and reports the chosen filter and leagues to an OnSelectListener. The constructor inflates the
 * layout, configures the window, wires the checkboxes, tabs and confirm button, and requests the
 * league list; LeagueListCallback later fills the grid. CheckChangeListener keeps filterType in
 * step with the checkboxes, and ConfirmClickListener hands filterType and the selected league ids
 * to the listener. Every dismiss also notifies the listener through onDismiss, and several fields
 * are package-private so these helper classes can reach them.
 */
package com.velsaren.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.ui.fragment.recommend.LeagueListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联赛筛选
 * 
 */
public final class LeaguePopupWindow extends PopupWindow implements View.OnClickListener {
    
    CheckBox firstCheckBox;
    
    CheckBox secondCheckBox;
    
    /**
     * Set by CheckChangeListener to 1, 0 or -1. It stays 0, the int default, until a checkbox
     * changes, even if the layout starts a box checked, because the listener is attached after
     * inflation.
     */
    int filterType;
    
    private GridView leagueGrid;
    
    /**
     * Shared with LeagueListCallback, which replaces its items, and with ConfirmClickListener,
     * which reads the selection.
     */
    LeagueListAdapter leagueAdapter;
    
    ChoicePopupWindow.OnSelectListener listener;
    
    private Context context;
    
    private CheckedTextView tabAll;
    
    private CheckedTextView tabSecond;
    
    private CheckedTextView tabThird;
    
    /**
     * Height in pixels, passed to setHeight each time initPopup runs.
     */
    private int popupHeight;
    
    private LayoutInflater inflater;
    
    private View contentView;
    
    public LeaguePopupWindow(Context context, ChoicePopupWindow.OnSelectListener listener, int height) {
        super();
        
        this.context = context;
        this.popupHeight = height;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before initPopup, because initPopup installs this view as the popup content.
        contentView = inflater.inflate(R.layout.pop_recommend_filter, null);
        this.listener = listener;
        
        // 初始化浮动层
        initPopup();
        
        OnCheckedChangeListener changeListener = new CheckChangeListener(this);
        // 业务回调监听
        firstCheckBox = (CheckBox) contentView.findViewById(R.id.cb_first);
        secondCheckBox = (CheckBox) contentView.findViewById(R.id.cb_second);
        // Checkbox clicks also reach onClick but fall to its default case; the filter effect comes
        // from the checked-change listener.
        firstCheckBox.setOnClickListener(this);
        secondCheckBox.setOnClickListener(this);
        firstCheckBox.setOnCheckedChangeListener(changeListener);
        secondCheckBox.setOnCheckedChangeListener(changeListener);
        
        tabAll = (CheckedTextView) contentView.findViewById(R.id.tab_all);
        tabSecond = (CheckedTextView) contentView.findViewById(R.id.tab_second);
        tabThird = (CheckedTextView) contentView.findViewById(R.id.tab_third);
        // The first tab starts checked, matching the default selection that LeagueListCallback
        // applies once the leagues arrive.
        tabAll.setChecked(true);
        
        tabAll.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        
        leagueGrid = (GridView) contentView.findViewById(R.id.league_grid);
        leagueAdapter = new LeagueListAdapter(context);
        // An empty list lets the grid be attached at once, before the league request returns.
        leagueAdapter.setItems(new ArrayList<>());
        leagueGrid.setAdapter(leagueAdapter);
        
        // 获取联赛信息
        OkHttpClientManager.getAsyn("/app-web/api/recom/qry_newrecom_leagues", new HashMap<String, Object>(),
                new LeagueListCallback(this), LeagueListResponse.class);
        
        // 确定
        contentView.findViewById(R.id.bfilter).setOnClickListener(new ConfirmClickListener(this));
    }
    
    /**
     * Can run again through setPopupHeight; update() applies the new size and flags to a popup
     * that is already showing.
     */
    private void initPopup() {
        setContentView(contentView);
        
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        
        // 响应返回事件，点击PopupWindow以外时自动消失
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        setBackgroundDrawable(dw);
    }
    
    /**
     * 设置弹出框高度
     * 
     * @param height
     */
    public final void setPopupHeight(int height) {
        this.popupHeight = height;
        initPopup();
    }
    
    public final int getPopupHeight() {
        return popupHeight;
    }
    
    @Override
    public final void onClick(View v) {
        // The ban_window id closes the popup; any other id goes to the tab switch.
        if (v.getId() == R.id.ban_window) {
            dismiss();
        } else {
            switch (v.getId()) {
                case R.id.tab_all:
                    // Each tab case first clears all three tabs, so only one stays checked.
                    resetTabs();
                    tabAll.setChecked(true);
                    // 默认竞彩赛事
                    leagueAdapter.selectJcLeagues();
                    break;
                case R.id.tab_second:
                    resetTabs();
                    tabSecond.setChecked(true);
                    leagueAdapter.selectAll();
                    break;
                case R.id.tab_third:
                    resetTabs();
                    tabThird.setChecked(true);
                    // The first tab runs selectJcLeagues, the second selectAll and the third
                    // toggleAll; clicking a checked tab again repeats its action.
                    leagueAdapter.toggleAll();
                    break;
                default:
                    break;
            }
        }
    }
    
    private void resetTabs() {
        tabAll.setChecked(false);
        tabSecond.setChecked(false);
        tabThird.setChecked(false);
    }
    
    @Override
    public final void dismiss() {
        // Outside touches and the back key close a PopupWindow through dismiss(), so the listener
        // gets onDismiss for those as well as for confirm and ban_window.
        if (null != listener) {
            listener.onDismiss();
        }
        super.dismiss();
    }
}

/*
 * Bottom-anchored dialog listing history records in a ListView. Each row shows start and end time,
 * match count, hit count and rate. setHistoryData attaches the adapter to the list view, so it
 * must follow onCreate; it keeps the caller's list by reference. The confirm view notifies
 * OnHistoryCListener with a fixed value of 1 when records exist and then closes. Taps on the inner
 * panel are ignored, and the other registered views close the dialog.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.RecommendHistoryResponse;
import com.velsaren.qandroid.util.date.DateUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:记录查看new
 **/
public class MatchHistoryNewListDialog extends Dialog implements View.OnClickListener {
    private TextView tv_sure;
    private TextView tv_noData;
    private ImageView iv_cancle;
    private ListView list_history;
    private View lyChangeHistory;
    private View lyChangeHistoryChild;

    private OnHistoryCListener onHistoryCListener;

    /**
     * 数据
     */
    private List<RecommendHistoryResponse.HistoryData> arrHistorys = new ArrayList<>();
    private Context context;
    /**
     * A single adapter reads arrHistorys on every call, so replacing that field and notifying is
     * enough to refresh the rows.
     */
    private MyAdapter adapter = new MyAdapter();

    /**
     * Uses the default dialog theme; the window is shaped later in setDialogSty.
     */
    public MatchHistoryNewListDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compile_nickname_act);
        list_history = (ListView) findViewById(R.id.list_history);
        lyChangeHistory = findViewById(R.id.lyChangeHistory);
        lyChangeHistoryChild = findViewById(R.id.lyChangeHistoryChild);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_noData = (TextView) findViewById(R.id.tv_noData);
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        lyChangeHistory.setOnClickListener(this);
        lyChangeHistoryChild.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        iv_cancle.setOnClickListener(this);
        setDialogSty();
    }

    public void setHistoryData(List<RecommendHistoryResponse.HistoryData> arrHistory) {
        // A null argument leaves the previous list in place. The list is kept by reference, so the
        // caller's later changes appear after the next notifyDataSetChanged.
        if (arrHistory != null) {
            this.arrHistorys = arrHistory;
            list_history.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only reveals the empty-state label; the list itself is untouched.
     */
    public void setNoData() {
        tv_noData.setVisibility(View.VISIBLE);
    }

    /**
     * Full width, bottom gravity and no decor padding; the height is left to the layout.
     */
    private void setDialogSty() {
        //屏幕高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        Window dialogWindow = getWindow();
        View decorView = dialogWindow.getDecorView();
        // 清除Window的Decor Padding，使对话框有铺满屏幕的感觉
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽高可设置具体大小
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setWindowAnimations(R.style.push_dialog);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == tv_sure) {
            // The listener is called only when records exist, and it always gets 1 rather than a
            // row position, since this list has no selection.
            if (arrHistorys == null || arrHistorys.size() == 0) {

            } else {
                onHistoryCListener.onClick(1);
            }
            dismiss();
        } else if (v == lyChangeHistoryChild) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            dismiss();
        }
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setHistoryListener(OnHistoryCListener onChooseCListener) {
        this.onHistoryCListener = onChooseCListener;
    }

    public interface OnHistoryCListener {
        public void onClick(int position);
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrHistorys.size();
        }

        @Override
        public Object getItem(int position) {
            return arrHistorys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //1、确定填充视图
        //2、找到布局中的控件
        //3、 给控件设置相应的数据
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Holder pattern: a new row inflates its layout and looks up the five text views once,
            // then stores them in the tag; a recycled row takes them back from the tag.
            ViewHolder acFullnameViewHolder;
            if (convertView == null) {
                acFullnameViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.compile_signature_act, parent, false);
                //利用ViewHolder缓存优化getView方法
                acFullnameViewHolder.start_time = (TextView) convertView.findViewById(R.id.start_time);
                acFullnameViewHolder.end_time = (TextView) convertView.findViewById(R.id.end_time);
                acFullnameViewHolder.match_num = (TextView) convertView.findViewById(R.id.match_num);
                acFullnameViewHolder.hit_num = (TextView) convertView.findViewById(R.id.hit_num);
                acFullnameViewHolder.srv_rate = (TextView) convertView.findViewById(R.id.srv_rate);

                convertView.setTag(acFullnameViewHolder);

            } else {

                acFullnameViewHolder = (ViewHolder) convertView.getTag();

            }
            // Both times are formatted through DateUtil.getDatetime1; counts and rate become text
            // by concatenation with "".
            acFullnameViewHolder.start_time.setText(DateUtil.getDatetime1(arrHistorys.get(position).start_time));
            acFullnameViewHolder.end_time.setText(DateUtil.getDatetime1(arrHistorys.get(position).end_time));
            acFullnameViewHolder.match_num.setText(arrHistorys.get(position).match_num + "");
            acFullnameViewHolder.hit_num.setText(arrHistorys.get(position).hit_num + "");
            acFullnameViewHolder.srv_rate.setText(arrHistorys.get(position).srv_rate + "");
            return convertView;
        }

        class ViewHolder {
            public TextView start_time, end_time, match_num, hit_num, srv_rate;
        }
    }
}

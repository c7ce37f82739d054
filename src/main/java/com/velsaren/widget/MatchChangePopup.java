/*
 * Shows live match updates in a dialog whose height follows the number of rows it holds. Items
 * flow from the queue into MyAdapter.listMsg through setList on the UI thread. Each moved item
 * also triggers a MyNotification.getStatus call and schedules its own removal through a MyHandler.
 * MyThread keeps calling setList while the dialog shows, and dismiss stops it. Every adapter
 * refresh resets the window height to 65 dp per visible row, with at most three rows visible.
 */
package com.velsaren.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.MyNotification;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored dialog listing pushed match updates. show(MatchData) queues items. While the dialog
 * shows, a polling thread asks the UI thread every 200 ms to move queued items into the list. Each
 * moved item is removed 4000 ms later, and the dialog dismisses itself once the list is empty.
 */
@SuppressLint("HandlerLeak")
public class MatchChangePopup extends Dialog {
    private Context mContext;
    /**
     * Inflated once in the constructor and set as content in onCreate, so the list and adapter
     * exist before the dialog is first shown.
     */
    private View view;
    private ListView listView;
    MyAdapter adapter;
    /**
     * Holds messages not yet moved into the list. ArrayDeque rejects null elements, so show(MatchData)
     * drops null before adding. It is not synchronized and is polled on the thread that built the
     * dialog, so show(MatchData) belongs on that same thread.
     */
    @SuppressLint("NewApi")
    private ArrayDeque<MatchData>  queue = new ArrayDeque<MatchData> ();

    public MatchChangePopup(Context context) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_push_play_change, null);
        initView();

    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.push_list);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setHeight();
    }

    @SuppressLint("NewApi")
    public void show(MatchData msg) {
        // Null is ignored. Otherwise the dialog is shown first, which starts MyThread if needed,
        // and the item is queued for its next tick.
        if (msg == null) {
            return;
        }
        new MatchData();
        if (!isShowing()) {
            this.show();
        }
        queue.add(msg);
    }

    /**
     * Binds one MatchData to a main-looper Handler. The single message sent from setList schedules
     * the removal of that item alone.
     */
    class MyHandler{
        MatchData mData  ;
        public MyHandler(MatchData data){
            mData = data;
        }

        public Handler handler  = new Handler(mContext.getMainLooper()) {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // remove the item from the list after it has been shown for a while
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (adapter != null) {
                            adapter.removeList(mData);
                            // Dismisses once the last row is removed, which also stops MyThread.
                            if(adapter.listMsg.size()==0){
                                dismiss();
                            }
                        }

                    }
                }, 4000);
            };
        } ;
    }
    /**
     * Set by show and cleared by dismiss.
     */
    private MyThread myThread;
    @Override
    public void show() {
        super.show();

        // The guard keeps a single polling thread per showing period, because show(MatchData)
        // calls show whenever the dialog is hidden.
        if (myThread == null) {
            myThread = new MyThread();
            myThread.start();
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so isShowing is already false when the interrupted thread
        // rechecks its loop.
        super.dismiss();
        if (myThread != null) {
            myThread.interrupt();
            myThread = null;
        }
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            // The loop ends once the dialog stops showing. An interrupt during sleep is caught and
            // the condition is checked again.
            while (isShowing()) {
                uiHandler.sendEmptyMessage(0);
                try {
                    sleep(200);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Built on the constructing thread's looper. Each empty message moves queued items into the
     * list.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.setList();
        }
    };
    /**
     * Called from onCreate. Width is the screen width minus 60 dp, height is 55 dp per visible row
     * (two rows give 110 dp), and the window sits 60 dp above the bottom edge.
     */
    private void setHeight() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth() - AndroidUtil.dp2px(mContext, 60);
        if(adapter!=null){
            lp.height = AndroidUtil.dp2px(mContext, adapter.getCount()*55);
        }else{
            lp.height = AndroidUtil.dp2px(mContext, 1*55);
        }
        lp.y = AndroidUtil.dp2px(mContext, 60);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }
    /**
     * Holds the moved items. setList fills listMsg up to four entries, but only three are drawn.
     */
    class MyAdapter extends BaseAdapter {
        List<MatchData> listMsg = new ArrayList<MatchData>();

        @SuppressLint("NewApi")
        public void setList() {
            // Fills up to four entries: with 1 listed and 5 queued it takes 3, leaving 2 for later
            // ticks.
            for(int i = listMsg.size();i < 4;i ++){
                if(queue.size() > 0){
                    MatchData data =  queue.poll();
                    listMsg.add(data);
                    // Each moved item calls getStatus with its negated red-card flag and starts
                    // its own removal timer.
                    MyNotification.getInstance(mContext).getStatus(!data.isRedCard,mContext);
                    MyHandler h = new MyHandler(data);
                    h.handler.sendEmptyMessage(0);
                }
            }
            // The overridden refresh below also resizes the window.
            this.notifyDataSetChanged();
        }

        public void removeList(MatchData data ){
            // Removes the first element equal to data and refreshes, which resizes the window.
            this.listMsg.remove(data);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Caps rows at three: with four entries, the fourth stays hidden until an earlier one
            // is removed.
            return listMsg.size() <= 3 ? listMsg.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            return listMsg.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is offered; otherwise the tagged
            // ViewHolder is reused.
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(
                        R.layout.item_match_detail_main, null);
                holder = new ViewHolder();
                holder.initView(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            MatchData md = (MatchData) getItem(position);
            holder.setViewValue(md);

            return v;
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            Window dialogWindow = MatchChangePopup .this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if(adapter!=null){
                // 65 dp per visible row, so three rows give 195 dp. This replaces the 55 dp sizing
                // set in setHeight.
                lp.height = AndroidUtil.dp2px(mContext, adapter.getCount()*65);
            }else{
                lp.height = AndroidUtil.dp2px(mContext, 1*65);
            }
            dialogWindow.setAttributes(lp);
        }
    }

    class ViewHolder {
        TextView tv_league_name, tv_home_team, tv_guest_team, tv_home_score,
                tv_guest_score;
        TextView homeRedCard, guestRedCard;

        private void initView(View v) {
            tv_league_name = (TextView) v.findViewById(R.id.group);
            tv_home_team = (TextView) v.findViewById(R.id.left);
            tv_guest_team = (TextView) v.findViewById(R.id.right);
            homeRedCard = (TextView) v.findViewById(R.id.hrc);
            guestRedCard = (TextView) v.findViewById(R.id.grc);
            tv_home_score = (TextView) v.findViewById(R.id.home);
            tv_guest_score = (TextView) v.findViewById(R.id.guest);
        }

        private void setViewValue(MatchData md) {
            long time = md.running_time;
            // time/60 is whole-number division before the 0.5 is added and truncated, so 125 gives
            // 2.
            int minu = (int) (time / 60 + 0.5);
            tv_league_name.setText(md.league_name + "(" + minu + "')");
            tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_guest_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_home_score
                    .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_guest_score.setTypeface(Typeface
                    .defaultFromStyle(Typeface.BOLD));

            tv_home_team.setText(md.home_team_name);
            tv_guest_team.setText(md.guest_team_name);
            String homeScore = md.home_team_score;
            String guestScore = md.guest_team_score;
            tv_home_score.setText(homeScore);
            tv_guest_score.setText(guestScore);
            // On a red card both scores turn red, and the marker shows on the home side when flag
            // is h, otherwise on the guest side.
            if (md.isRedCard) {
                tv_home_score.setTextColor(mContext.getResources().getColor(R.color.red));
                tv_guest_score.setTextColor(mContext.getResources().getColor(R.color.red));
                if ("h".equalsIgnoreCase(md.flag)) {
                    homeRedCard.setVisibility(View.VISIBLE);
                    guestRedCard.setVisibility(View.GONE);
                } else {
                    homeRedCard.setVisibility(View.GONE);
                    guestRedCard.setVisibility(View.VISIBLE);
                }
            } else {
                homeRedCard.setVisibility(View.GONE);
                guestRedCard.setVisibility(View.GONE);
                // Without a red card, the flag picks the score colours. Empty or g makes home red
                // and guest gray, and h does the reverse. Any other value keeps the colours from
                // the recycled row.
                if (StringUtil.isEmpty(md.flag)) {
                    tv_home_score.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv_guest_score.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else if ("h".equalsIgnoreCase(md.flag)) {
                    tv_home_score.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tv_guest_score.setTextColor(mContext.getResources().getColor(R.color.red));
                } else if ("g".equalsIgnoreCase(md.flag)) {
                    tv_home_score.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv_guest_score.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
            }
        }
    }
}

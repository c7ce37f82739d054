/*
 * List adapter for match rows that can insert one advert row at position 4 and that redraws
 * running matches as their clocks tick. setMatches replaces the rows, stamps lastRefreshTime,
 * zeroes timerOffset and schedules MatchTimerTask on the adapter's Handler with a 10-second delay.
 * The task reads items, lastRefreshTime and timerOffset and reschedules itself until cancelRefresh
 * removes it. getCount, getView and onItemClick share one mapping in which rows after the advert
 * shift back one item.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ImageView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class MatchListAdapter extends BaseListAdapter<MatchData> implements AdapterView.OnItemClickListener {
    /**
     * Measured width of one CJK character at size 16; 45 is used when the measurement yields 0.
     */
    private int charWidth;
    private Handler handler;
    private boolean timerEnabled;
    /**
     * Seconds after lastRefreshTime at which MatchTimerTask last redrew; setMatches resets it to
     * 0.
     */
    public long timerOffset;
    /**
     * Time in milliseconds of the last setMatches call with a non-null list; replaceMatches leaves
     * it unchanged.
     */
    public long lastRefreshTime = 0;
    private int displayMode = 0;
    private Runnable refreshTask = new MatchTimerTask(this);
    private String filterText = "";

    public MatchListAdapter(Context context, List<MatchData> matches, boolean enableTimer) {
        super(context);
        this.charWidth = AndroidUtil.getTextWidth(context, "我", 16);
        if (this.charWidth == 0) {
            this.charWidth = 45;
        }
        // The handler and timerEnabled must be set before setMatches, because setMatches calls
        // scheduleRefresh, which posts on this handler.
        this.handler = new Handler();
        this.timerEnabled = true;
        setMatches(matches);
    }

    public final void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * A null list leaves the rows, the time stamp and the timer as they were.
     */
    public final void setMatches(List<MatchData> matches) {
        if (matches != null) {
            this.items.clear();
            this.items.addAll(matches);
            this.lastRefreshTime = System.currentTimeMillis();
            this.timerOffset = 0L;
            if (this.timerEnabled) {
                scheduleRefresh();
            }
        }
    }

    public final void setFilterText(String filter) {
        this.filterText = filter;
    }

    /**
     * Swaps the rows without touching lastRefreshTime, timerOffset or the schedule, so minute
     * ticks keep counting from the last setMatches.
     */
    public final void replaceMatches(List<MatchData> matches) {
        if (matches != null) {
            this.items.clear();
            this.items.addAll(matches);
        }
    }

    public final void scheduleRefresh() {
        // Removing the task first keeps at most one refreshTask pending, so repeated calls restart
        // the 10-second wait instead of stacking runs.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.postDelayed(this.refreshTask, 10000L);
    }

    public final void cancelRefresh() {
        if (this.handler != null && this.refreshTask != null) {
            this.handler.removeCallbacks(this.refreshTask);
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // An advert row is added only when there are more than four matches and at least one
        // advert: 10 matches with adverts give 11 rows, while 4 matches give 4.
        if (this.items.size() <= 4 || AppConstant.adverts == null || AppConstant.adverts.size() <= 0) {
            return this.items.size();
        }
        return this.items.size() + 1;
    }

    @Override // android.widget.BaseAdapter
    public final int getViewTypeCount() {
        return 2;
    }

    @Override // android.widget.BaseAdapter
    public final int getItemViewType(int position) {
        // Position 4 is the advert slot; getCount adds that slot only beyond four items, so with
        // four or fewer items no position 4 exists.
        if (position == 4 && AppConstant.adverts != null && AppConstant.adverts.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        MatchRowHolder holder;
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.match_list_item4, null);
                    // A new holder takes displayMode and timerOffset as they are at this moment; a
                    // recycled view keeps the holder, and the values, it was made with.
                    holder = new MatchRowHolder(this.context, this.displayMode, this.timerOffset);
                    holder.bindViews(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (MatchRowHolder) convertView.getTag();
                }
                // Rows after the advert map back one item: with 10 matches and an advert, row 7
                // shows items[6].
                if (position > 4 && getCount() > this.items.size()) {
                    position--;
                }
                holder.setPageType(this.filterText);
                holder.bindMatch(this.items, position, this.lastRefreshTime);
                break;
            case 1:
                // The advert view is inflated anew on each call, 60 dp high, and shows the first
                // advert's picture.
                convertView = this.inflater.inflate(R.layout.list_ad_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(this.context, 60.0f)));
                ImageLoader.getInstance().displayImage(AppConstant.adverts.get(0).adv_pic, (ImageView) convertView.findViewById(R.id.ad_img));
                break;
        }
        return convertView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Click positions run ahead of adapter rows by the list's header rows.
        int row = position - ((ListView) parent).getHeaderViewsCount();
        // With one header view, click position 6 gives row 5, which lies past the advert and so
        // becomes items[4]; row 4 opens the advert's page instead.
        if (row >= 0 && row < getCount()) {
            if (getCount() > this.items.size()) {
                if (row == 4) {
                    intent = new Intent(this.context, WebActivity.class);
                    intent.putExtra("url", AppConstant.adverts.get(0).adv_url);
                    this.context.startActivity(intent);
                    return;
                } else if (row > 4) {
                    row--;
                }
            }
            intent = new Intent(this.context, MatchDetailFragmentActivity.class);
            intent.putExtra("match_id", this.items.get(row).match_id);
            intent.putExtra("status_cd", this.items.get(row).status_cd);
            this.context.startActivity(intent);
        }
    }
}

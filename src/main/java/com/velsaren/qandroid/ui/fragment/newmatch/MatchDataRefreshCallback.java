/*
 * Reacts to NewMatchOnGoingFragment list loads for NewMatchFragment. A load that carries a
 * match_date schedules the fragment's next refresh. A failed load instead makes the not-started
 * and ending pages show today's date.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.text.format.Time;

import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

final class MatchDataRefreshCallback implements NewMatchOnGoingFragment.MatchListListener {
    private NewMatchFragment fragment;

    MatchDataRefreshCallback(NewMatchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Responses with no match_date are ignored, so fragment.scheduleRefresh is not called.
     */
    @Override
    public final void onLoaded(MatchListResponse response) {
        if (response == null || response.qry_matchs == null || response.qry_matchs.match_date == null) {
            return;
        }
        Log.i( "NewMatch", "NewMatchFragment -- onSuccess" );
        fragment.scheduleRefresh();
    }

    @Override
    public final void onError() {
        // Time.month is zero-based and neither part is zero-padded. For example, 5 March gives
        // "2024-3-5". Both pickers are compared against and reset to this same string.
        Time time = new Time("GMT+8");
        time.setToNow();// 取得系统时间。
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        // Each picker is reset when its stored date is empty, its shown text has fewer than two
        // characters, or its stored date is not today. Otherwise setCurrentDate or setDate is not
        // called and the picker is left as it is.
        if (StringUtil.isEmpty(this.fragment.notStartFragment.currentDate) || this.fragment.notStartFragment.dateText.getText().toString().length() < 2 ||
                !this.fragment.notStartFragment.currentDate.equalsIgnoreCase(year + "-" + month + "-" + day)) {
            this.fragment.notStartFragment.setCurrentDate(year + "-" + month + "-" + day);
        }
        if (StringUtil.isEmpty(this.fragment.endingFragment.date) || this.fragment.endingFragment.dateText.getText().toString().length() < 2 ||
                !this.fragment.endingFragment.date.equalsIgnoreCase(year + "-" + month + "-" + day)) {
            this.fragment.endingFragment.setDate(year + "-" + month + "-" + day);
        }
    }
}

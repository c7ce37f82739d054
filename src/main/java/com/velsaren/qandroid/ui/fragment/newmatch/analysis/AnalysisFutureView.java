/*
 * Shows a team's upcoming matches as a list with alternating row colors, marking that team's name
 * in orange. setMatches copies the given list into matchList and builds a new adapter whose
 * dataList is that copy. getView reuses rows through MatchItemHolder and binds each MatchData to
 * them. teamId is never null, so the id comparisons can use equals on it safely.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class AnalysisFutureView extends LinearLayout {

    private MyListView listView;
    private FutureMatchAdapter adapter;
    private List<MatchData>  matchList;
    private Context context;
    /**
     * Compared with each match's home and guest ids. A null argument is stored as "".
     */
    private String teamId;

    public AnalysisFutureView(Context context,String teamId) {
        super(context);
        this.context=context;
        this.teamId=teamId;
        if(this.teamId==null){
            this.teamId="";
        }
        inflate(context, R.layout.layout_analysis_future,this);
        initViews();
    }

    private void initViews(){
        listView =(MyListView)findViewById(R.id.listview);
        listView.setFocusable(false);
    }


    public void setMatches(List<MatchData> listData){

        // Copies the caller's list, so later changes to listData are not shown. listData must not
        // be null, and each call replaces the adapter.
        this.matchList=new ArrayList<>();
        matchList.addAll(listData);

        // The adapter has to be created after matchList is set, because its constructor reads that
        // field.
        adapter = new FutureMatchAdapter(context);
        listView.setAdapter(adapter);
    }


    class FutureMatchAdapter  extends BaseListAdapter<MatchData> {

        public FutureMatchAdapter(Context context) {
            super(context);
            this.dataList=matchList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MatchItemHolder itemHolder;
            // A new row is inflated only when there is no recycled view. A recycled view carries
            // its holder in its tag.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.adapter_future_match,null);
                itemHolder=new MatchItemHolder();
                itemHolder.bindViews(convertView);
                convertView.setTag(itemHolder);
            }else {
                itemHolder=(MatchItemHolder)convertView.getTag();
            }
            // Even positions get a white background and odd positions get gray.
            if(position%2==0){
                convertView.setBackgroundResource(R.color.white);
            }else {
                convertView.setBackgroundResource(R.color.gray_f5f5f5);
            }
            itemHolder.bindData(matchList.get(position));
            return convertView;
        }
    }

    class MatchItemHolder {
        //联赛名称
        TextView leagueName;
        //比赛时间
        TextView matchTime;
        //主队
        TextView homeName;
        //客队
        TextView guestName;
        //离比赛时间间隔
        TextView interval;

        public void bindViews(View view){
            leagueName =(TextView) view.findViewById(R.id.tv_league_name);
            matchTime =(TextView) view.findViewById(R.id.tv_time);
            homeName = (TextView) view.findViewById(R.id.tv_home_name);
            guestName = (TextView) view.findViewById(R.id.tv_guest_name);
            interval = (TextView) view.findViewById(R.id.tv_interval);

        }

        public void bindData(MatchData matchData) {

            if(matchData!=null){
                leagueName.setText(matchData.league_name);

                // A time longer than 11 characters shows only indices 2 to 10, e.g. a 16-character
                // value shows 9 characters. Shorter or empty values are shown whole.
                if(!StringUtil.isEmpty(matchData.match_time)&&matchData.match_time.length()>11){
                    matchTime.setText(matchData.match_time.substring(2,11));
                }else {
                    matchTime.setText(matchData.match_time);
                }
                // Both names are reset to gray first, because a recycled row may still be orange
                // from an earlier match.
                homeName.setTextColor(context.getResources().getColor(R.color.gray_636363));
                guestName.setTextColor(context.getResources().getColor(R.color.gray_636363));
                // The home check comes first, so at most one name is orange, even if both ids
                // match teamId.
                if(!StringUtil.isEmpty(matchData.home_team_id)&&matchData.home_team_id.equals(teamId)){
                    homeName.setTextColor(context.getResources().getColor(R.color.navigation_orange_color));
                }else if(!StringUtil.isEmpty(matchData.guest_team_id)&&matchData.guest_team_id.equals(teamId)){
                    guestName.setTextColor(context.getResources().getColor(R.color.navigation_orange_color));
                }
                homeName.setText(matchData.home_team_name);
                guestName.setText(matchData.guest_team_name);
                interval.setText(matchData.match_date_diff);
            }
        }

    }

}

/*
 * A BaseResponse subclass wrapping a String page_index and a list of SrvMatchDatas rows, each
 * holding match identity, league, teams, odds, scores, result strings and counters.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class YetServiceQryUserSrvResponse extends BaseResponse {

    public QrySrvMatchs qry_usersrv_matchs;

    public class QrySrvMatchs {
        public String page_index;
        public List<SrvMatchDatas> data;

        public class SrvMatchDatas {

            public String match_id;
            /**
             * match_timestamp is a boxed Long, so it stays null when unset, and unboxing it then
             * throws NullPointerException.
             */
            public Long match_timestamp;
            public int status_cd;

            public String league_name;
            public String l_style;
            public String home_team_name;
            public String guest_team_name;
            public String group_date;

            public String win_odds;
            public String even_odds;
            public String lost_odds;
            public String home_team_score;
            public String guest_team_score;
            public String cap_type_name;
            public String match_result;
            public String forcast_result;
            public String forcast_rate;
            /**
             * match_hit_num and finish_num are boxed and may be null, while match_num is a
             * primitive that defaults to 0.
             */
            public Integer match_hit_num; // 淘号命中数
            public Integer finish_num;    // 已完成数
            public int match_num;     // 赛事数
            public String is_hit;

        }
    }

}

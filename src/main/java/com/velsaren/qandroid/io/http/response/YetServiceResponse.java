/*
 * A BaseResponse subclass shaped much like YetServiceQryUserSrvResponse, but with an int
 * page_index and no finish_num, held under qry_srv_matchs.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 已购的相应数据
 */
public class YetServiceResponse extends BaseResponse {

    public QrySrvMatchs qry_srv_matchs;

    public class QrySrvMatchs {
        /**
         * page_index is an int here, whereas YetServiceQryUserSrvResponse keeps it as a String.
         */
        public int page_index;
        public List<SrvMatchDatas> data;

        public class SrvMatchDatas {

            public String match_id;
            public Long match_timestamp;
            public String l_style;
            public String league_name;
            public String guest_team_name;
            public String home_team_name;

            public String group_date;
            public String win_odds;
            public String even_odds;
            public String lost_odds;
            public String forcast_rate;

            public String home_team_score;
            public String guest_team_score;
            public String cap_type_name;
            public String match_result;
            public String forcast_result;
            /**
             * Both counters are boxed Integers and may be null, while status_cd is a primitive int
             * that defaults to 0.
             */
            public Integer match_hit_num;
            public Integer match_num;
            public int status_cd;
            public String is_hit;

        }

    }

}

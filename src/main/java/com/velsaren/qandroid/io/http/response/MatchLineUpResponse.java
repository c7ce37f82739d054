/*
 * Holds starting line-ups split into home and guest lists of MatchLine players.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 首发阵容
 *
 */
public class MatchLineUpResponse extends BaseResponse {

    public ListMatchLine qry_match_lineup;

    public class ListMatchLine {
        public List<MatchLine> home;
        public List<MatchLine> guest;
    }

    public class MatchLine {
        public String team_name;
        public String team_num;
        /**
         * role_cd is a String, so compare it as text such as "3".
         */
        public String role_cd; // 3: 守门员 2：后卫 1 ：中场 8 ：前锋
        public String team_id;
    }
}

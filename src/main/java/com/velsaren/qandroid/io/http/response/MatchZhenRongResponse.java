/*
 * Holds full line-ups: home and guest starters plus each side's substitutes, as four lists of one
 * player type.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 阵容
 *
 */
public class MatchZhenRongResponse extends BaseResponse {

    public QryMatchLineUp qry_match_lineup;

    public class QryMatchLineUp {
        public List<HomeGuestResponese> home;
        public List<HomeGuestResponese> home_subs;
        public List<HomeGuestResponese> guest;
        public List<HomeGuestResponese> guest_subs;

        /**
         * Same four string fields as MatchLineUpResponse.MatchLine, but a distinct class, so the
         * two aren't interchangeable.
         */
        public class HomeGuestResponese {
            public String team_name;
            public String team_num;
            public String role_cd;
            public String team_id;
        }
    }
}

/*
 * Holds one page of buyers, each with nickname, amount and time as strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class RecommendBuyListResponse extends BaseResponse{
    
    public QryRecomBuyList qry_recom_buylist;
    
    public class QryRecomBuyList{
        public int page_index;
        public List<UserData> data;
        
        public class UserData{
            public String nick_name;
            public String money;
            public String crt_time;
        }
    }

}

/*
 * A page of entries, each pairing a match with a list of forecasts plus price, buy count, hit and
 * finish counts, and bought and selected flags. Each forecast holds handicap, rate, odds, result
 * and an int hit code.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

// 解盘
public class JiepanResponse extends BaseResponse {

    public QrySrvJpMatchs qry_srv_jp_matchs;

    public class QrySrvJpMatchs {
        public String page_index;
        public List<JiepanDatas> data;
        
        public class JiepanDatas {
            /**
             * price is an int here, while several other responses hold prices as strings.
             */
            public int price;
            public int buy_num;
            public String group_date;
            public String tip;
            public MatchsEntity match;
            public List<MatchForcasts> forcasts; // 预测(胜平负,让球,大小等)
            /**
             * hit_num and finish_num are boxed Integers that stay null when absent, unlike
             * total_num, which reads 0.
             */
            public Integer hit_num; // 命中场数
            public Integer finish_num; // 完场场数
            public String package_id; // 方案ID
            public int total_num; // 场数
            public int is_bought; // 是否已购买(1-是,0-否)
            public int is_select;// 是否精灵选择的(1-是,0-否)
            
            /**
             *  外接信息
             * **/
            public class MatchForcasts {
                public String forcast;
                public String handicap; // 盘口
                public String rate; //走盘率
                public String odds; // 返还率
                public String result; // 比分结果
                public int is_hit; // 是否命中, 0=未命中1=命中-1=走盘-2=无效走盘3=取消
                public int type;
            }
        }
    }
}

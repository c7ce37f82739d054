/*
 * Holds one service's sale details: code, name, description, rules, rate, prices, buy count, units
 * and effect and expiry times.
 */
package com.velsaren.qandroid.io.http.response;

public class RecommendInfoResponse extends BaseResponse{
    public RecommendInfoData get_service;

    public class RecommendInfoData{
        public String srv_cd;
        public int buy_num;
        public int unit_num;
        public int unit_type;
        public String srv_desc;
        public double srv_rate;
        public long expire_date;
        public int is_bought;
        public int original_price;
        public String srv_rate_desc;
        public String srv_name;
        /**
         * is_charge and srv_type are strings while is_bought is an int, so each needs its own
         * comparison.
         */
        public String is_charge;
        public int srv_price;
        public long effect_date;
        public String srv_type;
        public String rule_detail;
    }
}

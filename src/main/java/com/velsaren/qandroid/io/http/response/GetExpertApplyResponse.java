/*
 * Holds the stored expert application: an int status plus identity, contact, payment and profile
 * strings.
 */
package com.velsaren.qandroid.io.http.response;

public class GetExpertApplyResponse extends BaseResponse {

    public GetExpertApply get_expert_apply;

    public class GetExpertApply {

        /**
         * status is a primitive int, so an absent value reads as 0.
         */
        public int status;
        public String leagues;
        public String certi_no;// 身份证号
        public String mobile;// 手机号
        public String references;// 推荐人
        public String email;
        public String wx_name;// 微信昵称
        public String alipay_name;// 支付宝名称
        public String introduction;// 简介
        public String realname;
        public String bank_acct;
    }

}

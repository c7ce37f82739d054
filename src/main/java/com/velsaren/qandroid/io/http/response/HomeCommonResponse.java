/*
 * Aggregates several payloads in one response: user center, banners, activity, config, hot
 * matches, message-service settings and home info. Each is typed with a nested class borrowed from
 * another response, and any payload absent from the reply stays null.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * -获取首正常珠页显示公有信息
 * **/
public class HomeCommonResponse extends BaseResponse {

    public UserCenterMsgOrFollowResponse.GetUserCenter get_user_center;

    public InfoBannerEntity qry_info_banner;

    public HomeActResponse.HomeActEntity home_act_conf;

    public ConfigResponse.ConfigDataList qry_conf;

    public HotMatchResponse.HotMatchEntity qry_hot_matchs;

    /***
     * 获取业务层设置信息
     * **/
    public MsgSrvEntity qry_msg_srv;

    public HomePagerInfoNoteResponse.HomeInfo get_home_info;

    public class MsgSrvEntity {
        /**
         * obj_content and tips are separate arrays; nothing here ties their lengths together.
         */
        public String[] obj_content;
        public String[] tips;
        public List<ServiceConfig> srv_confs;
    }

    public class InfoBannerEntity {

        public List<BannersEntity> data;

    }

}

package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchRecommendResponse extends BaseResponse {

    public MatchQryMatchRecoms qry_match_recoms;


    public class MatchQryMatchRecoms {

        /**
         * Recommendation list plus an optional forecast package for the same match.
         */
        public List<MatchRecoms> recoms;
        public MatchForcast forcast;

        public class MatchRecoms {
            public String recom_id; //推荐id
            public String recom_title; //推荐标题
            public String user_no; //专家id
            public String portrait_pic; //专家头像
            public String nick_name; //专家名字
            public int expert_level;
            public String good_at; //擅长联赛
            public String total_win; //累计中奖金额 1255
            public int top_num; //点赞数
            public int step_num; //踩
            /**
             * The type codes are in the thousands, such as 3000, 3100 and 3200, not small numbers.
             */
            public int recom_type; //推荐类型 3000：竞技专家推荐 3100.胜负彩推荐 3200：北单专家推荐
            public int recom_total; //总推介
            public String time_desc; //发布时间描述

            public int is_self; //是否自己 0 不是 1 是
            public int is_mj; //是否粉丝
            public String m_exploits; //成绩
            public int is_friend; //是否好友

            public List<String> user_tags; //标签

            /**
             * 1 is in-play, 2 is after the match and 3 is in-play for members.
             */
            public int is_inplay;// 滚球推荐  1 滚球，2 散场推荐 ，3 会员滚球推荐

            /**
             * A string here, while ShareInfo holds match_odds as a double.
             */
            public String match_odds; //赔率

            public int status;
            public String run_time; //滚球状态
            public String bet_item; //注单
            public String bet_type; //玩法
            public String reason; //推荐钱阐述
            public String forcast; //预测结果
            public String tip; //提示
            public String bet_status_msg;//内容
            /**
             * Amounts come as strings, such as total_win "1255", and are shown as text.
             */
            public String prize_money;  //获奖金额
            public int bet_status;  //战组状态

            public int is_bought; //是否购买

            public int is_hit;

            public int is_combat; //是否战组

            public String combat_num; //入组数量

            public int is_combat_recom; //是否组合推荐

            public String this_gain; //本场收益

            public String win_rate; //近期胜率

            public String max_gain_rate; //最高收益率

            public int rank; //排名

            public String signature; //签名

            public List<String> tags;

            public List<Analysis> analysis; //滚球推荐的标签

            public String last_win; // 最后一次中奖金额

            public String gain_rate; // 累计收益率

            public String last_gain; // 上次收益

            public String last_win_rate; // 上次的命中

            public String last_gain_rate; // 上次收益率

            public String[] expert_honour;

            public int  is_essence; // 是否精华推荐
            /**
             * Price in coins; RecommendDatas starts its price at -1 for unset, but this one starts
             * at 0.
             */
            public int price; // 金币价格

            public String bet_money; //下注金额

            public String handicap; //盘口

            public String item_id;

            public String result;

            public String result_str;

            public String tip_name;

            /**
             * Embedded match summary, in the short-field MatchsEntity form.
             */
            public MatchsEntity match;

            public List<TagEntity> new_tags;

        }
    }

    public class TagEntity{
        public String tag_name;
        /**
         * 0 is the default, 1 recent win rate, 2 overall win rate, 3 combined index.
         */
        public int tag_type;  //标签类型 0：默认 1 ：近期胜率 2：总胜率 3、综合指标

    }

    public class Analysis {
        public String name;
        public String val;
        /**
         * Integer flags that control how the analysis tag is shown.
         */
        public int is_color;
        public int is_single;
    }



}

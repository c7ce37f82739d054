/*
 * Holds a recommendation's detail page: intro and award text, past head-to-head matches, forecast
 * results per play type, grouped analysis lists and info rows.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchRecommendDetailResponse extends BaseResponse{
    public GetJpDetail get_jp_detail;

    public class GetJpDetail{
        public String infer_desc; //简介
        public String award_desc; //获奖信息
        public List<TeamMatchInfo.TeamMatchData> history_matchs; //历史交手
        public ForcastData forcast; //详细数据可以种类
        public List<DetailData> details; //详细数据分析
        public List<InfoData> infos; //详细数据数据
        /**
         * is_select sits beside forcasts as one flag for the whole set, not per item.
         */
        public class ForcastData {
            public int is_select;
            public List<ForcastsData> forcasts;

            public class ForcastsData{
                public int type; //1:竞彩 2:亚盘 3 欧盘
                public String result; //赛果
                public String forcast; //预测
                public String handicap; //盘口
                public String odds; //赔率
                public String rate; //命中率
                public int is_hit; //是否命中
            }
        }

        /**
         * DetailData keeps parallel string lists whose meaning depends on type, and nothing here
         * checks that the lists match in length.
         */
        public class DetailData{
            public int type; //1:互赔指数 2:大小球近期走势  3:交战结果
            public List<String> forcast; //赛果
            public List<String> his; //历史
            public List<String> rates; //百分比
            public List<String> awards; //奖项
        }

    }
}

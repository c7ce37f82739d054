package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class RecommendDatas {
    public String recom_id; //推荐id
    public int recom_type; //推荐的类型
    public String user_no; //用户编号
    public int expert_level; //专家等级
    public int top_num; //点赞数
    public long recom_time; //推荐时间
    public int is_self; //是否自己
    public String nick_name; //昵称
    public List<String> user_tags; //标签
    public int step_num; //踩
    public int is_essence; //是否精华
    public String result; //提示
    /**
     * The code list does not match is_hit in other classes, so read it only with this one.
     */
    public int is_hit; //是否命中  0 = 走半 1 = 命中 2 = 完赛 3 = 退款 4 = 走
    public String portrait_pic; //头像
    public List<String> tags; //标签
    public String time_desc; //发布时间
    public MatchsEntity match; //比赛
    public String status; //方案状态标签
    public int is_bought; //是否购买
    /**
     * Starts at -1 so a missing price can be told apart from free.
     */
    public int price = -1; //方案买价格
}

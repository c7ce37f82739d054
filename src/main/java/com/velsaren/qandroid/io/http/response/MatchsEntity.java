package com.velsaren.qandroid.io.http.response;

/**
 * Short field names, h_ for home and g_ for guest, are the compact match form used in
 * recommendations and on the home page.
 */
public class MatchsEntity{
    public String m_num;  //比赛编号
    public String m_time;//比赛时间
    /**
     * Floats here, while even_odds is a string, so handle the types differently.
     */
    public float lost_odds; //胜负赔率
    public float win_odds ; //平均值
    public String even_odds  ;//平局的赔率
    public  int is_bet ;// 是否神预测 1：是 0： 否
    public String tag;//标签
    public int  is_favorte ; //是否关注
    public int  is_live ; //是否直播
    public String l_style;
    public String h_name; //主队
    public String h_logo; //主队
    public String h_score; //主队
    public String h_first_score;
    public String g_first_score;
    public String g_name; //客队
    public String g_logo; //客队
    public String g_score; //客队
    /**
     * Running time as a long; status gives the match phase.
     */
    public long r_time;
    public int status;
    public int recom_num; //推荐数量
    public String play_types; //推荐玩法
    public int is_recom; //是否已推介
    public int bet_num ; //下注规模
    public String user_no;
    public String nick_name; //用户昵称
    public int play_count; //方案数
    public String l_id; //联赛id
    public String l_name; //联赛名称
    public String m_id; //比赛id

    public String h_id; //主队id
    public String tip;
    public String h_rank;
    public String g_rank;
    public int is_video;
    public String userId; //用户id
    public String group_date; //组id
    public int h_red_card; //主队红牌数
    public int g_red_card; //客队红牌数
    public int mark_analy;
    public String round_name;
}

/*
 * Defines HomeInfo, the shared home payload of information blocks, notes, an analysis type and
 * experts, which several other responses reuse through its nested types. Each InfoResponse pairs
 * one picture item with several title-only items. NoteResponse carries the counts and vote data
 * for one note.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/** 首界面资讯信息和资料 **/
public class HomePagerInfoNoteResponse extends BaseResponse {

    public HomeInfo get_home_info;

    public class HomeInfo {
        // 公共资资讯
        public List<InfoResponse> infos;
        // 精选资料
        public List<NoteResponse> notes;
        public String ana_type;
        public List<SpecialistSearchResponse.QryExperts.ExpertData> experts;

        public class InfoResponse {
            public Info pic_info; // 1个图片
            public List<Info> title_infos; // 多条标题

            public class Info {
                public String obj_id;
                public String obj_type;
                public String info_title;
                public String info_url;
                public String info_pic;
            }
        }

        public class NoteResponse {
            /**
             * Counts such as comment_num, top_num, read_num and participate_num are strings here,
             * so they need parsing before any arithmetic.
             */
            public String comment_num;// 评论数
            public List<String> note_pics;// 帖子图片，含URL头地址,最多9张
            public String note_title;// 标题
            public String note_Content;// 简介
            public String time_desc;// 时间描述
            public String nick_name;// 用户昵称
            public String note_id;// 帖子id
            public String top_num;// 点赞数
            /**
             * Flags such as is_top, is_expert, is_hot and is_vote are ints, so a missing value
             * reads as 0, the no case.
             */
            public int is_top;// 是否点赞 0-否 1-是
            public String circle_name;// 圈子名称
            public int is_expert; // 0-否 1-是
            public int is_hot; // 是否热门贴, 0-否,1-是'
            public String crt_time; // 创建时间
            public String read_num; // 阅读数
            public int is_vote; // 是否有投票，1有投票内容，0没有
            public String participate_num; // 参与总人数
            /**
             * When is_vote is 0 this list can be null or empty, so check it before iterating.
             */
            public List<VoteContents> vote_content; // 投票中的内容

            public class VoteContents {
                public String item_id;
                public String content;
                /**
                 * count is an int but participate_num is a string, so the total must be parsed to
                 * get an item's share; e.g. count 30 with participate_num "120" gives 25%.
                 */
                public int count; // 投票数
            }

            public int vote_num; // 已投票数 1-是 0-否
        }
    }

}

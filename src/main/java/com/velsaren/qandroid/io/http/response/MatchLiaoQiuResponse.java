/*
 * Serves several chat-about-match replies through separate fields, each for one call: a comment
 * page with block ids, a new comment's id, and a share result, beside a msg_code status.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 聊球的所有比赛相关的接口
 *
 */

public class MatchLiaoQiuResponse extends BaseResponse {

    public int msg_code;

    public MatchQryComments qry_comments;

    public MatchAddComment add_comment;

    public MatchAddShare add_share;

    public class MatchQryComments {

        public int page_index;

        public List<MatchComments> data;

        public List<String> bl_ids;
    }

    public class MatchAddComment{

        public Long comment_id;
    }

    public class MatchAddShare {

    }
}

/*
 * Lists a match's live rooms, each with a source type, id, description, URL and picture.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchVideoResponse extends BaseResponse{

    public MatchVideos qry_match_videos;
    public class MatchVideos{
        public List<MatchVideosEntity> data;
    }
    /**
     * MatchVideosEntity is a sibling of MatchVideos, not nested inside it.
     */
    public class MatchVideosEntity{
        public int tv_type; //直播间来源 1：webview，2：flash
        public int tv_id;  //直播间id
        public String tv_desc; //直播间描述
        public String tv_url; //直播间url链接
        public String tv_pic;
    }
}

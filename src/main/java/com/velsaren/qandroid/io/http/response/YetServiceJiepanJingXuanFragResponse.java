/*
 * A BaseResponse subclass pairing a String page_index with rows of the JiepanDatas type nested
 * inside JiepanResponse.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 已购的解盘精选
 */
public class YetServiceJiepanJingXuanFragResponse extends BaseResponse {

    public QryUserJpMatchs qry_user_jp_matchs;

    public class QryUserJpMatchs {
        public String page_index;
        public List<JiepanResponse.QrySrvJpMatchs.JiepanDatas> data;

    }

}

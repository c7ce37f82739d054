/*
 * Holds message-type and message-list replies in two fields of one paged shape, plus a msg_code.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MessageResponse extends BaseResponse {

    public QryMessages qry_msg_types;
    public QryMessages qry_msgs;

    public int msg_code;

    public class QryMessages{
        public int page_index;
        public List<Datas> data;
    }

}

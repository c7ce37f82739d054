/*
 * A standalone holder, not a BaseResponse, with a ResData list and an is_end boolean.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class WhiteResponse {

    public List<ResData> res_data;

    public class ResData{
        public int isWhite;
    }

    public boolean is_end;
}

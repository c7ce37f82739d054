/*
 * A BaseResponse subclass whose GetUserCenter payload holds int counts, an int has_coupone and
 * coin_num kept as a String.
 */
package com.velsaren.qandroid.io.http.response;

public class UserCenterMsgOrFollowResponse extends BaseResponse{

    public GetUserCenter get_user_center;


    public class GetUserCenter{
        public int r_num;
        public int msg_num;
        public int follow_num;

        public int has_coupone;
        public String coin_num;
    }
}

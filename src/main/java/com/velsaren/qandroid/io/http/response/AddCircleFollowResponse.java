package com.velsaren.qandroid.io.http.response;

public class AddCircleFollowResponse extends BaseResponse {

    public AddCircleFollow add_circle_follow;
    
    /**
     * Body of the add_circle_follow result; one call both follows and unfollows, and result_val
     * says which happened.
     */
    public class AddCircleFollow{
        /**
         * 关注操作结果：
          out result_val=0 关注成功
          out result_val=1 取消关注成功

         */
        public String result_val;
    }
}

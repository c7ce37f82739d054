/*
 * A plain field holder that, unlike most of its siblings, does not extend BaseResponse.
 */
package com.velsaren.qandroid.io.http.response;

public class ServiceConfig {

    public String obj_id;
    public int obj_type;
    public int res;


    public String logo;
    public String title;


}

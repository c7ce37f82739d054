/*
 * Holds qry_circles as a QryCircle, the same type CirclePageHomeResponse also exposes.
 */
package com.velsaren.qandroid.io.http.response;

/***
 * 请求所有全局圈
 * **/
public class CircleAssortmentResponse extends BaseResponse {
	
	public QryCircle qry_circles;
	

}

/*
 * delete_msg and del_letter share the empty DeleteMsg type, so only the base result fields carry
 * any information.
 */
package com.velsaren.qandroid.io.http.response;

public class DeleteMsgResponse extends BaseResponse {
	
	public DeleteMsg delete_msg;
	public DeleteMsg del_letter;
	public class DeleteMsg{
		
	}

}

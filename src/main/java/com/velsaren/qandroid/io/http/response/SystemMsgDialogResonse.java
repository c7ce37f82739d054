/*
 * A BaseResponse subclass wrapping an int page_index and a list of MatchComments under
 * qry_comments.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 
 * 消息对应的类
 *
 */
public class SystemMsgDialogResonse extends BaseResponse{

	public DialogQryComments qry_comments;
	
	public class DialogQryComments {

		public int page_index;
		public List<MatchComments> data ;
	}
}

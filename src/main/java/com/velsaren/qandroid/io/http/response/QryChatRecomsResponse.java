/*
 * Holds the chat recommendation list; price and buy_num are strings while status, recom_type and
 * is_hit are ints.
 */
package com.velsaren.qandroid.io.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Nested classes are non-static, so serializing a row also writes its enclosing objects.
 */
public class QryChatRecomsResponse extends BaseResponse implements Serializable{
	public QryChatRecoms qry_chat_recoms;
	
	public class QryChatRecoms implements Serializable{
		public List<QryChatRecomsData> data;
		public class QryChatRecomsData implements Serializable{
			public String user_no;
			public String price;
			public String recom_id;
			public String buy_num;
			public String forcast;
			public String result;
			public int status;//1未中,2 已中，3走半，4退款；
			public int recom_type;
			public int is_hit;
		}
	}
}

/*
 * Chat message with sender name and text; isComMsg starts true, so every message is flagged unless
 * code sets it to false.
 */
package com.velsaren.qandroid.io.http.response;

public class ChatMsgEntity {
	
	public String name;
	public String text;
	
	public boolean isComMsg = true;

}

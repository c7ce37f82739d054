/*
 * Wraps a page of notes, reusing the NoteResponse type nested in HomePagerInfoNoteResponse so both
 * responses share one note shape.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 文章帖子返回
 * **/
public class ArticleNoteResponse extends BaseResponse {
	
	public QryNotes qry_notes;
	
	public class QryNotes{
		/**
		 * page_index is a String here, unlike the int used by several sibling responses.
		 */
		public String page_index;
		public List<HomePagerInfoNoteResponse.HomeInfo.NoteResponse> data;
	}
}

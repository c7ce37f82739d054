/*
 * Holds one page of letters as page_index and a list of Datas rows.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class QryUserLetterResponse extends BaseResponse{
	
	public QryUserLetter qry_user_letter;
	
	public class QryUserLetter{
		public int page_index; //页码
		public List<Datas> data;
	}
}

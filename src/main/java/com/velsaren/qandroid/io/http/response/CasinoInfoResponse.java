/*
 * Reply holder: a URL, a total string and a list of entries, each pairing a picture with a play
 * URL.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class CasinoInfoResponse extends BaseResponse {
	public CasinoInfoListEntity get_casino_info;
	
	public class CasinoInfoListEntity {
		public String casico_url;
		public String casino_total;
		public List<CasinoInfoEntity> data;
	}

	public class CasinoInfoEntity {
		public String pic;
		public String play_url;
	}
}

/*
 * Holds the media-expert list as qry_media_expert.data, reusing SpecialistSearchResponse expert
 * rows.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 获取媒体达人
 * 
 * 
 */
public class MediaExpertResponse extends BaseResponse {
	public MediaExpertEntity qry_media_expert;
	
	public class MediaExpertEntity{
		public List<SpecialistSearchResponse.QryExperts.ExpertData> data;
	}

}

/*
 * Reuses two nested reply types: an expert recommendation page and media experts.
 */
package com.velsaren.qandroid.io.http.response;

public class RecommendCommResponse extends BaseResponse{
    
    public NewRecommendResponse.QryExpertRecoms qry_expert_recoms;
    public MediaExpertResponse.MediaExpertEntity qry_media_expert;
}

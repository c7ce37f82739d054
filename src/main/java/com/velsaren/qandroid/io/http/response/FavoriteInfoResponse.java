/*
 * A page of favourite InfoData items with an int page index, held under qry_favorite_infos.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class FavoriteInfoResponse extends BaseResponse {

    public FavoriteInfo qry_favorite_infos;

    public class FavoriteInfo {
        public int page_index;
        public List<InfoData> data;
    }
}

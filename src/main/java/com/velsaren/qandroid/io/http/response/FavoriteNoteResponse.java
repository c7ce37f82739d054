/*
 * Same shape as FavoriteInfoResponse, but it lists NoteData items under qry_favorite_notes.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class FavoriteNoteResponse extends BaseResponse {

    public FavoriteInfo qry_favorite_notes;

    public class FavoriteInfo {
        public int page_index;
        public List<NoteData> data;
    }
}

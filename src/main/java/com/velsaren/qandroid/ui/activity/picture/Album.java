/*
 * One folder's photos, plus a count that loadAlbums raises by one for each photo it adds.
 */
package com.velsaren.qandroid.ui.activity.picture;

import java.util.ArrayList;
import java.util.List;

public final class Album {
    int count;
    List<PhotoItem> photos = new ArrayList<PhotoItem>();
}

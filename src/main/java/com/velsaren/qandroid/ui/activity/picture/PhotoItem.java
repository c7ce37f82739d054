/*
 * Holds one picture's path and modified time; the constructor leaves displayName unset.
 */
package com.velsaren.qandroid.ui.activity.picture;

public final class PhotoItem {
    public String displayName;
    public String path;
    public long modifiedTime;

    PhotoItem(String path, long modifiedTime) {
        this.path = path;
        this.modifiedTime = modifiedTime;
    }
}

/*
 * Plain holder for an integer type and a string id, with no behavior.
 */
package com.velsaren.qandroid.io.http;

public class PushEntity {
    public int type;
    public String mId;
}

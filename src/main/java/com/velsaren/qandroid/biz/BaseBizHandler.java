/*
 * Abstract base holding the Android Context that subclasses assign and use.
 */
package com.velsaren.qandroid.biz;

import android.content.Context;

public abstract class BaseBizHandler {
	/**上下文对象*/
    protected Context mContext;
    
}

/*
 * One callback with a request code, a result code and a result map.
 */
package com.velsaren.qandroid.js.listener;

import java.util.Map;

public interface OnResultListener {
	public void onResult(int reqCode, int resCode, Map data);
}

/*
 * Keeps every base default except indexTag 0 and jcAll enabled.
 */
package com.velsaren.qandroid.util.channel;

public class BaiduChannel extends BaseChannel {

	@Override
	public void init() {
		indexTag = 0;

		//竞彩数据
		jcAll = true; //竞彩与篮彩统一
		
	}

}

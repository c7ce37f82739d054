/*
 * Empty init, so every BaseChannel default stays as declared.
 */
package com.velsaren.qandroid.util.channel;

public class DefaultChannel extends BaseChannel {

	@Override
	public void init() {
	}

}

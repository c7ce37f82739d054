package com.velsaren.widget;

/**
 * 自定义dialog 退出监听器
 *
 */
public interface DialogDismissListener {
	/**
	 * 当dialog关闭时触发
	 * 
	 */
	void dialogDismiss();
}

/*
 * Wraps the JPush SDK in a singleton. The first getInstance initializes the SDK with the given
 * context, with logging following dev mode, and requests its permissions. The static helpers use
 * that instance and a static Handler.
 */
package com.velsaren.qandroid.ui;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velsaren.qandroid.conf.Config;

import java.util.HashSet;
import java.util.Set;

public class PushMsgRegiester {

	static PushMsgRegiester instance = null;
	static String TAG = "PushMsgRegiester";
	private Set<String> tagsSet = new HashSet<String>();
	final TagAliasCallback mcallback = new AliasResultCallback(this);

	Context ctx;
	private PushMsgRegiester(Context ctx) {
		this.ctx = ctx;
		// init 初始化
		JPushInterface.setDebugMode(Config.isDevMode()); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(ctx); // 初始化 JPush
		JPushInterface.requestPermission(ctx);
	}

	private void initTags() {
		registerPushTags();
	}



	public static void registerPushTags(){

	}

	/**
	 * Allows pushes on all seven days (0 to 6) between begin and end; getInstance must have run
	 * first, because this reads instance.ctx.
	 */
	public static void setPushTime(int begin, int end) {
		Set<Integer> activeDays = new HashSet<Integer>();
		for (int day = 0; day < 7; day++) {
			activeDays.add(day);
		}

		JPushInterface.setPushTime(instance.ctx, activeDays, begin, end);
	}

	static Handler mHandler = new Handler();

	public static PushMsgRegiester getInstance(Context ctx) {
		if (instance == null) {
			synchronized (PushMsgRegiester.class) {
				if (instance == null) {
					instance = new PushMsgRegiester(ctx);
					instance.initTags();
				}
			}
		}
		return instance;
	}

	public static void registerPushAlias(final String alias) {
		// The alias is set one second later by SetAliasTask, posted on mHandler.
		mHandler.postDelayed(new SetAliasTask(alias), 1000);
	}
}

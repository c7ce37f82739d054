/*
 * Receives the delete-picture broadcast registered in DataEditActivity.initView and reruns that
 * page's initData, so its profile and photos are fetched again.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 有删除图片的请求成功时调用，重新刷新用户资料
 */
final class DataEditRefreshCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
 private DataEditActivity activity;

 DataEditRefreshCallback(DataEditActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void receive(Context context, Intent intent) {
  activity.initData();
 }
}

/*
 * Settings screen with an on/off switch, saved as the "status" entry through Config, and a cache
 * row that shows a size and opens a confirmation dialog. initView binds the views and click
 * handling, and initData then reads the saved state into the switch icon, so initView must run
 * first or initData hits null views. Both the switch and the cache row share one BindToastDialog,
 * which is given its type and listener again on each click. Static and instance helpers format
 * byte counts, add up directory sizes and delete directory trees, while the lifecycle overrides
 * report events to the NBS tracing agent.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.widget.BindToastDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.DecimalFormat;

// 辅助功能
@NBSInstrumented
public class AuxiliaryFunctionActivity extends BaseActivity implements
		View.OnClickListener, TraceFieldInterface {

	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout cacheLayout;
	/**
	 * Filled in by initView; initData posts its size task onto this view.
	 */
	TextView cacheSizeView;
	Activity activity;
	ImageView switchIcon;
	BindToastDialog toastDialog;
	/**
	 * Mirrors the saved "status" value and picks what a tap on the switch does.
	 */
	boolean enabled = false;
	private String cacheStatus;

	// Formats a byte count as B, KB, MB or GB
	static String formatFileSize(AuxiliaryFunctionActivity activity, long size) {
		// "#.00" always prints two decimals, e.g. 1536 bytes gives 1.5 and so "1.50KB", and 500
		// bytes gives "500.00B".
		DecimalFormat format = new DecimalFormat("#.00");
		if (size == 0L) {
			return "0B";
		} else if (size < 1024L) {
			return format.format((double) size) + "B";
		} else if (size < 1048576L) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1073741824L) {
			return format.format(size / 1048576.0) + "MB";
		}
		return format.format(size / 1073741824.0) + "GB";
	}

	// Always turns the switch state off, whatever value is passed
	static boolean disableSwitch(AuxiliaryFunctionActivity activity, boolean value) {
		// Only the field changes; the icon and the saved "status" entry are left untouched.
		activity.enabled = false;
		return false;
	}

	@Override
	public void initView() {
		// Kept so the dialog and resource lookups get this activity as their context.
		activity = this;

		cacheLayout = (RelativeLayout) findViewById(R.id.cache_layout);
		cacheSizeView = (TextView) findViewById(R.id.cache_size);
		titleView = (TextView) findViewById(R.id.lefttop_title);
		switchIcon = (ImageView) findViewById(R.id.switch_icon);
		backButton = (ImageButton) findViewById(R.id.lefttop_back);

		titleView.setText(activity.getResources().getString(
				R.string.title_auxiliary_function));
		switchIcon.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		cacheStatus = Config.getConfigCache(false, "status");
		// Only the exact string "true" turns the switch on; null or any other value shows it
		// closed.
		if ("true".equals(cacheStatus)) {
			enabled = true;
			switchIcon.setBackgroundResource(R.drawable.switch_open);
		} else {
			enabled = false;
			switchIcon.setBackgroundResource(R.drawable.switch_close);
		}
		Long cacheSize = 0L;
		// The task runs later through the view's message queue, not inside initData.
		cacheSizeView.post(new AuxCacheSizeTask(this));
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_auxiliary_function;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.lefttop_back:
			finish();
			break;
		case R.id.switch_icon:
			if (enabled) {
				// Built once on first use and then reused, so setType below must run every time to
				// switch it between WIFI and CACHE.
				if (toastDialog == null) {
					toastDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.WIFI);
				}
				toastDialog.setType(BindToastDialog.SelectorType.WIFI);
				toastDialog.setListener(new AuxClearCacheListener(this));
				toastDialog.show();
			} else {
				// Turning on needs no confirmation: icon, field and stored value change at once.
				switchIcon.setBackgroundResource(R.drawable.switch_open);
				enabled = true;
				Config.putConfigCache(false, "status", "true");
				Config.updateConfigCache(false);
			}
			break;
		case R.id.cache_layout:
			if (toastDialog == null) {
				toastDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.CACHE);
			}
			toastDialog.setType(BindToastDialog.SelectorType.CACHE);
			toastDialog.setListener(new AuxCacheResetListener(this));
			toastDialog.show();
			break;
		default:
			break;
		}
		// Runs after every branch, including back, so the switch-on path flushes twice.
		Config.updateConfigCache(false);
		NBSEventTraceEngine.onClickEventExit();
	}

	final long getFileSize(File f) throws Exception {
		long size = 0;
		try {
			// listFiles gives null for a plain file or on an I/O error; the NullPointerException
			// is caught below and the bytes counted so far are returned.
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					// Recursion sums nested sizes, e.g. a 100-byte file plus a subfolder holding
					// 50 bytes gives 150.
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
			return size;
		} catch (Exception e) {
			e.printStackTrace();
			return size;
		}
	}

	// 删除文件夹
	// param filePath 文件夹完整绝对路径

	public final void deleteFile(String filePath, boolean delöfolder) {
		if (TextUtils.isEmpty(filePath))
			return;
		try {
			File file = new File(filePath);
			if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					// Children are always deleted themselves (true), whatever the flag says for
					// this path.
					deleteFile(files[i].getAbsolutePath(), true);
				}
			}
			if (delöfolder) {
				if (!file.isDirectory()) {
					file.delete();
				} else {
					// A directory is removed only once emptied; with the flag false its contents
					// go but the folder stays.
					if (file.listFiles().length == 0) {
						file.delete();
					}
				}
			}
		} catch (Exception e) {
			// Any error is printed and swallowed, so the rest of the tree is left as it is.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports to the tracing agent before calling the superclass.
		NBSEventTraceEngine
				.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {

		NBSEventTraceEngine
				.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getSimpleName());
		super.onStop();
	}
}

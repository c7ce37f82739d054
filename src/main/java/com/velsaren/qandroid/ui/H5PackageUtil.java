/*
 * Chooses at startup whether web pages load from the remote host or from an H5 package unpacked
 * under the app path, and hands downloads and installs to DownH5PacketService by intent. The
 * static install methods unpack either the bundled asset zip or a downloaded full or incremental
 * zip, record the new H5 and app versions through savePeizhi, and report through
 * BROADCAST_H5_INSTALL_SUCCESS with "result" set to "true" or "false". The config cache keys
 * "h5_version", "last_app_version" and "zip_ready" carry state between startup and install. The
 * flags h5loadHttp and h5Result tell callers which source was picked, and isTimeOut with the lock
 * stops a late switch to local pages once setTimeOut has run.
 */
package com.velsaren.qandroid.ui;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.AppVersionUtil;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.service.DownH5PacketService;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.zip.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class H5PackageUtil {

	private Context mContext;

	private static H5PackageUtil packageUtil;

	public static final String BROADCAST_H5_INIT_SUCCESS = "com.velsaren.h5_init_success";

	public static final String BROADCAST_H5_INSTALL_SUCCESS = "com.velsaren.h5_install_success";

	private static String TAG = "H5PackageUtil";

	/**
	 * True while pages come from the remote host; only h5LoaclSuccess clears it.
	 */
	private boolean h5loadHttp = true;

	/**
	 * Set once seth5HttpSuccess or h5LoaclSuccess has picked a source; nothing in this class
	 * resets it.
	 */
	private boolean h5Result = false;

	/**
	 * Once setTimeOut sets this, setH5LoaclSuccess no longer switches to local pages.
	 */
	private boolean isTimeOut = false;

	/**
	 * Only ever taken with tryLock, so neither setTimeOut nor setH5LoaclSuccess waits for the
	 * other; a caller that finds it held simply does nothing.
	 */
	private Lock lock = new ReentrantLock();

	private H5PackageUtil(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Keeps the context from the first call; later calls return the same instance whatever context
	 * they pass.
	 */
	public static H5PackageUtil getInstance(Context mContext) {
		if (packageUtil == null) {
			packageUtil = new H5PackageUtil(mContext);
		}
		return packageUtil;
	}

	public boolean isH5loadHttp() {
		return h5loadHttp;
	}

	public boolean isH5Result() {
		return h5Result;
	}

	/**
	 * 获取配置
	 */
	public void initH5Config() {
		boolean hasH5Zip = false;
		boolean h5Udate = false;
		boolean isCheckVer = false;
		// A strategy that is empty or "r" selects remote pages up front, and hasH5Zip then blocks
		// the local branch below even when a package is installed.
		String cache_h5Strategy = Config.getConfigCache(false, "h5_strategy");
		// H5策略为空或为"r"时使用远程页面
		if (StringUtil.isEmpty(cache_h5Strategy) || "r".equals(cache_h5Strategy)) {
			seth5HttpSuccess();
			hasH5Zip = true;
		}

		String h5_version = Config.getConfigCache(true, "h5_version");
		String lastAppVer = Config.getConfigCache(true, "last_app_version");

		// 有无h5包
		File h5Dir = new File(FileUtil.getAppPath(mContext) + "/" + h5_version);
		// A package counts as installed only if the directory for the cached h5_version exists and
		// holds at least one entry.
		if (h5Dir != null && h5Dir.exists() && h5Dir.list() != null && h5Dir.list().length > 0) {
			isCheckVer = true;
		}

		// 有无待安装的更新包
		String zip_ready = Config.getConfigCache(false, "zip_ready");
		if (!StringUtil.isEmpty(zip_ready)) {
			h5Udate = true;
		}

		// Local pages need all of these: a strategy other than empty or "r", an installed package,
		// no update waiting, and a cached last app version equal to the running version name. A
		// background download is still requested afterwards.
		if (!hasH5Zip && isCheckVer && !h5Udate && !StringUtil.isEmpty(h5_version) && !StringUtil.isEmpty(lastAppVer)
				&& lastAppVer.equals(AndroidUtil.getVerName(mContext))) {
			h5LoaclSuccess();
			download();
		} else if (isCheckVer && (!StringUtil.isEmpty(lastAppVer) && lastAppVer.equals(AndroidUtil.getVerName(mContext)))) {
			if (h5Udate) {
				initH5UpdateZip();
			} else {
				seth5HttpSuccess();
				download();
			}
		} else {
			// Reached when there is no package, or when the app version changed since the last
			// install or was never stored; the service is asked to install the initial package.
			initH5Zip();
		}
	}

	/**
	 * Releases the lock and ignores any exception, such as the IllegalMonitorStateException that
	 * ReentrantLock throws when the calling thread does not hold it.
	 */
	private void unlock() {
		try {
			lock.unlock();
		} catch (Exception e) {

		}
	}

	/**
	 * Returns true only when the lock was free and the flag was set; returns false at once,
	 * without waiting, while setH5LoaclSuccess holds the lock.
	 */
	public boolean setTimeOut() {
		boolean result = false;
		if (lock.tryLock()) {
			try {
				isTimeOut = true;
				result = true;
			} catch (Exception e) {
				result = false;
			} finally {
				unlock();
			}
		}
		return result;
	}

	/**
	 * Switches to local pages late. This happens only if no source was picked yet and no timeout
	 * was recorded, and only while the app version still matches and no update is waiting.
	 * Exceptions are ignored and the lock is released in every case.
	 */
	public void setH5LoaclSuccess() {
		if (!h5Result && !isTimeOut) {
			if (lock.tryLock()) {
				try {
					String lastAppVer = Config.getConfigCache(true, "last_app_version");
					boolean h5Udate = false;
					String zip_ready = Config.getConfigCache(false, "zip_ready");
					if (!StringUtil.isEmpty(zip_ready)) {
						h5Udate = true;
					}
					if (!StringUtil.isEmpty(lastAppVer) && lastAppVer.equals(AndroidUtil.getVerName(mContext)) && !h5Udate) {
						h5LoaclSuccess();
					}
				} catch (Exception e) {

				} finally {
					unlock();
				}
			}
		}
	}

	/**
	 * 设置本地配置
	 */
	public void h5LoaclSuccess() {
		h5loadHttp = false;
		h5Result = true;
		String h5_version = Config.getConfigCache(true, "h5_version");
		// Example: h5_version "1.3.3" gives "file:" + app path + "/1.3.3", and that becomes the
		// web host.
		String localUrl = "file:" + FileUtil.getAppPath(mContext) + "/" + h5_version;
		Config.setWebHost(localUrl);
	}

	/**
	 * 设置远程配置
	 */
	public void seth5HttpSuccess() {
		h5loadHttp = true;
		h5Result = true;
	}

	/**
	 * 通知下载服务下载h5包
	 */
	public void download() {
		// The four service methods differ only in the action string set on the intent.
		Intent downLoadH5 = new Intent(mContext, DownH5PacketService.class);
		downLoadH5.setAction("downLoadH5");
		mContext.startService(downLoadH5);
	}

	/**
	 * 通知下载服务下载h5全量包
	 */
	public void downloadAll() {
		Intent downLoadH5 = new Intent(mContext, DownH5PacketService.class);
		downLoadH5.setAction("downLoadALLH5");
		mContext.startService(downLoadH5);
	}

	/**
	 * 通知下载服务初始化h5包
	 */
	public void initH5Zip() {
		Intent initH5 = new Intent(mContext, DownH5PacketService.class);
		initH5.setAction("initH5");
		mContext.startService(initH5);
	}

	/**
	 * 通知下载服务安装更新包
	 */
	public void initH5UpdateZip() {
		Intent upDataH5 = new Intent(mContext, DownH5PacketService.class);
		upDataH5.setAction("upDataH5");
		mContext.startService(upDataH5);
	}

	/**
	 * 解压本地压缩包
	 * 
	 * @param ctx
	 */
	public static void parsingLocalZip(Context ctx) {
		if (ctx != null) {
			Map<String, Object> result = new HashMap<String, Object>();
			long start = System.currentTimeMillis();
			try {
				Log.i(TAG, "解压本地H5包");
				// Clears zip_ready first, so a downloaded update is not installed on top of the
				// bundled package.
				Config.removeConfigCache(false, "zip_ready");
				Config.updateConfigCache(false);

				// Example: localH5Name "ALL-1.3.3" gives version "1.3.3", which is both the folder
				// name and the version saved afterwards.
				String version = AppConstant.localH5Name.replace("ALL-", "");
				String devPath = FileUtil.getAppPath(ctx);
				File devDir = new File(devPath);
				File h5Dir = new File(devPath + "/" + version);

				if (devDir.exists()) {
					try {
						// The whole app path is removed before unpacking; if that fails, "false"
						// is broadcast and nothing is unpacked.
						FileUtil.deleteFileOrDir(devDir);
					} catch (Exception e) {
						result.put("result", "false");
						AndroidUtil.sendReceiver(ctx, BROADCAST_H5_INSTALL_SUCCESS, result);
						return;
					}
				}

				try {
					InputStream localH5Packet = ctx.getAssets().open(AppConstant.localH5Name + ".zip");
					if (localH5Packet == null) {
						String netType = AndroidUtil.GetNetworkType(ctx);
						if ("WIFI".equals(netType)) {
							packageUtil.downloadAll();
						}
						return;
					}
					ZipUtils.unZip(ctx, AppConstant.localH5Name + ".zip", h5Dir.getAbsolutePath());
				} catch (Exception e) {
					// AssetManager.open throws FileNotFoundException for a missing asset. In that
					// case a full download is requested, but only on WIFI, and no result is
					// broadcast.
					if (e instanceof FileNotFoundException) {
						String netType = AndroidUtil.GetNetworkType(ctx);
						if ("WIFI".equals(netType)) {
							packageUtil.downloadAll();
						}
						return;
					}

					// Any other unpack failure broadcasts "false" and removes the partly written
					// version folder.
					result.put("result", "false");
					AndroidUtil.sendReceiver(ctx, BROADCAST_H5_INSTALL_SUCCESS, result);
					FileUtil.deleteFileOrDir(h5Dir);
					Log.e(TAG, "解压本地包失败" + e.getMessage(), e);
					return;
				}

				// 更新配置文件
				savePeizhi(version, ctx);
				long end = System.currentTimeMillis() - start;
				Log.i(TAG, "解压本地H5包成功  耗时=" + end + "ms");
				result.put("result", "true");
				AndroidUtil.sendReceiver(ctx, BROADCAST_H5_INSTALL_SUCCESS, result);
			} catch (Exception e) {
				Log.e(TAG, "解压本地H5包失败" + e.getMessage(), e);
			}
		}
	}

	/**
	 * 解析本地压缩包
	 * 
	 * @param ctx
	 */
	public static void parsingZip(Context ctx) {
		if (ctx != null) {
			String zip_path = FileUtil.getZip(ctx);
			File zipDir = new File(zip_path);
			// The pending zip is named by zip_ready plus ".zip", inside the directory from
			// FileUtil.getZip.
			String zip_name = Config.getConfigCache(false, "zip_ready");
			File sourceZip = new File(zipDir, zip_name + ".zip");

			try {
				parsingZip(ctx, sourceZip);
			} catch (Exception e) {
				Log.e(TAG, "解压更新包失败" + e.getMessage(), e);
			}
		}
	}

	/**
	 * 解压
	 * 
	 * @param ctx
	 * @param sourceZip
	 */
	private static void parsingZip(Context ctx, File sourceZip) {
		Map<String, Object> result = new HashMap<String, Object>();
		String fileName = sourceZip.getName();
		if (sourceZip.exists() && !StringUtil.isEmpty(fileName)) {
			String devPath = FileUtil.getAppPath(ctx);
			File devDir = new File(devPath);

			String preH5_version = Config.getConfigCache(true, "h5_version");
			if (StringUtil.isEmpty(preH5_version)) {
				// With no stored version, the version is cut from the file name: "N-1.3.4.zip"
				// splits at "-" to "1.3.4.zip", then is cut at the last "." to "1.3.4".
				preH5_version = fileName.split("-")[1].substring(0, fileName.split("-")[1].lastIndexOf("."));
			}
			File h5Dir = new File(devDir, preH5_version);
			long start = System.currentTimeMillis();
			// Full package example: "ALL-1.3.4.zip" gives version "1.3.4" and is unpacked into
			// <zip dir>/temp/1.3.4. An incremental "N-1.3.4.zip" is unpacked into <zip
			// dir>/increment/.
			boolean isAll = fileName.contains("ALL");
			String h5Version = "";
			File h5File = null;
			if (isAll) {
				h5Version = fileName.replace("ALL-", "").replace(".zip", "");
				h5File = new File(FileUtil.getZip(ctx) + "/temp/" + h5Version);
			} else {
				h5Version = fileName.replace("N-", "").replace(".zip", "");
				h5File = new File(FileUtil.getZip(ctx) + "/increment/");
			}

			boolean unZipFlag = unZip(sourceZip.getAbsolutePath(), h5File.getAbsolutePath());
			if (!unZipFlag) {
				result.put("result", "false");
				AndroidUtil.sendReceiver(ctx, BROADCAST_H5_INSTALL_SUCCESS, result);
				// On unpack failure both the zip and the extracted files are deleted, but
				// zip_ready stays set in the config cache.
				removerFailFile(sourceZip, h5File);
				return;
			}
			try {
				if (isAll) {
					// A full package replaces everything: the app path is deleted and the whole
					// temp folder is copied in, so the new version lands as its own subfolder.
					FileUtil.deleteFileOrDir(devDir);
					FileUtil.copyFolder(h5File.getParentFile().getAbsolutePath(), devDir.getAbsolutePath());
				} else {
					// An increment needs the previous version's folder; without it the method
					// returns with no broadcast and no cleanup.
					if (!h5Dir.exists()) {
						return;
					}

					// Increment files are copied over the previous version's folder, which is then
					// renamed to the new version, so "1.3.3" becomes "1.3.4".
					FileUtil.copyFolder(h5File.getAbsolutePath(), h5Dir.getAbsolutePath());
					h5Dir.renameTo(new File(devDir, h5Version));
				}

			} catch (Exception e) {
				result.put("result", "false");
				AndroidUtil.sendReceiver(ctx, BROADCAST_H5_INSTALL_SUCCESS, result);
				Log.e(TAG, "复制文件失败" + e.getMessage(), e);
				return;
			}

			savePeizhi(h5Version, ctx);
			result.put("result", "true");
			AndroidUtil.sendReceiver(ctx, BROADCAST_H5_INSTALL_SUCCESS, result);
			long end = System.currentTimeMillis() - start;
			Log.i(TAG, "解压更新包成功 耗时=" + end + "ms");

			// Cleanup comes after the success broadcast. It clears zip_ready and deletes the zip
			// and the extracted folder; for a full package that folder is temp/<version>, not temp
			// itself.
			removeFile(sourceZip, h5File);
		} else {
			result.put("result", "false");
			AndroidUtil.sendReceiver(ctx, BROADCAST_H5_INSTALL_SUCCESS, result);
		}
	}

	/**
	 * 更新网页配置(网页版本,应用版本)
	 * 
	 * @param newVersion
	 * @param ctx
	 */
	private static void savePeizhi(String newVersion, Context ctx) {
		// Storing the running app version lets initH5Config see matching versions on the next
		// start and choose the installed package.
		Config.putConfigCache(true, "last_app_version", AppVersionUtil.getVersionName(ctx));
		Config.putConfigCache(true, "h5_version", newVersion);
		Config.setH5Version(newVersion);
		Config.updateConfigCache(true);
	}

	/**
	 * 解压
	 * 
	 * @param sourcePath
	 * @param unZipPath
	 * @return 是否成功
	 */
	private static boolean unZip(String sourcePath, String unZipPath) {
		// Any exception from ZipUtils.unzip is logged and turned into false.
		boolean flag = false;
		try {
			ZipUtils.unzip(sourcePath, unZipPath);

			flag = true;
		} catch (Exception e) {
			flag = false;
			Log.e(TAG, "解压增量更新包失败" + e.getMessage(), e);
		}

		return flag;
	}

	/**
	 * 删除临时文件
	 * 
	 * @param sourceZip
	 * @param h5File
	 */
	private static void removeFile(File sourceZip, File h5File) {
		Config.removeConfigCache(false, "zip_ready");
		Config.updateConfigCache(false);

		if (sourceZip != null && sourceZip.exists()) {
			sourceZip.delete();
		}
		FileUtil.deleteFileOrDir(h5File);
	}

	/**
	 * Unlike removeFile, this leaves zip_ready in the config cache.
	 */
	private static void removerFailFile(File sourceZip, File h5File) {
		try {
			FileUtil.deleteFileOrDir(sourceZip);
			FileUtil.deleteFileOrDir(h5File);
		} catch (Exception e) {
			Log.e(TAG, "删除文件失败" + e.getMessage(), e);
		}
	}

}

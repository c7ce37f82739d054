/*
 * Maps each URL to a file named by its MD5 inside one cache directory, which the constructor
 * creates, and can empty that directory.
 */
package com.velsaren.qandroid.cache;

import android.content.Context;

import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.qandroid.util.file.FileUtil;

import java.io.File;

public final class FileCache
{
    private File cacheDir;

    public FileCache(Context context)
    {
        this.cacheDir = new File(FileUtil.getCachePath(context));
        if (!this.cacheDir.exists())
            cacheDir.mkdirs();

    }
    
    /**
     * 获取链接对应的缓存文件（文件名为链接的MD5）
     * @param url 链接
     */
    public final File getFile(String url)
    {
    	// The same URL always gives the same file, which may not exist yet.
    	String fileName = Md5Utils.encode(url);
        return new File(cacheDir, fileName);
    }

    /**
     * 清除所有的缓存文件
     */
    public final void clear()
    {
        File[] files = cacheDir.listFiles();
        // listFiles returns null if the directory cannot be listed.
        if (files != null)
        {
            for (File f : files)
            {
                f.delete();
            }
        }
    }
}

/*
 * Keeps objects under string keys in an access-ordered map, together with a running byte estimate.
 * put adds the new value's size. When the total passes a quarter of the heap, it removes the least
 * recently accessed entries until the total is back within the limit or the map is empty. sizeOf
 * supplies the sizes: pixel bytes for a bitmap, or the length of the Java-serialized form for any
 * other object.
 */
package com.velsaren.qandroid.cache;

import android.graphics.Bitmap;

import com.velsaren.qandroid.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存存储cache。支持任意对象：文本/图片/……
 * 按访问顺序排列的 LinkedHashMap，超出上限时先移除最近最少使用的元素
 */
public final class MemoryCache
{
    private static final String TAG = "MemoryCache";
    /**
     * The third constructor argument, true, makes iteration order follow access. Each get moves an
     * entry to the end, so eviction starts from the front.
     */
    private Map<String, Object> entries = Collections.synchronizedMap(new LinkedHashMap<String, Object>(10, 1.5f, true));
    private long currentSize = 0;//当前cache的大小
    private long maxSize = 104550400L;//cache的最大大小

    public MemoryCache()
    {
        //use up to 25% of available heap size
        maxSize = Runtime.getRuntime().maxMemory() / 4;
        Log.i(TAG, "MemoryCache will use up to " + maxSize / 1024. / 1024. + "MB");
    }

    /**
     * 获取cache对象
     * @param url 存放对象的key
     * @return 存放的对象
     */
    public final Object get(String url)
    {
    	Object result = null;
    	try {
    		if (!entries.containsKey(url)){
    			result = null;
    		}else{
    			result = entries.get(url);
    		}
    	} catch (NullPointerException ex) {
    		ex.printStackTrace();
    	}
    	return result;
    }

    /**
     * 添加cache对象
     * @param key cache对象的key
     * @param value cache对象
     */
    public final void put(String key, Object value)
    {
    	try {
    		if (entries.containsKey(key))
    			currentSize -= sizeOf(entries.get(key));//如果cache已存在，则减去原有对象的大小
    		entries.put(key, value);//存放cache
    		currentSize += sizeOf(value);//mark cache的大小
    		Log.i(TAG, "cache size=" + currentSize + " length=" + entries.size());

    		if (currentSize > maxSize)
    		{
    			// Example: with a limit of 100 and entries A (60) and B (30), putting C (50) gives
    			// 140. A is removed, which brings the total to 80, within the limit, and the loop
    			// stops.
    			Iterator<Map.Entry<String, Object>> iter = entries.entrySet().iterator();//最近最少使用的元素排在前面
    			while (iter.hasNext())
    			{
    				Map.Entry<String, Object> entry = iter.next();
    				currentSize -= sizeOf(entry.getValue());
    				iter.remove();
    				if (currentSize <= maxSize){
    					break;
    				}
    			}
    			Log.i(TAG, "Clean cache. New size " + entries.size());
    		}
    	} catch (Throwable ex) {
    		ex.printStackTrace();
    		 
    	}
    }

    /**
     * 清除cache
     */
    public final void clear()
    {
    	try {
    		entries.clear();
    		currentSize = 0;
    	} catch (NullPointerException ex) {
    		ex.printStackTrace();
    	}
    }
    
    private static long sizeOf(Object object)
    {
    	long result = 0;
        if (null != object)
        {
            if (object instanceof Bitmap)
            {
            	// A bitmap counts as bytes per row times the number of rows; a null object counts
            	// as 0.
            	result = ((Bitmap) object).getRowBytes() * ((Bitmap) object).getHeight();
            }
            else
            {
                try
                {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(bos);
                    oos.writeObject(object);
                    oos.flush();
                    result = bos.size();
                }
                catch (Exception e)// 序列化异常
                {
                    // An object that cannot be serialized is counted as 0 bytes.
                    Log.i(TAG, e.getMessage() + e);
                }
            }
        }
        return result;
    }
}

/*
 * Wraps an org.json JSONObject so that parse and type errors are logged instead of thrown. Readers
 * return null or an empty list when a key is missing or malformed. The putAll methods pass every
 * value through wrap, which turns collections, arrays and maps into JSON types. Only the
 * constructors set the wrapped object.
 */
package com.velsaren.qandroid.json;

import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON {

	/**
	 * Stays null when the string constructor gets empty or unparsable text. isEmpty, get and both
	 * putAll overloads check for that case.
	 */
	private JSONObject obj = null;

	public JSON() {
		obj = new JSONObject();
	}

	/**
	 * Empty input and parse failures both leave obj null. The error goes to the log only.
	 */
	public JSON(String str) {
		try {
			if (!StringUtil.isEmpty(str))
				obj = new JSONObject(str);
		} catch (JSONException e) {
			Log.e("JSON", "JSON 解析异常-->" + str, e);
		}
	}

	public JSON(Map map) {
		obj = new JSONObject(map);
	}

	public JSON(JSONObject jsonObj) {
		this.obj = jsonObj;
	}

	public void put(String key, Object value) {
		try {
			obj.put(key, value);
		} catch (JSONException e) {
			Log.e("JSON", e.getMessage(), e);
		}
	}

	public void remove(String key) {
		try {
			obj.remove(key);
		} catch (Exception e) {
			Log.e("JSON", e.getMessage(), e);
		}
	}

	public void putAll(Map map) {
		try {
			if (obj != null && map != null) {
				Set<Map.Entry> entrySet = map.entrySet();
				for (Map.Entry entry : entrySet) {
					// Keys are cast to String. Values that wrap cannot convert become null, and
					// org.json's put with a null value removes that key.
					obj.put((String) entry.getKey(), wrap(entry.getValue()));
				}
			}
		} catch (Exception e) {
			Log.e("JSON", e.getMessage(), e);
		}
	}

	public void putAll(JSON json) {
		try {
			if (obj != null && json.getObj() != null) {

				Iterator<String> iter = json.getObj().keys();
				String key = "";
				while (iter.hasNext()) {
					key = iter.next();
					obj.put(key + "", wrap(json.getObj().get(key)));
				}
			}
		} catch (Exception e) {
			Log.e("JSON", e.getMessage(), e);
		}
	}

	@Override
	public String toString() {
		if (obj instanceof JSONObject){
			return NBSJSONObjectInstrumentation.toString(obj);
		}
		return obj.toString();
	}

	public static JSONObject toJson(Map map) {
		return new JSONObject(map);
	}

	/**
	 * Returns a new wrapper around the same JSONObject, so changes made through either one show in
	 * both.
	 */
	public JSON get() {
		return new JSON(obj);
	}

	public JSONObject getObj() {
		return obj;
	}

	public boolean isEmpty() {
		if (obj == null || obj.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public String get(String key) {
		String _str = null;
		try {
			if (obj == null || !obj.has(key)) {
				return _str;
			}
			_str = obj.getString(key);
			// An empty string is turned into null, so callers treat "" the same as a missing key.
			if ("".equals(_str)) {
				_str = null;
			}
		} catch (JSONException e) {
			Log.e("JSON", "JSON 解析异常-->" + key, e);
		}

		return _str;
	}

	public Integer getInteger(String key) {
		String _str = get(key);
		Integer _ret = null;
		if (_str != null) {
			// Parses the text from get: "12" gives 12, while text that is not a number throws
			// NumberFormatException, which is not caught here.
			_ret = Integer.valueOf(_str);
		}
		return _ret;
	}

	public Long getLong(String key) {
		String _str = get(key);
		Long _ret = null;
		if (_str != null) {
			_ret = Long.valueOf(_str);
		}
		return _ret;
	}

	public JSON getJsonObj(String key) {
		JSON _ret = null;
		try {
			JSONObject jsonObj = obj.getJSONObject(key);
			if (jsonObj != null) {
				_ret = new JSON(jsonObj);
			}
		} catch (JSONException e) {
			Log.e("JSON", "JSON 解析异常-->" + key, e);
		}
		return _ret;
	}

	public List<String> getList(String key) {
		List<String> _ret = new ArrayList<String>();

		try {
			// optJSONArray returns null for a missing key, so that case gives an empty list. The
			// two list readers below use getJSONArray, which throws for a missing key; the
			// exception is caught, logged, and also yields an empty list.
			JSONArray ary = obj.optJSONArray(key);
			if (ary == null || ary.length() == 0)
				return _ret;

			for (int i = 0; i < ary.length(); i++) {

				_ret.add(ary.getString(i) + "");
			}

		} catch (JSONException e) {
			Log.e("JSON", "JSON 解析异常-->" + key, e);
		}
		return _ret;
	}

	public List<Integer> getIntegerList(String key) {
		List<Integer> _ret = new ArrayList<Integer>();
		try {
			JSONArray array = obj.getJSONArray(key);
			if (array == null || array.length() == 0)
				return _ret;

			for (int i = 0; i < array.length(); i++) {
				_ret.add(array.getInt(i));
			}

		} catch (JSONException e) {
			Log.e("JSON", "JSON 解析异常-->" + key, e);
		}
		return _ret;
	}

	public List<JSON> getJsonList(String key) {
		List<JSON> _ret = new ArrayList<JSON>();
		try {

			JSONArray array = obj.getJSONArray(key);
			if (array == null || array.length() == 0)
				return _ret;

			for (int i = 0; i < array.length(); i++) {
				_ret.add(new JSON(array.getJSONObject(i)));
			}

		} catch (JSONException e) {
			Log.e("JSON", "JSON 解析异常-->" + key, e);
		}
		return _ret;
	}

	public JSONObject setKey(String key, String value) {
		try {
			// Only replaces a key that already exists. An absent key leaves the object unchanged.
			if (obj.has(key)) {
				obj.put(key, value);
			}
		} catch (JSONException e) {
			Log.e("JSON", "JSON 解析异常-->" + key, e);
		}
		return obj;
	}

	/**
	 * Converts a value into something JSONObject accepts. Arrays recurse through toJsonArray,
	 * other java.* classes become their toString text, and anything else, or any exception, gives
	 * null. For example, int[]{1,2} becomes [1,2], and a java.util.Date becomes its text form.
	 */
	private Object wrap(Object o) {
		try {
			if (o == null) {
				return null;
			}
			if ((o instanceof JSONArray) || (o instanceof JSONObject)) {
				return o;
			}
			if (o instanceof Collection) {
				return new JSONArray((Collection) o);
			}
			if (o.getClass().isArray()) {
				return toJsonArray(o);
			}
			if (o instanceof Map) {
				return new JSONObject((Map) o);
			}
			if ((o instanceof Boolean) || (o instanceof Byte)
					|| (o instanceof Character) || (o instanceof Double)
					|| (o instanceof Float) || (o instanceof Integer)
					|| (o instanceof Long) || (o instanceof Short)
					|| (o instanceof String)) {
				return o;
			}
			if (o.getClass().getPackage().getName().startsWith("java.")) {
				return o.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}

	private JSONArray toJsonArray(Object object) throws JSONException {
		if (!object.getClass().isArray()) {

			throw new JSONException("Not a primitive array: "
					+ object.getClass());
		}
		// Reflection lets primitive arrays such as int[] be read element by element, and each
		// element is wrapped again.
		int length = Array.getLength(object);
		JSONArray result = new JSONArray();
		for (int i = 0; i < length; i++) {
			result.put(wrap(Array.get(object, i)));
		}
		return result;
	}

}

/*
 * Describes one HTTP call (method, content type, url, headers, body bytes or parameters, files,
 * timeouts), which HttpConnector reads when it builds the connection. For GET the parameters go
 * into the query string through getParamUrl, and for FILE requests they become multipart parts.
 * Defaults are GET with JSON, a 60-second read timeout and a 15-second connect timeout, and each
 * instance gets its own boundary.
 */
package com.velsaren.qandroid.io.http;

import com.velsaren.qandroid.io.http.listener.HttpProgressListener;
import com.velsaren.qandroid.io.http.url.HttpAction;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Request {
	private RequestMethod requestMethod = RequestMethod.GET;
	private ContentType contentType = ContentType.JSON;
	private Map<String, String> header;
	private Map<String, Object> bodyParam;
	private List<File> files;
	/**
	 * A random UUID per instance keeps the multipart boundary from repeating across requests.
	 */
	private String boundary = "--------------" + UUID.randomUUID();
	private HttpAction action;
	public int readSocketTimeOut = 60 * 1000;
	public int conectTimeOut = 15 * 1000;

	public enum RequestMethod {
		GET, POST
	}

	public enum ContentType {
		XML, JSON , FILE
	}

	private String url;
	private byte[] body;

	public String getUrl() {
		return url;
	}

	public String getParamUrl() {
		if(getRequestMethod().equals(RequestMethod.POST))
			return url;

		StringBuilder sb = new StringBuilder();

		if (bodyParam != null && url != null) {
			Iterator<Map.Entry<String, Object>> it = bodyParam.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				sb.append("&").append(encodeParam(entry.getKey())).append("=");
				sb.append(encodeParam(entry.getValue()));
			}

			// With an empty parameter map and no "?", sb is empty and the url is returned
			// unchanged.
			if (url.indexOf("?") < 0 && sb.length() > 0) {
				return url + "?" + sb.substring(1);
			} else {
				return url + sb;
			}
		} else {
			return url;
		}
	}

	/** A query key or value, URL-encoded as UTF-8 with a space as %20. */
	static String encodeParam(Object value) {
		try {
			// A null key or value is encoded as the text "null" because of String.valueOf;
			// replacing "+" only affects encoded spaces, since URLEncoder writes a literal plus as
			// %2B.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this wrap is not expected to
			// run.
			throw new RuntimeException(e);
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(RequestMethod requestMethod) {
		this.requestMethod = requestMethod;
	}

	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public Map<String, String> getHeader() {
		return header;
	}

	/**
	 * Returns a new copy on each call, so callers can add entries without changing this request;
	 * as a side effect, a null header map is replaced by an empty one.
	 */
	public Map<String, String> getHttpHeader() {
		Map<String,String> headMap = new HashMap<String,String>();
		if (header == null)
			header = new HashMap<String, String>();
		Iterator<Map.Entry<String, String>> it = header.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, String> entery = it.next();
			headMap.put(entery.getKey(), entery.getValue());
		}
		return headMap;
	}

	public void setHeader(Map<String, String> header) {
		this.header = header;
	}

	/**
	 * A null key or value is ignored, but the map is still created.
	 */
	public void addRequestHeader(String key, String value) {
		if (header == null)
			header = new HashMap<String, String>();
		if (key != null && value != null) {
			header.put(key, value);
		}
	}

	public void setBodyParam(Map<String, Object> bodyParam) {
		this.bodyParam = bodyParam;
	}

	public void addBodyParam(String key, String value) {
		if (bodyParam == null)
			bodyParam = new HashMap<String, Object>();
		if (key != null && value != null) {
			bodyParam.put(key, value);
		}
	}

	public Map<String, Object> getBodyParam() {
		return bodyParam;
	}

	public HttpAction getAction() {
		return action;
	}

	public void setAction(HttpAction action) {
		this.action = action;
	}

	public int getReadSocketTimeOut() {
		return readSocketTimeOut;
	}

	public void setReadSocketTimeOut(int readSocketTimeOut) {
		this.readSocketTimeOut = readSocketTimeOut;
	}

	public int getConectTimeOut() {
		return conectTimeOut;
	}

	public void setConectTimeOut(int conectTimeOut) {
		this.conectTimeOut = conectTimeOut;
	}

	private HttpProgressListener progressListener;

	public HttpProgressListener getProgressListener() {
		return progressListener;
	}

	public void setProgressListener(HttpProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public String getBoundary() {
		return boundary;
	}

	public List<File> getFiles() {
		return files;
	}

	/**
	 * Files keep their insertion order, which decides their file0, file1 field names in the
	 * multipart body.
	 */
	public void addFile(File file) {
		if(files == null){
			files = new ArrayList<File>();
		}
		files.add(file);
	}

}

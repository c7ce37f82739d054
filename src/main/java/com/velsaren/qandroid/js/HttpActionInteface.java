/*
 * Runs an HTTP request described by the page, uploading images first when needed, and reports the
 * final response to the page. sendHttp checks the action. EDIT_CIRCLR with a logo, or SEND_NOTE
 * with pictures, uploads the files first; other requests post directly. After a successful upload,
 * onResult puts the returned image_ids into the saved parameters and sends the second request. The
 * fields isSendHttp, listener and jsConfig carry one request across these callbacks, so only one
 * request runs at a time.
 */
package com.velsaren.qandroid.js;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.listener.HttpDataListener;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.velsaren.qandroid.util.res.AppResource;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpActionInteface extends AbstractJsInterface implements HttpDataListener {
	private static String TAG = HttpActionInteface.class.getSimpleName();
	
	/**
	 * Busy flag: set when a request is accepted and cleared on each completion or error path.
	 * While it is set, new calls are refused.
	 */
	boolean isSendHttp = false;
	/**
	 * The listener and config of the request in flight. Each accepted sendHttp replaces them, and
	 * both response callbacks read them.
	 */
	JsInterfaceListener listener = null;
	JsInterfaceConfig jsConfig;
	
	public HttpActionInteface(Context context) {
		super(context);
	}
	
	
	/**
	 * 发表日记
	 * @param jsConfig
	 * @param listener
	 */
	public void sendHttp(JsInterfaceConfig jsConfig,JsInterfaceListener listener){
		// A refused call leaves the saved listener and config alone, so the running request still
		// reports to its own caller.
		if(isSendHttp){
			listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_FAILED, "正在请求中"));
			return ;
		}
		isSendHttp = true;
		this.listener = listener;
		this.jsConfig = jsConfig;
		try {
			JSON params = jsConfig.getReqParam();
			if(params==null || params.getObj()==null){
				isSendHttp = false;
				listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_PARAM_ERR, "必须参数不能为空"));
				return ;
			}
			if(checkNullParam(params,"action")){
				isSendHttp = false;
				listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_PARAM_ERR, "action不能为空"));
				return ;
			}
			HttpAction httpAction = null;
			try {
				// The action must match an HttpAction constant name exactly, or valueOf throws.
				httpAction = HttpAction.valueOf(params.get("action"));
			} catch (Exception e) {
				isSendHttp = false;
				listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_PARAM_ERR, "action不存在"));
				return ;
			}
			
			if (HttpAction.EDIT_CIRCLR.equals(httpAction)) {
				String logo_pic  = params.get("logo_pic");
				// A logo given as the literal text null counts as no logo, so the edit skips the
				// upload.
				if (!StringUtil.isEmpty(logo_pic) && !"null".equals(logo_pic)) {
					// The local-image prefix is stripped to get the key that the listener maps to
					// a file path.
					logo_pic = logo_pic.replace(WebViewHelper.KEY_LOCAL_IMAGE, "");
					String path = listener.getFileMapping(logo_pic).path;
					File file = new File(path);
				
					Map<String, Object> otherParams = new HashMap<String, Object>();
					// The upload's src form field is 4 for a circle logo and 2 for note pictures.
					otherParams.put("src", "4");
					AsyncHttpClient asyncHttp = new AsyncHttpClient(this);
					asyncHttp.excuteFileUpload(HttpAction.IMAGE_UPLAOD, otherParams, null, file);
					
				} else {
					
					params.remove("action");
					params.remove("logo_pic");
					//上传
					editCircle(params);
				}
			} else {
				
				// Only SEND_NOTE with at least one picture uploads first. Any other action has
				// note_pics dropped before posting.
				if(HttpAction.SEND_NOTE.equals(httpAction) && params.getJsonList("note_pics") !=null && params.getJsonList("note_pics").size()>0){
					// There is one slot per picture. Only entries whose content starts with the
					// local-image prefix are filled; others stay null while j still advances.
					File[] uploadFiles = new File[params.getJsonList("note_pics").size()];
					int j = 0;
					for(JSON image:params.getJsonList("note_pics")){
						if(image.get("content").startsWith(WebViewHelper.KEY_LOCAL_IMAGE)){
							String path = image.get("content");
							File file = new File(listener.getFileMapping(path.replace(WebViewHelper.KEY_LOCAL_IMAGE, "")).path);
							
							//对大图片进行缩放
							Bitmap decoded=null;
							Bitmap scaled=null;
							String execImgPath =FileUtil.getCachePath(ctx)	+ "/" + file.getName();
							try
							{
							    // Decode image size
							    BitmapFactory.Options options = new BitmapFactory.Options();
							    options.inJustDecodeBounds = true;
							    // The first decode runs with inJustDecodeBounds set, so it only
							    // fills outWidth and outHeight.
							    NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);

							    // Scale by the longer side
							    int longerSide = options.outHeight;
							    if(options.outWidth>options.outHeight) {
							    	longerSide = options.outWidth;
							    }
							    options.inJustDecodeBounds = false;
							    // Example: a 3000x2000 image has a longer side of 3000.
							    // inSampleSize becomes round(3.75) = 4, so it decodes at 750x500.
							    // Images with sides up to 800 keep the default sample size.
							    if (longerSide > 800) {
							    	options.inSampleSize = Math.round(longerSide / 800f);
							    } 

							    decoded = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
							    scaled = BitmapUtils.imageZoom(decoded,200);
							    boolean saved = FileUtil.saveBitmap2file(scaled, execImgPath);
							    FileUtil.getFileSize(new File(execImgPath));
							    // If saving the scaled copy fails, or decoding throws, the
							    // original file is uploaded instead.
							    if(saved){
							    	uploadFiles[j] =new File(execImgPath);
							    }else{
							    	uploadFiles[j] = file;
							    }
							    decoded.recycle();
							    scaled.recycle();
							}
							catch (Exception e)
							{
								Log.e(TAG, "scale image failed  >> " + file.getAbsolutePath(), e);
								uploadFiles[j] = file;
							}
						}
						j++;
					}
					// This is always true because note_pics was non-empty. The method returns, and
					// the post waits for the upload result in onResult.
					if(uploadFiles.length>0){
						Map<String, Object> otherParams = new HashMap<String, Object>();
						otherParams.put("src", "2");
						AsyncHttpClient asyncHttp = new AsyncHttpClient(this);
						asyncHttp.excuteFileUpload(HttpAction.IMAGE_UPLAOD, otherParams, null, uploadFiles);
						return ;
					}
				}else{
					params.remove("note_pics");
				}
				
				// 创建 note模块 发表日记
				params.remove("action");
				JSON jsonParam = new JSON();
				// The parameters are nested under the action's body key. With no key the body is
				// an empty JSON object.
				if(UrlMapperConfig.getBodyKey(httpAction)!=null){
					jsonParam.put(UrlMapperConfig.getBodyKey(httpAction),params.getObj());
				}
				
				AsyncHttpClient asyncHttp = new AsyncHttpClient(this);
				asyncHttp.excutePost(httpAction, jsonParam.toString());
				
			}
			
		} catch (Exception e) {
			isSendHttp = false;
			Log.e(TAG, "sendNote  >> id:"+jsConfig.getReqId()+"  url:"+jsConfig.getUrl(), e);
			listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_FAILED,AppResource.getString(ctx, "error_1999")));
		}
	}

	
	@Override
	public void onResult(HttpAction action, Response response) {
		try {
			if(response!=null && response.getBody()!=null){
				JSON jsonResult = new JSON(response.getBody());
				// Only an image upload with result_code 0 triggers the second request. Any other
				// response, a failed upload included, goes to the page as a success result and
				// ends the request.
				if( HttpAction.IMAGE_UPLAOD.equals(action) && "0".equals(jsonResult.get("result_code")) ){
					// These saved parameters still contain action, because both upload paths
					// return before it is removed.
					JSON params = jsConfig.getReqParam();
					// 创建 note模块 发表日记
					String resultKey = UrlMapperConfig.getBodyKey(action);
					
					// image_ids is read from the object under the upload action's body key. It
					// replaces the local paths in logo_pic or note_pics.
					String image_ids = jsonResult.getJsonObj(resultKey).get("image_ids");
					jsonResult.getJsonObj(resultKey).get("image_paths");
					
					
					HttpAction httpAction = HttpAction.valueOf(params.get("action"));
					//圈子
					if (HttpAction.EDIT_CIRCLR.equals(httpAction)) {
						params.put("logo_pic", image_ids);
						params.remove("action");
						Log.i(TAG, "请求 编辑圈子 --- " + params.toString());
						editCircle(params);
					} else {
						if(HttpAction.SEND_NOTE.equals(httpAction)){
							params.put("note_pics", image_ids);
						}
						params.remove("action");
						JSON jsonParam = new JSON();
						if(UrlMapperConfig.getBodyKey(HttpAction.SEND_NOTE)!=null){
							jsonParam.put(UrlMapperConfig.getBodyKey(httpAction),params.getObj());
						}
						
						AsyncHttpClient asyncHttp = new AsyncHttpClient(this);
						// isSendHttp stays set here, so this post's own response ends the request
						// through the else branch above.
						asyncHttp.excutePost(HttpAction.SEND_NOTE, jsonParam.toString());
					}
				}else{
					listener.onJsCallback(jsConfig, wrapResult(true,jsonResult.getObj(),"请求成功"));
					isSendHttp = false;
				}
			}else{
				// A null response or a null body is reported as a failure with the generic error
				// text.
				isSendHttp = false;
				listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_FAILED, AppResource.getString(ctx, "error_1999")));
			}
		} catch (Exception e) {
			isSendHttp = false;
			Log.e(TAG, "autologin  >>"+response.getBody(), e);
			listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_FAILED, AppResource.getString(ctx, "error_1999")));
		}
	}
	
	/**
	 * 编辑圈子
	 * @param jsonParams
	 */
	private void editCircle(JSON jsonParams) {
		Map<String,JSON> map = new HashMap<String,JSON>();
		map.put("edit_circle", jsonParams);
		
		Map<String, Object> maps = new HashMap<String, Object>();
		// Only non-empty fields are copied, so blank ones are left out of the posted form.
		if (!StringUtil.isEmpty(jsonParams.get("logo_pic"))) {
			maps.put("logo_pic", jsonParams.get("logo_pic"));
		}
		if (!StringUtil.isEmpty(jsonParams.get("circle_name"))) {
			maps.put("circle_name", jsonParams.get("circle_name"));
		}
		if (!StringUtil.isEmpty(jsonParams.get("circle_desc"))) {
			maps.put("circle_desc", jsonParams.get("circle_desc"));
		}
		if (!StringUtil.isEmpty(jsonParams.get("circle_id"))) {
			maps.put("circle_id", jsonParams.get("circle_id"));
		}
		if (!StringUtil.isEmpty(jsonParams.get("access_token"))) {
			maps.put("access_token", jsonParams.get("access_token"));
		}
		
		OkHttpClientManager.postAsyn(ctx,"/app-web/api/circle/edit_circle",new OkHttpClientManager.ResultCallback<BaseResponse>() {

			@Override
			public void onError(Request request, Exception e) {
				// Both callbacks clear the busy flag before notifying the page.
				isSendHttp = false;
				listener.onJsCallback(jsConfig, wrapResult(false,e != null ? e.toString() : null,"请求失败"));
			}

			@Override
			public void onResponse(BaseResponse response) {
				isSendHttp = false;
				if (response != null && response.result_code == 0) {
					// On result_code 0 a broadcast goes out before the page callback. In both
					// cases the whole response, turned to JSON by Gson, is returned with its
					// result_msg as the message.
					AndroidUtil.sendReceiver(ctx, "com.velsaren.edit_circle_success");
					listener.onJsCallback(jsConfig, wrapResult(true,new JSON(NBSGsonInstrumentation.toJson(new Gson(), response)).getObj(),(response.result_msg)));
				} else {
					listener.onJsCallback(jsConfig, wrapResult(false,new JSON(NBSGsonInstrumentation.toJson(new Gson(), response)).getObj(),(response.result_msg)));
					
				}
			}
			
		},BaseResponse.class,maps);
		
	}
	
}

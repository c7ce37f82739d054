/*
 * Lets the page show a toast or a two-button confirm dialog, and turns results from launched
 * screens into page callbacks. Both dialogs check their parameters first and report a parameter
 * error instead of showing anything. When onResult arrives, the listener stored under that request
 * code is taken out. The result code is then mapped to a result_code string and a message.
 */
package com.velsaren.qandroid.js;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;

import java.util.HashMap;
import java.util.Map;

public class DialogInterface extends AbstractJsInterface {
	
	/**
	 * These equal the platform's Activity.RESULT_CANCELED and Activity.RESULT_OK, and onResult
	 * compares resultCode against them.
	 */
	private static final int RESULT_CANCELED = 0;
	
	private static final int RESULT_OK = -1;
	
	public DialogInterface(Context context) {
		super(context);
	}
	

	/**
	 * 显示短暂提示语句
	 * @param jsConfig
	 */
	public void showToast(JsInterfaceConfig jsConfig,final JsInterfaceListener listener){
		final JSON params = jsConfig.getReqParam();
		if(checkNullParam(params,"msg")){
			// The error constant is passed as the data argument, so wrapResult accepts it only if
			// it is a String, JSONObject or Map.
			listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_PARAM_ERR, "msg不能为空"));
			return ;
		}
		
		Toast.makeText(ctx, params.get("msg"), Toast.LENGTH_SHORT).show();
		// The callback fires as soon as show returns, not when the toast disappears.
		listener.onJsCallback(jsConfig, wrapResult(true));
	}
	
	/**
	 * 确认对话框
	 * @param jsConfig
	 * @param listener
	 */
	public void showConfirm(final JsInterfaceConfig jsConfig,final JsInterfaceListener listener){
		final JSON params = jsConfig.getReqParam();
		// All four keys are required, and a missing one fails the call before any dialog is built.
		if(checkNullParam(params,"msg","title","positiveName","negativeName")){
			listener.onJsCallback(jsConfig, wrapResult(false,WebViewHelper.JS_ERROR_PARAM_ERR, "msg不能为空"));
			return ;
		}

         AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
         builder.setTitle(params.get("title")).setMessage(params.get("msg"))
        .setPositiveButton(params.get("positiveName"), new android.content.DialogInterface.OnClickListener(){
				@Override
				public void onClick(android.content.DialogInterface dialog,int which) {
					// The choice goes back as the string true or false inside a success result, so
					// saying no is not an error.
					listener.onJsCallback(jsConfig, wrapResult(true,"true"));
					dialog.dismiss();
				}
        	 
         }).
         setNegativeButton(params.get("negativeName"), new android.content.DialogInterface.OnClickListener(){
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				listener.onJsCallback(jsConfig, wrapResult(true,"false"));
				dialog.dismiss();
			}
         });
     	// If the back key cancels the dialog, neither button handler runs, so the page gets no
     	// callback.
     	builder.setCancelable(true);
        AlertDialog dialog=builder.create();
        dialog.show();
	}

	public void startActivityForResult(int requestCode, Intent it, Class<?> cls,JsInterfaceListener callback) {
		super.startActivityForResult(requestCode, it, cls,callback);
	}
	
	@SuppressWarnings({ "rawtypes" })
	public void onResult(int requestCode,int resultCode,Map data) {
		// Called first so the application registration for this code is dropped even when no
		// listener is found.
		super.onResult(requestCode, resultCode,data);
		JsInterfaceListener listener = getJsListener(requestCode);
		if(listener!=null){
			JsInterfaceConfig jsConfig = listener.getJsConfig(requestCode);
			
			// RESULT_OK maps to result_code 0 and RESULT_CANCELED to 6000. Code -2 maps to an
			// empty result_code. All three are sent as success results. Any other code sends
			// nothing.
			if(resultCode==RESULT_OK){
				Map map = new HashMap();
				map.put("result_code", "0");
				listener.onJsCallback(jsConfig, wrapResult(true,map,"支付成功"));
			} else if(resultCode==RESULT_CANCELED){
				Map map = new HashMap();
				map.put("result_code", "6000");
				listener.onJsCallback(jsConfig, wrapResult(true, map,"支付失败"));
			} else if( resultCode == -2 ){
				Map map = new HashMap();
				map.put("result_code", "");
				listener.onJsCallback(jsConfig, wrapResult(true, map,"用户登录超时"));
			}
		}
	}
	
}

package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK, which no registry serves (sign-in, share and pay are not rebuilt).
 * WeChat counts as not installed, so sendReq answers false, unless a test sets {@link #installed}.
 * Then the stand-in answers as WeChat does: it starts the app's wxapi.WXEntryActivity (or
 * wxapi.WXPayEntryActivity for pay) with the answer in the intent, and handleIntent hands it to the
 * app's handler: {@link #errCode} (the user cancelled, unless a test sets another) and, for
 * sign-in, {@link #authCode}.
 */
public class WXAPIFactory {
    /** Set only by a test. */
    public static boolean installed = false;
    /** Set only by a test. */
    public static int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    /** Set only by a test. */
    public static String authCode;

    static final String TYPE = "_wxapi_command_type";
    static final String ERR_CODE = "_wxapi_baseresp_errcode";
    static final String TRANSACTION = "_wxapi_baseresp_transaction";
    static final String CODE = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * checkSignature is ignored here; the WeChat SDK checks WeChat's signature when it is true.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Any app id is accepted here; the WeChat SDK can refuse registration.
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean sendReq(BaseReq req) {
                if (!installed) {
                    return false;
                }
                String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry))
                        .putExtra(TYPE, req.getType()).putExtra(ERR_CODE, errCode).putExtra(TRANSACTION, req.transaction)
                        .putExtra(CODE, authCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            // Only answers reach the handler here, never onReq; the WeChat SDK also delivers
            // WeChat's requests through onReq.
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                BaseResp resp;
                switch (intent.getIntExtra(TYPE, 0)) {
                    case 1:
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra(CODE);
                        resp = auth;
                        break;
                    case 5:
                        resp = new PayResp();
                        break;
                    default:
                        resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

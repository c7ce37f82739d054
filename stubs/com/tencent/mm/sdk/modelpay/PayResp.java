package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's pay answer (see openapi.WXAPIFactory). */
public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}

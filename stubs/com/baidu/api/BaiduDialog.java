package com.baidu.api;

import android.os.Bundle;

/** Stand-in for the Baidu sign-in SDK's dialog (see Baidu): only its listener type is used. */
public class BaiduDialog {
    /** The sign-in listener. */
    public interface BaiduDialogListener {
        /** Signed in. */
        void onComplete(Bundle values);

        void onError(BaiduDialogError error);

        void onBaiduException(BaiduException exception);

        /** Cancelled. */
        void onCancel();
    }
}

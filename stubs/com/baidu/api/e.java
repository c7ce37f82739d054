package com.baidu.api;

import android.os.Bundle;

/** Stand-in for the Baidu sign-in SDK's dialog (see Baidu): only its listener type is used. */
public class e {
    /** The sign-in listener, under its obfuscated names. */
    public interface a_2 {
        /** Signed in. */
        void a(Bundle values);

        void a(BaiduDialogError error);

        void a(BaiduException exception);

        /** Cancelled. */
        void a();
    }
}

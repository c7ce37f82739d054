package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK, which no registry serves (billing is not rebuilt). pay answers
 * unpaid: "resultStatus={6001};memo={...};result={}" (6001: the user left the payment), unless a
 * test sets {@link #resultStatus} (9000 paid, 8000 pending ...).
 */
public class PayTask {
    /** Set only by a test. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        // Ignores orderInfo and answers at once, while Alipay's pay blocks until the user
        // finishes.
        String memo = "9000".equals(resultStatus) ? "paid" : "not paid";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}

/*
 * Takes the Alipay result text apart at ';' and keeps only the value of resultStatus, e.g.
 * "resultStatus={9000};memo={}" gives "9000"; null input leaves it null.
 */
package com.velsaren.qandroid.pay.alipay;

/**
 * 支付宝支付结果，格式为 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                // The text between the first "={" and the last "}" of that part.
                resultStatus = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

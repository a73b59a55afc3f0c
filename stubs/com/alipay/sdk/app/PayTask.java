// Stand-in for the Alipay SDK (billing): no payment is made; every order is answered unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        // payInfo is ignored here, unlike Alipay's pay, which acts on it.
        return "resultStatus={6001};result={};memo={unpaid}";
    }
}

// Stand-in for the iAppPay SDK (billing): no payment is made; every order is answered unpaid.
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;

/**
 * startPay shows no checkout screen; the real SDK opens its payment interface.
 */
public class IAppPay {
    private static final int PAY_FAILED = 2;

    public static void init(Activity activity, int orientation, String appId) {
        Log.i("IAppPay", "init " + appId);
    }

    public static void startPay(Activity activity, String params, final IPayResultCallback callback, int payMethod) {
        Log.i("IAppPay", "startPay " + params + " method=" + payMethod);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onPayResult(PAY_FAILED, null, "unpaid");
            }
        });
    }
}

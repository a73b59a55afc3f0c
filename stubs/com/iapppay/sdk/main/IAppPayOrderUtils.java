// Stand-in for the iAppPay SDK (billing): no signature is ever accepted.
package com.iapppay.sdk.main;

public class IAppPayOrderUtils {
    public static boolean checkPayResult(String signvalue, String publicKey) {
        return false;
    }
}

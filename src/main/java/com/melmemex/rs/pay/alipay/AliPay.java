/*
 * Returns the fixed Alipay sign_type parameter, quotes included, which names RSA.
 */
package com.melmemex.rs.pay.alipay;

public class AliPay {

	/**
	 * 签名方式
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}

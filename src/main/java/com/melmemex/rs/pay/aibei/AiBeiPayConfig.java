/*
 * Holds the iAppPay app id and public key as constants.
 */
package com.melmemex.rs.pay.aibei;

/**
 * 爱贝支付配置
 */
public class AiBeiPayConfig {
	public static final String app_id = "YOUR_AIBEI_APP_ID";
	public static final String public_key = "YOUR_AIBEI_PUBLIC_KEY";
}

/*
 * Splits the raw Alipay answer on ';' and keeps the text inside the braces of resultStatus and
 * result. Memo and unknown parts are dropped, and a null answer leaves both values as empty
 * strings.
 */
package com.melmemex.rs.pay.alipay;

/**
 * 解析支付宝返回：resultStatus={..};result={..};memo={..}
 */
public class PayResult {
	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (rawResult == null) return;
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested first, because it also starts with "result".
			if (part.startsWith("resultStatus")) resultStatus = getValue(part);
			else if (part.startsWith("result")) result = getValue(part);
		}
	}

	private String getValue(String part) {
		// Takes the text between the first "={" and the last "}", so "resultStatus={9000}" gives
		// "9000".
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

/*
 * Receives WeChat payment results, shows a status text and hands the result to YydbIndex. On
 * creation and on each new intent, the WeChat API object passes the intent to this handler's onReq
 * or onResp. A pay-type response stores its error code in rech_result and calls gobackWebView.
 * That method picks the label from the code and starts YydbIndex with a pipe-separated message.
 * The back-button handler takes the same path, so it can report before any response arrives.
 */
package com.melmemex.yydb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melmemex.rs.tool.SyTool;
import com.melmemex.rs.tool.YydbConfig;
import com.melmemex.yydb.R;
import com.melmemex.yydb.YydbIndex;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Placed first in the msginfo string built in gobackWebView.
	 */
	private static final int Hander_SDK_PAY_WeiXi_runBack = 104;

	private IWXAPI api;
	/**
	 * Keeps -999 until a pay response arrives, and gobackWebView reports that value as
	 * unsuccessful.
	 */
	int rech_result = -999;
	private Activity mActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yydb_pay_result);

		api = WXAPIFactory.createWXAPI(this, YydbConfig.SDK_weiXin_APP_ID);
		api.handleIntent(getIntent(), this);
		api.registerApp(YydbConfig.SDK_weiXin_APP_ID);
		mActivity = this;

		SyTool.myLogE("10005", "WXPayEntryActivity onCreate:4F");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent pointing at the newest intent rather than the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);

		SyTool.myLogE("10005", "WXPayEntryActivity onNewIntent:3S");
	}

	@Override
	public void onReq(BaseReq req) {
		SyTool.myLogE("10005", "WXPayEntryActivity onReq:1A");
	}

	@Override
	public void onResp(BaseResp resp) {
		SyTool.myLogE("10005", "WXPayEntryActivity onReq:2C");
		// Other response types are only logged and leave rech_result unchanged.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			SyTool.myLogE("10005", "WXPayEntryActivity onResp:resp.errCode::"
					+ resp.errCode);

			rech_result = resp.errCode;

			gobackWebView();
		}
	}

	public void clickHandler_goBack(View v) {
		gobackWebView();
	}

	void gobackWebView() {
		TextView tv = (TextView) findViewById(R.id.text_Info);

		// In WeChat, 0 means success and -2 means the user cancelled. Every other code, including
		// the initial -999, shows failure.
		if (rech_result == 0) {
			tv.setText("充值成功");
		} else if (rech_result == -2) {
			tv.setText("用户取消");
		} else {
			tv.setText("充值不成功");
		}

		Intent toWebIntent = new Intent(this, YydbIndex.class);

		toWebIntent.putExtra("msg", "1");

		// Pipe-separated message handed back to the web view: handler code | result code | ...
		String msginfo = Hander_SDK_PAY_WeiXi_runBack + "|" + rech_result
				+ "| |0|0|";

		SyTool.myLogD("10005",
				"WXPayEntryActivity gobackWebView:::" + msginfo
						+ " resp.errCode=" + rech_result);

		// With errCode 0, for example, the extra is "104|0| |0|0|".
		toWebIntent.putExtra("msginfo", msginfo);

		// No flags are set and finish is not called here.
		this.startActivity(toWebIntent);
	}
}

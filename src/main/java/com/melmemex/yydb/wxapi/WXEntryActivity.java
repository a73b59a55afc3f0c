/*
 * Adds nothing of its own and reuses the Umeng WeChat callback activity unchanged.
 */
package com.melmemex.yydb.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

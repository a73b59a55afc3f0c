/*
 * Adds no behavior and inherits the Umeng Weibo share-callback activity unchanged.
 */
package com.melmemex.yydb;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}

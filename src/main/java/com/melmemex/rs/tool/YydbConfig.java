/*
 * Compile-time settings shared by the app: SDK and login keys, plus site-relative page paths that
 * callers append to the site's base address.
 */
package com.melmemex.rs.tool;

/**
 * 应用配置
 */
public class YydbConfig {
	public static final boolean isPublic = true;
	public static final String SDK_weiXin_APP_ID = "YOUR_WEIXIN_APP_ID";
	/**
	 * Appended when the login callback's MD5 signature is computed.
	 */
	public static final String yydb_app_login_key = "YOUR_LOGIN_KEY";
	public static final String yydb_app_homePage = "/get/index.do";	//首页
	public static final String yydb_page_rule = "/help/rule.do";		//得宝规则
	public static final String yydb_page_question = "/help/question.do";	//常见问题
	/**
	 * 1：加载时显示 loading
	 */
	public static final int yydb_view_state = 1;
}

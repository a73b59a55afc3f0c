/*
 * Static helpers the app shares: log wrappers, lenient string and number checks, package version
 * and channel lookups, and a blocking image download. Lookups that can fail return 0 or an empty
 * string instead of throwing; only the image fetch lets its exception out.
 */
package com.melmemex.rs.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 常用工具
 */
public class SyTool {

	public static void myLogD(String tag, String msg) {	Log.d(tag, msg);	}

	public static void myLogE(String tag, String msg) {	Log.e(tag, msg);	}

	public static void myLogI(String tag, String msg) {	Log.i(tag, msg);	}

	public static boolean IsEmpty(String s) {
		// A string of spaces is not empty.
		return s == null || s.length() == 0;
	}

	/**
	 * s 中包含 part 时返回 true
	 */
	public static boolean StringIndexOf(String s, String part) {
		return s != null && s.indexOf(part) >= 0;
	}

	/**
	 * 推送地址中的 '&' 以逗号传递，还原为 '&'
	 */
	public static String replaceDH(String url) {
		// Every comma becomes '&', so a comma inside a value is converted too; "a=1,b=2" gives
		// "a=1&b=2".
		return url.replace(",", "&");
	}

	/**
	 * 非数字返回 0
	 */
	public static int Int(String s) {
		try {
			// The input is trimmed first, so " 104 " gives 104. Null, blank, non-digit or
			// out-of-int-range input gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long Time() {
		return System.currentTimeMillis();
	}

	public static int getVersionCode(Context context) {
		try {
			// Returns 0 if the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 渠道号：meta-data ClientChId
	 */
	public static String getChannelID(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle or a missing ClientChId key throws inside the try and
			// gives "".
			return appInfo.metaData.get("ClientChId").toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 从网络读取图片；会联网，不要在主线程调用。失败时抛出异常
	 */
	public static Bitmap ImageBitmapFromWeb(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read each have their own 5 s limit.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		InputStream in = conn.getInputStream();
		// BitmapFactory returns null, not an exception, for data it cannot decode.
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		conn.disconnect();
		return bitmap;
	}
}

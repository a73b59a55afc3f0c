/*
 * Turns the JSON extras of a JPush notification Bundle into a Map, and passes an activity's resume
 * or pause on to JPush by a numeric state code.
 */
package com.melmemex.rs.jpush;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class jpushtool {

	/**
	 * 通知附加字段 (JSON) 转为 Map；没有附加字段时返回 null
	 */
	public static Map<String, Object> extraArray(Bundle bundle) throws Exception {
		// Returns null, not an empty map, when there is no bundle or no extra string. A malformed
		// string makes the JSONObject constructor throw to the caller.
		if (bundle == null || bundle.getString(JPushInterface.EXTRA_EXTRA) == null) return null;
		JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Values go in as org.json returns them, so nested objects and arrays stay JSONObject
			// or JSONArray.
			map.put(key, json.get(key));
		}
		return map;
	}

	/**
	 * 1：onResume  2：onPause
	 */
	public static void jpush_state(int state, Activity activity) {
		// Any state other than 1 or 2 does nothing.
		if (state == 1) JPushInterface.onResume(activity);
		else if (state == 2) JPushInterface.onPause(activity);
	}
}

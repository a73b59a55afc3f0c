// Stand-in for Umeng analytics: no statistics server; the channel is logged.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
        Log.i("MobclickAgent", "setChannel " + channel);
    }
}

/*
 * Custom Application that logs its start, runs the base setup, turns JPush debug logging off and
 * initializes JPush with the application context.
 */
package com.melmemex.rs.jpush;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.melmemex.rs.tool.SyTool;

/**
 * 此类是自定义的Application
 */
public class ExampleApplication extends Application {
    private final static String TAG="JPush";

    @Override
    public void onCreate() {

        SyTool.myLogD(TAG, "[ExampleApplication] onCreate");
        super.onCreate();
        JPushInterface.setDebugMode(false); 	// 关闭调试日志
        JPushInterface.init(this);     		// 初始化 JPush
    }
}

/*
 * Checks how the app starts under Robolectric, using the lines JPushInterface and MobclickAgent
 * log under their class names, shared preferences, view state, and the web view's URL and
 * JavaScript bridge. Each test begins with App.start(). Later calls in the same test build new
 * activities that share one preferences file, and the alias counter test depends on that.
 */
package com.melmemex.yydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melmemex.rs.jpush.ExampleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    @Test
    public void startLoadsHomePageWithJPushReady() throws Exception {
        Activity app = App.start().get();
        assertTrue(app.getApplication() instanceof ExampleApplication);
        // Positions 0 and 1 require setDebugMode to be the first JPushInterface call of the start
        // and init the second.
        assertEquals("setDebugMode false", logs("JPushInterface").get(0));
        assertTrue(logs("JPushInterface").get(1).startsWith("init "));
        // The temp parameter joins the channel number 110 (the alias is ch110) and the version
        // 1611228801, which pageReadsAppInfo reads back.
        assertEquals("http://m.shop.example/get/index.do?temp=110_1611228801", App.url(app));
        assertNotNull(shadowOf(App.web(app)).getJavascriptInterface("jsObj"));
    }

    @Test
    public void aliasIsSetUntilThreeSuccesses() throws Exception {
        Activity app = App.start().get();
        assertTrue(logs("JPushInterface").contains("setAliasAndTags ch110 -> 0"));
        assertEquals(1, app.getSharedPreferences("yydbpushtagno", 0).getInt("no", 0));
        // The new controllers write the same preferences file, so the second and third starts take
        // the count from 1 to 3.
        App.start();
        App.start();
        assertEquals(3, app.getSharedPreferences("yydbpushtagno", 0).getInt("no", 0));
        // Clearing the log lets the next check see only the fourth start, which must skip
        // setAliasAndTags once the count is 3.
        ShadowLog.clear();
        App.start();
        assertTrue(logs("JPushInterface").stream().noneMatch(m -> m.startsWith("setAliasAndTags")));
        assertEquals(3, app.getSharedPreferences("yydbpushtagno", 0).getInt("no", 0));
    }

    @Test
    public void resumeAndPauseReportUsageAndAskForUpdateOnce() throws Exception {
        ActivityController<Activity> app = App.start();
        app.pause().resume();
        assertTrue(logs("JPushInterface").containsAll(List.of("onResume YydbIndex", "onPause YydbIndex")));
        assertTrue(logs("MobclickAgent").containsAll(List.of("onPageStart com.melmemex.yydb", "onResume YydbIndex",
                "onPageEnd com.melmemex.yydb", "onPause YydbIndex", "setChannel ch110")));
        // Only one entry appears under the MainActivity tag after the extra pause and resume, so
        // the update question is not asked again on a later resume.
        assertEquals(1, logs("MainActivity").size());
    }

    @Test
    public void adPagerShowsOverTheWebViewAndCloses() throws Exception {
        Activity app = App.start().get();
        ViewPager pager = (ViewPager) app.findViewById(R.id.viewpagerLayout);
        assertTrue(pager.isShown());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertTrue(logs("10001").contains("yydbv_ad onPageSelected 2"));
        ((ViewGroup) pager.getParent()).getChildAt(1).performClick();
        assertFalse(pager.isShown());

        View pager2 = App.start().get().findViewById(R.id.viewpagerLayout);
        assertTrue(pager2.isShown());
        // A fresh pager closes by itself, with no click, once four seconds of main-looper time
        // pass.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(pager2.isShown());
    }

    @Test
    public void progressShowsAndHidesTheSpinner() throws Exception {
        Activity app = App.start().get();
        WebView web = App.web(app);
        View spinner = app.findViewById(R.id.iv_pre_loading);
        // Progress 80 hides the spinner, 30 shows it and 60 hides it, so the cut-off is above 30
        // and no higher than 60. Idling after each call runs any posted view change before the
        // check.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 80);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, spinner.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void pageReadsAppInfo() throws Exception {
        Activity app = App.start().get();
        assertEquals(10, App.js(app, "HtmlcallApp"));
        assertEquals(1611228801L, App.js(app, "AzAppVersion"));
        assertEquals("161122-110", App.js(app, "AppVersionInfo"));
    }
}

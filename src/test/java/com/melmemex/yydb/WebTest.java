/*
 * Drives the started app's web view through the clients that Robolectric's shadows keep. It covers
 * link routing, the back key, load errors and downloads, APK links that are copied into the app's
 * files and passed to the installer, the file-input chooser in its three callback forms, and
 * notification taps that carry a JSON extra from TestActivity to YydbIndex.
 */
package com.melmemex.yydb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmemex.rs.jpush.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void linksEnterHistoryOpenOutsideAppsAndBackGoesToThePreviousPage() throws Exception {
        Activity app = App.start().get();
        WebView web = App.web(app);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Pages on the shop's own host return false, so the web view loads them itself and they
        // enter its history.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.shop.example/a.do"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.shop.example/welcome.html"));
        // Other schemes and hosts return true and go to the system as an intent with the same URI,
        // which also keeps the jsObj bridge away from foreign pages.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?x=1"));
        assertEquals(Uri.parse("weixin://wap/pay?x=1"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue("a foreign page must not get jsObj", client.shouldOverrideUrlLoading(web, "https://other.example/p.html"));
        assertEquals(Uri.parse("https://other.example/p.html"), shadowOf(app).getNextStartedActivity().getData());
        assertFalse(web.getSettings().getAllowFileAccess());

        web.loadUrl("http://m.shop.example/welcome.html");
        shadowOf(web).setCanGoBack(true);
        // View has no getter for its OnKeyListener, so the test reads it from the hidden
        // ListenerInfo field by reflection.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        // The back key is consumed, and the web view returns to the home page loaded at start.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("http://m.shop.example/get/index.do?temp=110_1611228801", App.url(app));

        // Error -2 is WebViewClient.ERROR_HOST_LOOKUP, and the failure shows a toast with the text
        // checked next.
        client.onReceivedError(web, -2, "offline", "http://m.shop.example/a.do");
        assertEquals("网络有问题", ShadowToast.getTextOfLatestToast());
        shadowOf(web).getDownloadListener().onDownloadStart("http://d.example/f.zip", "", "", "", 1);
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://d.example/f.zip", outside.getDataString());
    }

    /**
     * Polls through App.waitFor until the activity records a started intent, and the one-slot
     * array lets the lambda store it. If waitFor gives up first, the slot stays null, which the
     * missing-file case relies on.
     */
    private static Intent waitForStartedActivity(Activity app) throws InterruptedException {
        Intent[] started = {null};
        App.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void apkLinkIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The bytes open with the ZIP signature P, K, 3, 4 that every APK starts with, and the
        // last two bytes are filler.
        byte[] apk = {'P', 'K', 3, 4, 9, 9};
        File source = File.createTempFile("app", ".apk");
        Files.write(source.toPath(), apk);
        Activity app = App.start().get();
        WebView web = App.web(app);
        // A file URL ending in .apk is claimed. The install intent arrives later, so the test
        // polls for it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, source.toURI().toString()));
        Intent install = waitForStartedActivity(app);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The copy lands directly in the app's files directory with exactly the source's bytes.
        File saved = new File(install.getData().getPath());
        assertEquals(app.getFilesDir(), saved.getParentFile());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///no/such/app.apk");
        assertNull(waitForStartedActivity(app));
    }

    @Test
    public void fileInputOpensImageChooserAndHandsBackTheChoice() throws Exception {
        Activity app = App.start().get();
        WebChromeClient chrome = shadowOf(App.web(app)).getWebChromeClient();
        final Uri[] chosen = {Uri.EMPTY};
        ValueCallback<Uri> callback = value -> chosen[0] = value;
        // openFileChooser is not part of WebChromeClient's public API, so both of its forms are
        // reached by reflection.
        chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class)
                .invoke(chrome, callback, "image/*", "");
        Intent chooser = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri image = Uri.parse("content://media/images/1");
        shadowOf(app).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, chosen[0]);

        chrome.getClass().getMethod("openFileChooser", ValueCallback.class).invoke(chrome, callback);
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // chosen started as Uri.EMPTY, so this null shows the callback ran on cancel.
        assertNull(chosen[0]);

        final Uri[][] chosenFiles = {{}};
        // onShowFileChooser accepts null params, reports that it handles the request, and returns
        // the picked URI as a one-element array.
        assertTrue(chrome.onShowFileChooser(App.web(app), value -> chosenFiles[0] = value, null));
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, chosenFiles[0]);
    }

    /**
     * Creates TestActivity from an ACTION_MAIN intent, adding the JPush extra only when one is
     * given, and returns the intent that activity starts.
     */
    private static Intent notificationOpens(String extra) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.melmemex.yydb", TestActivity.class.getName());
        if (extra != null) {
            Bundle bundle = new Bundle();
            bundle.putString(JPushInterface.EXTRA_EXTRA, extra);
            intent.putExtras(bundle);
        }
        Activity push = Robolectric.buildActivity(TestActivity.class, intent).create().get();
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    public void notificationOpensItsPage() throws Exception {
        // act 1 carries a path relative to the shop host, and commas in its query become
        // ampersands, so a=1,b=2 loads as a=1&b=2.
        Intent open = notificationOpens("{\"act\":\"1\",\"url\":\"user/ocar.do?a=1,b=2\"}");
        assertEquals(YydbIndex.class.getName(), open.getComponent().getClassName());
        ActivityController<Activity> index = App.start(open);
        assertEquals("http://m.shop.example/user/ocar.do?a=1&b=2", App.url(index.get()));

        // act 2 carries a full URL and reaches the running index through newIntent. After idling,
        // id=5,c=1 loads as id=5&c=1.
        index.newIntent(notificationOpens("{\"act\":\"2\",\"url\":\"http://m.shop.example/g.do?id=5,c=1\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals("http://m.shop.example/g.do?id=5&c=1", App.url(index.get()));

        assertEquals("http://m.shop.example/get/index.do?temp=110_1611228801", App.url(App.start(notificationOpens(null)).get()));
    }
}

/*
 * Robolectric tests of the main screen's bars. They check that tab clicks load tab pages, that
 * jsObj calls from the page choose the top bar, title, checked tab and cart badge, and that bar
 * buttons call back into the page with javascript: URLs. They also check that bar images load off
 * the main thread and that the menu and logo open pages or the about dialog. Each step idles the
 * main looper before asserting.
 */
package com.melmemex.yydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BarsTest {
    /**
     * Tab ids in the order the page's tab index counts them: 0 home, 1 open, 2 car, 3 shai, 4 me.
     */
    private static final int[] TABS = {R.id.home_tab_home, R.id.home_tab_open, R.id.home_tab_car, R.id.home_tab_shai, R.id.home_tab_me};

    /**
     * Passes only if the tab at index checked is checked and all the others are not.
     */
    private static void assertOnlyChecked(Activity app, int checked) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == checked, ((RadioButton) app.findViewById(TABS[i])).isChecked());
        }
    }

    /**
     * Passes only if bar is the single VISIBLE one of the four top layouts.
     */
    private static void assertOnlyBar(Activity app, int bar) {
        int[] bars = {R.id.topLayout_0, R.id.topLayout_1, R.id.topLayout_2, R.id.topLayout_3};
        for (int i = 0; i < bars.length; i++) {
            assertEquals("bar " + i, i == bar, app.findViewById(bars[i]).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Listeners run inside performClick; idling afterwards drains whatever they posted, such as
     * page loads.
     */
    private static void click(Activity app, int id) {
        app.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsLoadTheirPagesAndThePageSetsTabsAndBadge() throws Exception {
        Activity app = App.start().get();
        click(app, R.id.home_tab_shai);
        // Each tab loads its own path with the same temp query value.
        assertEquals("http://m.shop.example/shai/findShineBySellPaged.do?temp=110_1611228801", App.url(app));
        assertOnlyChecked(app, 3);
        click(app, R.id.home_tab_car);
        assertEquals("http://m.shop.example/user/ocar.do?temp=110_1611228801", App.url(app));
        assertOnlyChecked(app, 2);

        // The badge is the second child of the car tab's parent, which is where BadgeView puts
        // itself after wrapping the tab in a FrameLayout.
        TextView badge = (TextView) ((ViewGroup) app.findViewById(R.id.home_tab_car).getParent()).getChildAt(1);
        // The arguments are bar, title, tab and badge count: tab 1 checks the open tab, and a
        // count of 7 shows "7" on the car badge.
        App.js(app, "yjmenu_js_setaz", 2, "标题", 1, 7);
        assertOnlyChecked(app, 1);
        assertTrue(badge.isShown());
        assertEquals("7", badge.getText().toString());
        // Tab 110 is out of range and leaves the checked tab alone, while a count of 0 hides the
        // badge.
        App.js(app, "yjmenu_js_setaz", 2, "标题", 110, 0);
        assertOnlyChecked(app, 1);
        assertFalse(badge.isShown());
        // Tab -1 hides the whole tab group; a valid index afterwards brings the group back and
        // checks that tab.
        App.js(app, "yjmenu_js_setaz", 2, "标题", -1, 0);
        assertEquals(View.GONE, app.findViewById(R.id.home_radio_button_group).getVisibility());
        App.js(app, "yjmenu_js_setaz", 2, "标题", 4, 0);
        assertTrue(app.findViewById(R.id.home_radio_button_group).isShown());
        assertOnlyChecked(app, 4);
    }

    @Test
    public void pageChoosesTopBarAndTitleAndBarButtonsCallThePage() throws Exception {
        Activity app = App.start().get();
        // Bar value 2 shows topLayout_2 alone and writes the title into main_tit_2.
        App.js(app, "yjmenu_js_setaz", 2, "标题", 1, 0);
        assertOnlyBar(app, 2);
        assertEquals("标题", ((TextView) app.findViewById(R.id.main_tit_2)).getText().toString());
        assertOnlyChecked(app, 1);
        click(app, R.id.main2_bt_goback);
        // The exact javascript: text is compared, trailing spaces and semicolon included.
        assertEquals("javascript:yydbapi_go_back()  ;", App.url(app));

        // Value 5 keeps bar 2 and the earlier title despite an empty title argument, and it shows
        // the add button without the set button.
        App.js(app, "yjmenu_js_setaz", 5, "", 0, 0);
        assertOnlyBar(app, 2);
        assertEquals("标题", ((TextView) app.findViewById(R.id.main_tit_2)).getText().toString());
        assertTrue(app.findViewById(R.id.main2_bt_add).isShown());
        assertFalse(app.findViewById(R.id.main2_bt_set).isShown());
        click(app, R.id.main2_bt_add);
        assertEquals("javascript:yydbapi_bt_add()  ;", App.url(app));
        // Value 7 hides the back button, leaving the home button to use.
        App.js(app, "yjmenu_js_setaz", 7, "", 0, 0);
        assertFalse(app.findViewById(R.id.main2_bt_goback).isShown());
        click(app, R.id.main2_bt_gobackHome);
        // The home button loads the site's base address, not a javascript: call.
        assertEquals("http://m.shop.example", App.url(app));

        // Bar value 1 switches to topLayout_1, whose search button calls the page with an empty
        // query.
        App.js(app, "yjmenu_js_setaz", 1, "", 0, 0);
        assertOnlyBar(app, 1);
        click(app, R.id.main1_search);
        assertEquals("javascript:yydbapi_go_shearch('')  ;", App.url(app));
    }

    @Test
    public void barImagesAreFetchedFromTheWeb() throws Exception {
        // A real 4x4 PNG, served for every path, gives the app something that decodes into a
        // BitmapDrawable.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger requests = new AtomicInteger();
        // The handler blocks on this latch, so no image can arrive until the test releases it. The
        // 3 s bound keeps a missed release from hanging the server thread.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            try {
                release.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Activity app = App.start().get();
            // The v2 call adds left and right image URLs. Bar 30 shows topLayout_3, and the empty
            // right URL hides the right button.
            App.js(app, "yjmenu_js_setaz_v2", 30, "T3", 0, 0, base + "/left.png", "");
            assertOnlyBar(app, 3);
            assertEquals("T3", ((TextView) app.findViewById(R.id.main3_tit)).getText().toString());
            ImageView left = (ImageView) app.findViewById(R.id.main3_bt_left);
            // Checked while the server still holds the response; a BitmapDrawable here would mean
            // the fetch had blocked the main thread.
            assertFalse("the fetch must not hold up the main thread", left.getDrawable() instanceof BitmapDrawable);
            release.countDown();
            // After release, waitFor idles the looper until the background fetch posts the decoded
            // image back.
            assertTrue(App.waitFor(() -> left.getDrawable() instanceof BitmapDrawable));
            assertFalse(app.findViewById(R.id.main3_bt_right).isShown());
            // One request so far, so the empty right URL was never fetched.
            assertEquals(1, requests.get());

            // setbt takes URLs joined by '|', left then right; its two fetches bring the count to
            // 3.
            App.js(app, "yjmenu_js_setbt", 1, base + "/l.png|" + base + "/r.png");
            ImageView right = (ImageView) app.findViewById(R.id.main3_bt_right);
            assertTrue(App.waitFor(() -> right.getDrawable() instanceof BitmapDrawable && requests.get() == 3));
            click(app, R.id.main3_bt_right);
            assertEquals("javascript:yydbapi_bt_right()  ;", App.url(app));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void menuPopupOpensRulesQuestionsAndAbout() throws Exception {
        Activity app = App.start().get();
        // main_about opens the TitlePopup, and Robolectric records it as the latest popup window.
        click(app, R.id.main_about);
        PopupWindow popup = shadowOf(app.getApplication()).getLatestPopupWindow();
        LinearLayout items = (LinearLayout) popup.getContentView();
        // The three menu rows in order.
        String[] titles = {"得宝规则", "常见问题", "关于版本"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) items.getChildAt(i)).getText().toString());
        }
        // The first row dismisses the popup and loads the rule path on the site's base address.
        items.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        assertEquals("http://m.shop.example/help/rule.do", App.url(app));
        // The second row loads the question path the same way.
        items.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://m.shop.example/help/question.do", App.url(app));
        // The third row is past the page list and shows the about AlertDialog.
        items.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoLongPressShowsAbout() throws Exception {
        Activity app = App.start().get();
        // Shows bar 1 first, which holds the logo.
        App.js(app, "yjmenu_js_setaz", 1, "", 0, 0);
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(app.findViewById(R.id.main1_logo).performLongClick());
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = shadowOf(about).getMessage().toString();
        // The about text must contain both values of the temp query parameter and the site's base
        // address.
        assertTrue(text, text.contains("1611228801") && text.contains("110") && text.contains("http://m.shop.example"));
    }
}

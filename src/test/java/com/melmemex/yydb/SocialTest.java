/*
 * Robolectric tests of sharing and social login through jsObj. Sharing must open a dialog board
 * built from the page's '|'-separated fields, and login must feed the SDK's answer back to the
 * page as a signed AppCalljs_loginBack call. The WeChat and Weibo callback activities must close
 * as soon as they are set up.
 */
package com.melmemex.yydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.melmemex.yydb.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void shareOpensTheBoardWithThePageValues() throws Exception {
        Activity app = App.start().get();
        // Two fields are too few, so no board opens; the four-field call below gives title, text,
        // image and link.
        App.js(app, "JsCallShare_toSdk", "t|x");
        assertNull(ShadowDialog.getLatestDialog());

        App.js(app, "JsCallShare_toSdk", "t|x|http://i.example/a.png|http://m.shop.example/g");
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shadow = shadowOf(board);
        // The first field becomes the dialog title, and the rest appear in its body.
        assertEquals("t", shadow.getTitle().toString());
        String body = ((TextView) shadow.getView()).getText().toString();
        assertTrue(body, body.contains("x") && body.contains("http://m.shop.example/g") && body.contains("http://i.example/a.png"));
        // The board lists five targets in this order.
        assertEquals("[WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE]", java.util.Arrays.toString(shadow.getItems()));
        // Choosing a target reports success with a toast.
        shadow.clickOnItem(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the answer a login activity returns: the id under the given key, plus a token and a
     * user name.
     */
    private static Intent answer(String key, String id) {
        return new Intent().putExtra(key, id).putExtra("access_token", "tok").putExtra("userName", "u");
    }

    @Test
    public void loginSendsTheSignedOpenidToThePage() throws Exception {
        Activity app = App.start().get();
        // js_call_login starts an activity for result, and its answer is fed back through
        // receiveResult.
        App.js(app, "js_call_login", "QQ", 1);
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer("openid", "abc123"));
        ShadowLooper.idleMainLooper();
        // The callback carries platform_openid_110, a hex signature, a run of digits, the raw
        // openid, the token and the user name between bars.
        Matcher call = Pattern.compile("javascript:AppCalljs_loginBack\\('QQ','(QQ_abc123_110)','(\\w+)','(\\d+)','abc123','tok','\\|u\\|\\|'\\)")
                .matcher(App.url(app));
        assertTrue(App.url(app), call.matches());
        // The signature must be MD5 over the id, the digits and the login key. %032x over a
        // positive BigInteger keeps leading zeros, as MD5Util's per-byte format does.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((call.group(1) + call.group(3) + "YOUR_LOGIN_KEY").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), call.group(2));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        App.js(app, "js_call_login", "SINA", 1);
        // Sina's id arrives under uid instead of openid.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer("uid", "9876"));
        ShadowLooper.idleMainLooper();
        assertTrue(App.url(app), App.url(app).startsWith("javascript:AppCalljs_loginBack('SINA','SINA_9876_110',"));

        String before = App.url(app);
        App.js(app, "js_call_login", "WEIXIN", 1);
        // An openid of two characters leaves the page's URL as it was.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer("openid", "ab"));
        ShadowLooper.idleMainLooper();
        assertEquals(before, App.url(app));
        App.js(app, "js_call_login", "WEIXIN", 1);
        // A cancelled result only shows a toast.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinAndWeiboCallbacksOpenAndHandOver() {
        // Both callback activities finish as soon as they are set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}

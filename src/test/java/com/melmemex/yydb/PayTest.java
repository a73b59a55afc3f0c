/*
 * Robolectric tests of the payment bridge. Each pay call the page makes through jsObj must end
 * with a JavaCalljs_PayBack javascript: URL carrying the pay way, order and status, and the Alipay
 * answer parser is checked on its own. The expected outcomes here are all not-paid ones: 6001 for
 * Alipay, 8000 for WeChat and 4000 for iAppPay.
 */
package com.melmemex.yydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melmemex.rs.pay.alipay.PayResult;
import com.melmemex.yydb.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void alipayRunsOffTheUiThreadAndReportsUnpaid() throws Exception {
        Activity app = App.start().get();
        // The arguments are pay way, signed order, order id and an empty string; the answer echoes
        // the way and the order id with status 6001.
        App.js(app, "JsCallJava_PayWay", "alipay_myaz_sdk", "SIGNED_ORDER", "ORDER1", "");
        String expected = "javascript: JavaCalljs_PayBack('alipay_myaz_sdk','ORDER1','6001','')";
        // The answer comes back from another thread. The result of waitFor is ignored so that the
        // assertEquals below reports the actual URL after a timeout.
        App.waitFor(() -> expected.equals(App.url(app)));
        assertEquals(expected, App.url(app));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayAnswersAreParsed() {
        // A full answer keeps everything inside result's braces, quotes and '&' included, and memo
        // is dropped.
        PayResult paid = new PayResult("resultStatus={9000};result={partner=\"P\"&success=\"true\"};memo={}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"P\"&success=\"true\"", paid.getResult());
        // Empty braces give an empty result, not null.
        PayResult waiting = new PayResult("resultStatus={8000};result={};memo={处理中}");
        assertEquals("8000", waiting.getResultStatus());
        assertEquals("", waiting.getResult());
    }

    @Test
    public void weixinPayAnswerReturnsToTheChargePage() throws Exception {
        ActivityController<Activity> index = App.start();
        Activity app = index.get();
        // Seven order fields as the page passes them; a non-empty second field starts
        // WXPayEntryActivity.
        App.js(app, "JsCallJava_Pay_weixin", "P", "PREPAY", "Sign=WXPay", "N", "1460539352", "S", "APPID");
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

        // Built with that same intent, the entry activity shows the failure text and starts an
        // intent back with msginfo.
        Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("充值不成功", ((TextView) result.findViewById(R.id.text_Info)).getText().toString());
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals("104|-1| |0|0|", back.getStringExtra("msginfo"));

        // Delivering msginfo through newIntent makes the index page load the charge page with the
        // answer in res.
        index.newIntent(back);
        ShadowLooper.idleMainLooper();
        assertTrue(App.url(app).startsWith("http://m.shop.example/user/charge.do?fr=12&&selty=fpay10&res="));
        // After one more second of looper time, the page is told status 8000 with the failure
        // text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("javascript:JavaCalljs_PayBack('','','8000','充值不成功')  ", App.url(app));

        // An empty second field starts nothing.
        App.js(app, "JsCallJava_Pay_weixin", "P", "", "Sign=WXPay", "N", "1460539352", "S", "APPID");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void iAppPayStartsThePayAndReportsUnpaidASecondLater() throws Exception {
        Activity app = App.start().get();
        // The call logs its request string, with the transaction id first and the appid from
        // AiBeiPayConfig.
        App.js(app, "js_call_aiBei_pay", "T1", 1);
        assertTrue(ShadowLog.getLogsForTag("10001").stream()
                .anyMatch(log -> log.msg.equals("aibai_SDK_PAY_FLAG : transid=T1&appid=YOUR_AIBEI_APP_ID")));
        String before = App.url(app);
        // 900 ms leaves the page untouched.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(before, App.url(app));
        // The next 100 ms reaches the one-second mark, and status 4000 arrives.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("javascript: JavaCalljs_PayBack('aibei_sdk','','4000','充值不成功') ", App.url(app));
    }
}

// Stand-in for the WeChat SDK (billing): no WeChat app is reached. A valid request is answered
// unpaid (errCode -1) by opening the app's <package>.wxapi.WXPayEntryActivity, as WeChat does.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * registerApp only checks that the id is non-empty, and sendReq works without WeChat installed,
 * where the real SDK returns false.
 */
public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_command_type", EXTRA_ERR = "wxapi_err_code";
    private static final int ERR_UNPAID = -1;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return id != null && id.length() > 0;
            }

            public boolean sendReq(BaseReq req) {
                if (!req.checkArgs()) return false;
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_ERR, ERR_UNPAID);
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR, ERR_UNPAID)));
                return true;
            }
        };
    }
}

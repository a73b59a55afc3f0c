// Stand-in for Umeng social (sign-in service): no platform is reached. An authorisation starts
// the platform's screen for a result; onActivityResult answers it, RESULT_OK's extras as the
// completed data, anything else as a cancel.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one pending request: a second authorisation replaces the first listener, which never hears
 * back; the real library passes authorisation to the platform's app or SDK.
 */
public class UMShareAPI {
    private static final int REQUEST_AUTH = 5650;
    private static final int ACTION_AUTH = 0, ACTION_DELETE = 1;
    private static UMShareAPI instance;
    private SHARE_MEDIA pendingPlatform;
    private UMAuthListener pendingListener;
    private int pendingAction;

    public static UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(activity, platform, listener, ACTION_AUTH);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(activity, platform, listener, ACTION_DELETE);
    }

    private void request(Activity activity, SHARE_MEDIA platform, UMAuthListener listener, int action) {
        pendingPlatform = platform;
        pendingListener = listener;
        pendingAction = action;
        Intent intent = new Intent("com.umeng.socialize.AUTH").putExtra("platform", platform.name())
                .putExtra("action", action);
        // Throws ActivityNotFoundException if no activity handles this action.
        activity.startActivityForResult(intent, REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || pendingListener == null) return;
        UMAuthListener listener = pendingListener;
        pendingListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel(pendingPlatform, pendingAction);
            return;
        }
        Map<String, String> result = new HashMap<String, String>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) result.put(key, String.valueOf(extras.get(key)));
        }
        listener.onComplete(pendingPlatform, pendingAction, result);
    }
}

// Stand-in for the JPush SDK (push server): no server is reached; it logs what it is asked and
// answers alias requests itself on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

/**
 * init starts no push service, unlike the real SDK, and setAliasAndTags picks its result code from
 * the alias alone, never checking tags.
 */
public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String TAG = "JPushInterface";
    private static final int ALIAS_MAX_BYTES = 40;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        final int code;
        if (alias == null || alias.length() == 0) code = 6001;
        else if (alias.getBytes().length > ALIAS_MAX_BYTES) code = 6004;
        else code = 0;
        Log.i(TAG, "setAliasAndTags " + alias + " -> " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.gotResult(code, alias, tags);
            }
        });
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}

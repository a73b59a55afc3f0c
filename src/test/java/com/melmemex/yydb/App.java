/*
 * Test helpers that start the app's launcher activity under Robolectric and drive its WebView.
 * They read the last loaded URL and call methods of the JavaScript interface registered as jsObj
 * by reflection, as page script would. Each helper idles the main looper after acting, so posted
 * work has run before the caller asserts.
 */
package com.melmemex.yydb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and calls the web view's jsObj as the page would. */
class App {
    static ActivityController<Activity> start(Intent intent) throws Exception {
        // Resolves the activity the intent names through the package manager, so tests follow the
        // manifest instead of naming a class.
        String activity = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(activity);
        // setup() drives the activity through create, start and resume to visible.
        ActivityController<Activity> app = Robolectric.buildActivity(type, intent).setup();
        // Runs what the lifecycle calls posted, such as the first page load.
        ShadowLooper.idleMainLooper();
        return app;
    }

    static ActivityController<Activity> start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Uses the same launch intent a launcher would send for this package.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static WebView web(Activity activity) {
        // The WebView must have id wv in the started activity's layout.
        return (WebView) activity.findViewById(R.id.wv);
    }

    static String url(Activity activity) {
        // Robolectric's WebView records the last URL it was asked to load, including javascript:
        // calls, without running the page.
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    static Object js(Activity activity, String name, Object... args) throws Exception {
        // The object the activity registered on the WebView under the name jsObj.
        Object jsObj = shadowOf(web(activity)).getJavascriptInterface("jsObj");
        for (Method m : jsObj.getClass().getMethods()) {
            // Matches on name and argument count only, and takes the first match. Reflection
            // unboxes Integer arguments for int parameters.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // Allows invoking methods of a class that is not public.
                m.setAccessible(true);
                Object result = m.invoke(jsObj, args);
                // Runs what the method posted to the UI thread before returning its result.
                ShadowLooper.idleMainLooper();
                return result;
            }
        }
        // Fails the test when the page calls a name or arity the interface lacks.
        throw new NoSuchMethodException(name);
    }

    /** Runs the main looper until done holds, for work that another thread hands back; false after 2 s. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds with a 20 ms sleep, about 2 s, idling the looper before every check so
        // results posted from other threads get delivered.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}

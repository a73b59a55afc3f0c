// Stand-in for the Excelliance patch SDK (update server): no server is asked; it answers that
// there is no update.
package com.excelliance.kxqp.sdk;

import android.content.Context;

public class GameSdk {
    private static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback) {
        callback.onUpdateResult(NO_UPDATE);
    }
}

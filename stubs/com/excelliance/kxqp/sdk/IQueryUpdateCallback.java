// Stand-in for the Excelliance patch SDK's update callback (update server).
package com.excelliance.kxqp.sdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}

/*
 * Holds a fixed reference to the main activity for an object that serves as both a server-fetch
 * callback and an expiry listener.
 */
package isaac.aniceta.coderph.util;

import isaac.aniceta.coderph.MainActivity;

public class ActivityReference implements ServerFetchTask.Callback, ExpiryCheckTask.ExpiryListener {
    public final MainActivity activity;

    public ActivityReference(final MainActivity activity) {
        this.activity = activity;
    }
}

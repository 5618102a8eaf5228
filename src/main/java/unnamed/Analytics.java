package unnamed;

import android.content.Context;
import android.util.Log;

/** Stand-in for an analytics service: it only writes each event to the log; nothing is sent. */
public final class Analytics {
    public static void logEvent(Context context, String event) {
        Log.d("Analytics", event);
    }
}

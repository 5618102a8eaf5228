package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Executor that posts to the main Looper. */
public final class UiThread {
    private static final Executor SCHEDULER = task -> new Handler(Looper.getMainLooper()).post(task);

    public static Executor scheduler() {
        return SCHEDULER;
    }
}

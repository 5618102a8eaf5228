package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The intent callbacks that every screen's startActivity passes its intent through. */
public final class ListenerRegistry {

    static final List<IntentCallback> listeners = new ArrayList<>();

    /** The application context, read by {@link Settings}. */
    static Context appContext;

    /** Registers the link redirect once per application object (so once per process). */
    public static synchronized void init(Context context) {
        if (context == appContext) {
            return;
        }
        appContext = context;
        listeners.clear();
        listeners.add(new BrowserRedirectReceiver(new AdHelper(), context));
    }

    public static void dispatch(Intent intent) {
        new ReceiverDispatcher().onIntentResult(intent, null);
    }
}

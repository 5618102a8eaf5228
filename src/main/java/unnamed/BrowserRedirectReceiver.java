package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorsania.kudmuisc.app.WebActivity;

/**
 * Redirects HTTP intents to {@link WebActivity}.
 *
 * @see ListenerRegistry
 */
final class BrowserRedirectReceiver implements IntentCallback {

    /**
     * Reference to the {@link AdHelper}.
     * @see AdHelper
     */
    final AdHelper tracker;

    /**
     * Androids context.
     */
    final Context context;

    /**
     * Creates a new {@link BrowserRedirectReceiver}.
     *
     * @param tracker the {@link AdHelper}
     * @param context Androids context
     */
    BrowserRedirectReceiver(AdHelper tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final void onIntentResult(Intent advIntent, ResultFlag report) {
        if (advIntent.getData() != null) {

            final String url = advIntent.getData().toString();

            // Only non-empty URLs with the HTTP scheme prefix that do not start with the market
            // scheme are redirected.
            if (!StringUtils.isEmpty(url) && !url.startsWith(Constants.marketScheme) && url.startsWith(Constants.httpScheme)) {
                // Holding the AdHelper class lock keeps the setting check, the redirect and the
                // tracker commit together as one step across threads.
                synchronized (AdHelper.class) {
                    if (Settings.getBoolean(Constants.visKey)) {
                        final String pkgName = context.getPackageName();

                        // if package name is set, redirect to WebActivity
                        if (!StringUtils.isEmpty(pkgName)) {
                            // Setting the component makes the Intent explicit, so it goes to
                            // WebActivity in this app and not to whatever app would otherwise
                            // handle the link.
                            advIntent.setComponent(new ComponentName(pkgName, WebActivity.class.getCanonicalName()));
                            // The tracker entry is committed only when a redirect was actually
                            // made.
                            tracker.getTracker(context).add(Constants.relKey).commit();
                        }
                    }
                }
            }
        }
    }
}

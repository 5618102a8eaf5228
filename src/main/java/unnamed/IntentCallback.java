package unnamed;

import android.content.Intent;

/** Sees (and may change) an intent before a screen starts it. */
interface IntentCallback {
    void onIntentResult(Intent intent, ResultFlag flag);
}

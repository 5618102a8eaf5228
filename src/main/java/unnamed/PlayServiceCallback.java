package unnamed;

import android.os.IBinder;

/** Told when the play service connects or drops. */
public interface PlayServiceCallback {
    void onPlayServiceConnected(IBinder service);

    void onPlayServiceReset();
}

/*
 * Connects a screen to PlayService in two steps. startService keeps the service running on its
 * own, so it outlives the binding. bindService with BIND_AUTO_CREATE then hands the given
 * connection the binder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorsania.kudmuisc.play.PlayServiceConnection;
import com.dorsania.kudmuisc.service.PlayService;

/** Starts PlayService and binds a screen to it. */
public final class PlayController {
    private final Activity activity;

    public PlayController(Activity activity) {
        this.activity = activity;
    }

    public void attach(PlayServiceConnection connection) {
        Intent intent = new Intent(activity, PlayService.class);
        activity.startService(intent);
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}

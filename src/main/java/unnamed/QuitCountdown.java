/*
 * Holds at most one CountDownTimer. start replaces any running timer, stop cancels it and clears
 * the field, and isRunning only checks whether the field is set. Ticks and stop send their status
 * on the filter_app_quit_time_countdown action through BroadcastHelper. When time runs out, the
 * field is cleared first, then the MainActivity found in ActivityStack, if there is one, exits the
 * app.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;

import com.dorsania.kudmuisc.main.MainActivity;

/**
 * Timed quit: broadcasts status 2 each second while running and 1 when stopped; when it runs
 * out, the main screen exits the app.
 */
public final class QuitCountdown {
    private final Context context;
    private CountDownTimer timer;

    public QuitCountdown(Context context) {
        // The application context is kept so a timer that outlives a screen does not hold a
        // reference to it.
        this.context = context.getApplicationContext();
    }

    public void start(long millis) {
        if (timer != null) {
            // Cancelling first keeps two timers from ticking at once.
            timer.cancel();
        }
        timer = new Ticker(millis);
        timer.start();
    }

    public boolean isRunning() {
        return timer != null;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Sent even when nothing was running, so listeners still get the stopped status.
        broadcast(1);
    }

    void broadcast(int status) {
        Bundle extras = new Bundle();
        extras.putInt("app_quit_time_countdown_status", status);
        BroadcastHelper.sendBroadcast(context, "filter_app_quit_time_countdown", extras);
    }

    private final class Ticker extends CountDownTimer {
        Ticker(long millis) {
            // One tick per second, so a 10-minute run broadcasts about 600 times.
            super(millis, DateUtils.SECOND_IN_MILLIS);
        }

        @Override
        public void onTick(long left) {
            broadcast(2);
        }

        @Override
        public void onFinish() {
            // Cleared before exiting so isRunning reports false. No stopped status is broadcast on
            // finish.
            timer = null;
            Activity main = ActivityStack.getInstance().findActivity(MainActivity.class.getName());
            if (main != null) {
                ((MainActivity) main).exitApp();
            }
        }
    }
}

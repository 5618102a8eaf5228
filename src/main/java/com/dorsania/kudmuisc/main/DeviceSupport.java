package com.dorsania.kudmuisc.main;

/** What the main screen sets up on this device. */
public final class DeviceSupport {
    private DeviceSupport() {
    }

    public static boolean supportsMediaButtons() {
        return true;
    }

    /** The main screen resumes a current paused song when the service connects. */
    public static boolean isPlaybackSyncNeeded() {
        return true;
    }

    public static boolean shouldCancelNightSchedule() {
        return true;
    }
}

// Plain stand-in for the ad SDK (no network): empty video options.
package com.google.android.gms.ads;

/** Video options; carry nothing. */
public final class VideoOptions {
    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

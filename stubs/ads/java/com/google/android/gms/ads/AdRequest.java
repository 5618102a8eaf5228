// Plain stand-in for the ad SDK (no network): an empty ad request.
package com.google.android.gms.ads;

/** An ad request; carries nothing. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

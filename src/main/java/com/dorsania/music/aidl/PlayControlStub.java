package com.dorsania.music.aidl;

import android.os.Binder;
import android.os.IBinder;

/** Binder base of the play service's controls; the service runs in the app's own process. */
public abstract class PlayControlStub extends Binder implements PlayControl {
    private static final String DESCRIPTOR = "com.dorsania.music.aidl.PlayControl";

    public PlayControlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PlayControl asInterface(IBinder binder) {
        return binder == null ? null : (PlayControl) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

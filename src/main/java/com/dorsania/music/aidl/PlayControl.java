package com.dorsania.music.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** The play service's controls. */
public interface PlayControl extends IInterface {
    /** The play states getState returns. */
    int PLAYING = 10, PAUSED = 11, STOPPED = 12;

    /** Id of the sheet now queued, Integer.MIN_VALUE when none. */
    int getSheetId() throws RemoteException;

    /** PLAYING, PAUSED, or STOPPED (also when nothing is queued). */
    int getState() throws RemoteException;

    /** Starts or resumes the current song; returns its duration in ms. */
    int start() throws RemoteException;

    /** Pauses; returns the position in ms. */
    int pause() throws RemoteException;

    /** The current song, or null. */
    Song getCurrentSong() throws RemoteException;

    /** Sets the queue and its current index without starting; sheetId >= 0 counts a sheet play. */
    void playList(List<Song> songs, int index, int sheetId) throws RemoteException;
}

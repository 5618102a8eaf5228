package com.dorsania.music.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** The play service's controls. The names are kept from the callers; the comments give the meanings. */
public interface PlayControl extends IInterface {
    /** Id of the sheet now queued, Integer.MIN_VALUE when none. */
    int getRepeatMode() throws RemoteException;

    /** 10 playing, 11 paused, 12 stopped or nothing queued. */
    int getQueueLength() throws RemoteException;

    /** Starts or resumes the current song; returns its duration in ms. */
    int getDuration() throws RemoteException;

    /** Pauses; returns the position in ms. */
    int getPosition() throws RemoteException;

    /** The current song, or null. */
    Song getPreviousSong() throws RemoteException;

    /** Sets the queue and its current index without starting; sheetId >= 0 counts a sheet play. */
    void playList(List<Song> songs, int index, int sheetId) throws RemoteException;
}

/*
 * Holds a song as its file path and is passed between screens and the play service as a
 * Parcelable. Two songs are equal when their paths are equal, null paths included, and the hash
 * follows the path, so songs work as map keys and in list lookups. The parcel carries only the
 * path string, which CREATOR reads back.
 */
package com.dorsania.music.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A song handed between screens and the play service: its file path. */
public final class Song implements Parcelable {
    public final String path;

    public Song(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Song && (path == null ? ((Song) o).path == null : path.equals(((Song) o).path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in.readString());
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}

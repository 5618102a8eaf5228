package com.dorsania.kudmuisc.view.media;

/** Told when a click toggles a PlayView. */
public interface OnCheckedChangeListener {
    void onCheckedChanged(PlayView view, boolean checked);
}

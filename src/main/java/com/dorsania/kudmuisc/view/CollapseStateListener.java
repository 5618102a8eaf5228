/*
 * Maps each app bar offset to a SheetMode. An offset of 0 is expanded, a scroll over the whole
 * range is collapsed, and anything between is intermediate. onStateChanged fires only when the
 * mapped state differs from the last one.
 */
package com.dorsania.kudmuisc.view;

import android.support.design.widget.AppBarLayout;

/** Turns app bar offsets into SheetMode states, reporting each change once. */
public abstract class CollapseStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at 0, which is no SheetMode, so the first offset is always reported.
     */
    private int state;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int next = offset == 0 ? SheetMode.EXPANDED
                : -offset >= appBarLayout.getTotalScrollRange() ? SheetMode.COLLAPSED : SheetMode.INTERMEDIATE;
        if (next != state) {
            state = next;
            onStateChanged(next);
        }
    }

    public abstract void onStateChanged(int state);
}

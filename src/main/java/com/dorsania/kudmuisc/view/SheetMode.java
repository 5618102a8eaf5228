package com.dorsania.kudmuisc.view;

/** States reported by CollapseStateListener: app bar expanded, collapsed, in between. */
public final class SheetMode {
    public static final int VISIBLE = 1;
    public static final int EMPTY = 2;
    public static final int HIDDEN = 3;

    private SheetMode() {}
}

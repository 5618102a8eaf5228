package com.dorsania.kudmuisc.view;

/** States reported by CollapseStateListener: app bar expanded, collapsed, in between. */
public final class SheetMode {
    public static final int EXPANDED = 1;
    public static final int COLLAPSED = 2;
    public static final int INTERMEDIATE = 3;

    private SheetMode() {}
}

package com.dorsania.kudmuisc.detail.sheet;

/**
 * Maps CollapseStateListener's states (1 expanded, 2 collapsed, 3 between), read at state - 1, to
 * AppBarOffsetListener's cases.
 */
final class h {

	static final int[] a = {1, 2, 3};

}

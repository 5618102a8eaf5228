/*
 * Holds the drawer listener that created it, and is passed to AdPreferences.init when the drawer
 * opens.
 */
package com.dorsania.kudmuisc.main;

import unnamed.DrawerCallbackBase;

final class DrawerCallback implements DrawerCallbackBase
{

    final MainDrawerListener listener;

    DrawerCallback(MainDrawerListener _listener)
    {
        listener = _listener;
    }
}

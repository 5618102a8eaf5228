/*
 * Records drawer opening and closing on MainActivity.drawerOpened. On each opening it runs
 * AdPreferences.init once, with a DrawerCallback pointing back to this listener; slide and state
 * changes are ignored.
 */
package com.dorsania.kudmuisc.main;

import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

import unnamed.AdPreferences;

final class MainDrawerListener implements DrawerLayout.DrawerListener
{
    final MainActivity activity;

    MainDrawerListener(MainActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset)
    {
    }

    @Override
    public final void onDrawerOpened(View drawerView)
    {
        Log.e("TAG","onDrawerOpened 侧滑菜单打开");
        // drawerOpened blocks a second init while the drawer stays open, and onDrawerClosed clears
        // it so that the next opening runs init again.
        if (!activity.drawerOpened )
        {

            AdPreferences.init(activity.getApplicationContext(), new DrawerCallback(this));

            activity.drawerOpened = true;
        }



    }

    @Override
    public final void onDrawerClosed(View drawerView)
    {
        Log.e("TAG","onDrawerClosed");

        activity.drawerOpened = false;
    }

    @Override
    public final void onDrawerStateChanged(int newState)
    {
    }
}

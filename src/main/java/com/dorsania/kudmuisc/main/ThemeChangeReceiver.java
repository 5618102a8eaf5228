/*
 * Turns an automatic theme change broadcast into a stored theme and a repaint of MainActivity.
 */
package com.dorsania.kudmuisc.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Theme;

final class ThemeChangeReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    ThemeChangeReceiver(MainActivity _activity)
    {
        super();
        activity = _activity;

    }

    @Override
    public final void onReceive(Context receiveContext, Intent receiveIntent)
    {
        // A token of 1, or a missing extra, selects WHITE; any other value selects DARK. The theme
        // is stored before onThemeChanged runs, so that applyTheme, which reads themeStore, sees
        // the new theme.
        int theme = receiveIntent.getIntExtra("filter_app_theme_change_automatic_token", 1);

        Theme mode;

        if (theme == 1)
        {
            mode = Theme.WHITE;
        }
        else
        {
            mode = Theme.DARK;
        }

        activity.themeStore.setTheme(mode);

        activity.onThemeChanged(mode);
    }
}

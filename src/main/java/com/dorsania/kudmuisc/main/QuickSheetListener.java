package com.dorsania.kudmuisc.main;

import com.dorsania.kudmuisc.view.CollapseStateListener;
import com.dorsania.kudmuisc.view.SheetMode;

final class QuickSheetListener extends CollapseStateListener
{
    final MainActivity activity;

    QuickSheetListener(MainActivity _activity)
    {
        super();
        activity = _activity;
    }

    @Override
    public final void onStateChanged(int currentMode)
    {
        // The history panel's line shows only while the app bar is collapsed. Expanded and
        // in between hide it, and any other mode leaves it unchanged.
        switch (currentMode)
        {
            case SheetMode.EXPANDED:
                activity.historyPanel.setLineVisible(false);
                break;
            case SheetMode.COLLAPSED:
                activity.historyPanel.setLineVisible(true);
                break;

            case SheetMode.INTERMEDIATE:
                activity.historyPanel.setLineVisible(false);
                break;

            default:
                break;
        }
    }
}

/*
 * Receives each CoverResult that SheetPanel.loadCovers delivers and puts its cover and count into
 * the matching sheet tile.
 */
package com.dorsania.kudmuisc.main;

import unnamed.SheetObserver;

final class SheetLoadObserver extends SheetObserver
{
    final SheetPanel panel;

    SheetLoadObserver(SheetPanel _panel)
    {
        panel = _panel;
    }

    @Override
    public final void onSheetLoaded(Object o)
    {
        final CoverResult result = (CoverResult)(o);

        // kind selects the tile: 0 is all songs, 1 is recent and 2 is favorites. Any other value
        // leaves the panel unchanged.
        switch (result.kind)
        {
            case 0:
                panel.allImage.setImageBitmap(result.cover);
                // status holds the song count shown in the badge, and colors is the scheme that
                // styleCount indexes from 0 to 3.
                panel.styleCount(panel.allText, result.status, panel.allCount, result.colors);
                break;
            case 1:
                panel.recentImage.setImageBitmap(result.cover);
                panel.styleCount(panel.recentText, result.status, panel.recentCount, result.colors);
                break;
            case 2:
                panel.favoriteImage.setImageBitmap(result.cover);
                panel.styleCount(panel.favoriteText, result.status, panel.favoriteCount, result.colors);
                break;

            default:
                break;
        }
    }
}

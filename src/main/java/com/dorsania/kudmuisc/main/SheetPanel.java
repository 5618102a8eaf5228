/*
 * Drives the three sheet tiles on the main screen for all songs, recent songs and favorites; each
 * has a cover, a label and a count badge, and a tap opens the matching sheet page. bindViews must
 * run first, because buildCover sizes every bitmap from recentImage. setSource then creates the
 * adapter that buildFavoriteResult reads and sets the ready flag that MainActivity checks.
 * loadCovers maps the keys 0, 1 and 2 through SheetCoverTask and hands each result to
 * SheetLoadObserver, which sets the image and calls styleCount.
 */
package com.dorsania.kudmuisc.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.AsyncChain;
import unnamed.BitmapUtils;
import unnamed.DataManager;
import unnamed.SheetAdapter;
import unnamed.SheetItem;
import unnamed.SheetRepository;
import unnamed.UiThread;
import unnamed.WorkerThreads;

public final class SheetPanel implements View.OnClickListener
{
    Activity activity;

    TextView allText,recentText,favoriteText;

    ImageView allImage, recentImage, favoriteImage;

    TextView allCount, recentCount, favoriteCount;

    private View allContainer, recentContainer, favoriteContainer;

    /**
     * Created in setSource and null until then, so buildFavoriteResult must not run before
     * setSource.
     */
    SheetAdapter adapter;

    /**
     * Becomes true in setSource and never goes back to false.
     */
    private boolean ready = false;

    SheetRepository source;

    private final DataManager dataManager;

    public SheetPanel(Activity _activity,DataManager _manager)
    {
        activity = _activity;

        dataManager = _manager;
    }

    /**
     * Must run before loadCovers, since buildCover reads recentImage's size for all three tiles.
     */
    public final void bindViews()
    {
        allText = (TextView)activity.findViewById(R.id.sheet_all_text);
        recentText = (TextView)activity.findViewById(R.id.sheet_recent_text);
        favoriteText = (TextView)activity.findViewById(R.id.sheet_favorite_text);

        allImage = (ImageView) activity.findViewById(R.id.sheet_all_image);
        recentImage = (ImageView) activity.findViewById(R.id.sheet_recent_image);
        favoriteImage = (ImageView) activity.findViewById(R.id.sheet_favorite_image);

        allCount = (TextView) activity.findViewById(R.id.sheet_all_count);
        recentCount = (TextView) activity.findViewById(R.id.sheet_recent_count);
        favoriteCount = (TextView) activity.findViewById(R.id.sheet_favorite_count);

        allContainer = activity.findViewById(R.id.sheet_all_container);
        recentContainer = activity.findViewById(R.id.sheet_recent_container);
        favoriteContainer = activity.findViewById(R.id.sheet_favorite_container);

        allContainer.setOnClickListener(this);
        recentContainer.setOnClickListener(this);
        favoriteContainer.setOnClickListener(this);
    }

    public final void setSource(SheetRepository repository)
    {
        source = repository;

        // Each call builds a new adapter and replaces any earlier one.
        adapter = new SheetAdapter(activity,source);

        ready = true;
    }

    @Override
    public final void onClick(View view)
    {

        switch (view.getId())
        {

            case R.id.sheet_all_container:
                ActivityStack.openSheetPage(activity, SheetRepository.ALL, null);
                break;

            case R.id.sheet_recent_container:
                ActivityStack.openSheetPage(activity, SheetRepository.RECENT, null);
                break;

            case R.id.sheet_favorite_container:
                ActivityStack.openSheetPage(activity, SheetRepository.FAVORITE, null);
                break;
            default:
                break;
        }
    }

    public final void loadCovers()
    {
        // The mapping runs on WorkerThreads.io and results are delivered on UiThread.scheduler,
        // because SheetLoadObserver changes views.
        AsyncChain.of(0, 1, 2)
                .map(new SheetCoverTask(this))
                .runOn(WorkerThreads.io())
                .deliverOn(UiThread.scheduler())
                .then(new SheetLoadObserver(this));
    }

    // Cover and song count of the "all" sheet
    final CoverResult buildAllResult(final List<SheetItem> songs)
    {
        // Any song in the list may give the cover. The count is the list size, so an empty list
        // gives a count of 0 and the default cover.
        CoverResult result = new CoverResult();
        result.cover = buildCover(songs, songs.size());
        result.status = songs.size();
        return result;
    }

    // Cover and song count of the "recent" sheet, limited to sheet_recent_count
    final CoverResult buildRecentResult(final List songs)
    {
        CoverResult result = new CoverResult();
        // The raw list is converted to SheetItem, and the count is capped at the configured recent
        // size. For example, 50 songs with sheet_recent_count 20 gives 20, so only the first 20
        // are tried for a cover, while 5 songs gives 5.
        List<SheetItem> items = SheetItem.fromList(songs);
        int count = activity.getResources().getInteger(R.integer.sheet_recent_count);

        if (count > songs.size())
        {
            count = songs.size();
        }
        result.cover = buildCover(items, count);
        result.status = count;
        return result;
    }

    // Cover and song count of the "favorite" sheet
    final CoverResult buildFavoriteResult()
    {
        CoverResult result = new CoverResult();
        // Needs adapter, so setSource must have run first.
        List<SheetItem> songs = adapter.getFavorites();
        List<SheetItem> items = SheetItem.fromList(songs);
        result.cover = buildCover(items, items.size());
        result.status = songs.size();
        return result;
    }

    /**
     * Returns the first non-null cover among the first count items, scaled to recentImage's
     * current size, or else a default cover of that size. A count above the list size is clamped;
     * for example, a count of 10 with 3 items tries 3.
     */
    final Bitmap buildCover(final List<SheetItem> songs, final int count)
    {
        Bitmap cover = null;

        int limit = count;

        if (count > songs.size())
        {
            limit  = songs.size();
        }
        for (int i = 0 ; i < limit; i++)
        {
            SheetItem item = songs.get(i);
            cover = dataManager.loadCover(activity,item.path).getBitmap();
            cover = BitmapUtils.scale(cover, recentImage.getWidth(), recentImage.getHeight());

            // Stops at the first item whose cover loads, so later items are never read.
            if (cover != null)
            {
                break;
            }
        }

        if (cover == null)
        {
            cover = BitmapUtils.defaultCover(activity, recentImage.getWidth(), recentImage.getHeight());
        }
        return cover;

    }



    /**
     * scheme indexes: 0 is the badge background, 1 the badge text, 2 the label background and 3
     * the label text.
     */
    final void styleCount(final TextView textView, final int count, final TextView countView, final int[] scheme)
    {
        // text
        textView.setBackgroundColor(scheme[2]);
        textView.setTextColor(scheme[3]);
        // count
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(scheme[0]);
        // Half the height as the corner radius gives the badge rounded ends. Integer division
        // rounds it down, and a badge that is not laid out yet has height 0, which gives square
        // corners.
        bg.setCornerRadius(countView.getHeight() / 2);
        countView.setBackground(bg);
        countView.setTextColor(scheme[1]);

        int shownCount = count;

        // Only the recent badge is capped, and it is matched by identity. For example, a count of
        // 35 with a cap of 20 shows 20.
        if (countView == recentCount)
        {
            int max = activity.getResources().getInteger(R.integer.sheet_recent_count);

            if (count > max)
            {
                shownCount = max;
            }

        }
        countView.setText(String.valueOf(shownCount));
    }

    /**
     * True once setSource has run, meaning the adapter exists.
     */
    public final boolean isReady()
    {
        return ready;
    }
}

/*
 * Drives the recent most-played card. bindViews looks up the card's views and routes clicks on the
 * card and its see-more label to RecentMostPlayActivity. attachRepository supplies the data source
 * and marks the card ready. refresh then loads the top song on a new worker thread through
 * MostPlayedLoader and gets the result back on the UI thread through SheetDataCallback. The static
 * helpers write that result into the views. bindViews must run before refresh or applyTheme, since
 * both read the views, and refresh also needs the repository.
 */
package com.dorsania.kudmuisc.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.Song;
import com.dorsania.kudmuisc.rmp.RecentMostPlayActivity;

import unnamed.AsyncChain;
import unnamed.ColorUtil;
import unnamed.MediaLibrary;
import unnamed.SheetRepository;
import unnamed.SongInfo;
import unnamed.Theme;
import unnamed.UiThread;
import unnamed.WorkerThreads;

public final class RmpCard implements View.OnClickListener {
    final Activity activity;
    final MediaLibrary musicLibrary;
    SheetRepository sheetRepository;
    /**
     * The last song whose cover was decoded. MostPlayedLoader compares and sets it on a worker
     * thread.
     */
    Song song;
    ImageView imageView;
    View container;

    View dividerView;
    View infoLine;
    View infoContainer;
    TextView typeView;
    TextView nameView;
    TextView artistView;
    TextView remarkView;
    TextView playTimeView;
    TextView leftTimeView;
    TextView rightTimeView;
    TextView seeMoreView;
    /**
     * Set true only by attachRepository. isReady lets callers check that sheetRepository exists
     * before calling refresh.
     */
    private boolean ready = false;

    /**
     * Swaps in the new cover and fades it from 40% to full opacity over one second.
     */
    static void showCover(RmpCard card, Bitmap bitmap) {
        card.imageView.setImageBitmap(bitmap);
        AlphaAnimation animation = new AlphaAnimation(0.4F, 1.0F);
        animation.setDuration(1000L);
        card.imageView.startAnimation(animation);
    }

    /**
     * Does nothing when info is null, so the previous song's texts stay. The remark gets two
     * leading spaces. The width adjustment is posted to the name view's queue, so it runs after
     * this call rather than inside it.
     */
    static void showSongInfo(RmpCard card, SongInfo info, String remark, int playTimes, String type) {
        if (info != null) {
            String title = info.getTitle();
            String artist = info.getArtist();
            card.nameView.setText(title);
            card.artistView.setText(artist);
            card.remarkView.setText("  " + remark);
            card.playTimeView.setText(String.valueOf(playTimes));
            card.nameView.post(new SheetWidthAdjuster(card));
            card.typeView.setText(type);
        }
    }

    /**
     * Needs at least four colours. Index 0 and index 2 form the left-to-right gradient, index 0
     * also fills the artist badge, and index 3 is the artist text colour.
     */
    static void applyCoverColors(RmpCard card, int[] colors) {
        int startColor = colors[0];
        int endColor = colors[2];
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        card.container.setBackground(drawable);
        // The same drawable is set on both container and infoContainer. The alpha of 170 out of
        // 255 and the multiply filter therefore apply to both backgrounds.
        drawable.setAlpha(170);
        drawable.setColorFilter(Build.VERSION.SDK_INT >= 23 ? card.activity.getColor(R.color.main_rmp_image_filter)
                : card.activity.getResources().getColor(R.color.main_rmp_image_filter), PorterDuff.Mode.MULTIPLY);
        card.infoContainer.setBackground(drawable);
        int textColor = colors[3];
        int badgeColor = colors[0];
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(badgeColor);
        // Half the artist view's height gives rounded pill ends. Before layout the height is 0,
        // which gives square corners.
        badge.setCornerRadius(card.artistView.getHeight() / 2);
        card.artistView.setBackground(badge);
        card.artistView.setTextColor(textColor);
    }

    public RmpCard(Activity activity, MediaLibrary musicLibrary) {
        this.activity = activity;
        this.musicLibrary = musicLibrary;
    }

    /**
     * Must run after the activity's content view is set, since every view is looked up by id.
     */
    public final void bindViews() {
        typeView = (TextView) activity.findViewById(R.id.rmp_type);
        nameView = (TextView) activity.findViewById(R.id.rmp_info_name);
        nameView.setSelected(true);
        artistView = (TextView) activity.findViewById(R.id.rmp_info_arts);
        remarkView = (TextView) activity.findViewById(R.id.rmp_info_remark);
        playTimeView = (TextView) activity.findViewById(R.id.rmp_play_time);
        leftTimeView = (TextView) activity.findViewById(R.id.rmp_l_time);
        rightTimeView = (TextView) activity.findViewById(R.id.rmp_r_time);
        seeMoreView = (TextView) activity.findViewById(R.id.rmp_see_more);
        dividerView = activity.findViewById(R.id.rmp_line);
        infoLine = activity.findViewById(R.id.rmp_info_line);
        imageView = (ImageView) activity.findViewById(R.id.rmp_image);
        infoContainer = activity.findViewById(R.id.rmp_info_container);
        container = activity.findViewById(R.id.rmp_container);
        seeMoreView.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    public final void attachRepository(@NonNull SheetRepository repository) {
        this.sheetRepository = repository;
        ready = true;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.rmp_container:
            case R.id.rmp_see_more:
                activity.startActivity(new Intent(activity, RecentMostPlayActivity.class));
                break;
        }
    }

    /**
     * obj is passed through to MostPlayedLoader, which uses it as the type label only when it is a
     * CharSequence.
     */
    public final void refresh(Object obj) {
        AsyncChain.create(new MostPlayedLoader(this, obj)).runOn(WorkerThreads.newThread()).deliverOn(UiThread.scheduler()).then(new SheetDataCallback(this));
    }

    /**
     * Reads indexes 2, 5, 6, 8 and 9 of the theme colours, so the array needs at least ten
     * entries. The name also gets a 20-pixel glow in its own colour.
     */
    public final void applyTheme(Theme theme) {
        int[] iArr = ColorUtil.getThemeColors(activity, theme);
        int color = iArr[2];
        int color2 = iArr[5];
        int color3 = iArr[6];
        int color4 = iArr[8];
        int color5 = iArr[9];
        nameView.setTextColor(color4);
        nameView.setShadowLayer(20.0f, 0.0f, 0.0f, color4);
        remarkView.setTextColor(color5);
        artistView.setTextColor(color3);
        infoLine.setBackgroundColor(color4);
        leftTimeView.setTextColor(color3);
        rightTimeView.setTextColor(color3);
        playTimeView.setTextColor(color);
        seeMoreView.setTextColor(color3);
        dividerView.setBackgroundColor(color3);
        typeView.setTextColor(color2);
        // setTint needs API 21, so on older devices the type icons keep their original colours.
        if (Build.VERSION.SDK_INT >= 21) {
            for (Drawable drawable : typeView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setTint(color);
                }
            }
        }
    }

    public final boolean isReady() {
        return ready;
    }
}

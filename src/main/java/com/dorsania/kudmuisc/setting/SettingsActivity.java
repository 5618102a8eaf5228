/*
 * Settings screen with a preference fragment area and four text rows: feedback, about, about me
 * and clear cache. onCreate colors the toolbar, status bar and rows from the stored theme, and
 * onClick routes row taps. Clearing the cache passes through a confirmation dialog to
 * ClearCacheCallback, which runs CacheClearTask on its own thread. initTheme chooses the window
 * style from the same stored theme.
 */
package com.dorsania.kudmuisc.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.app.AboutActivity;
import com.dorsania.kudmuisc.app.FeedBackActivity;
import com.dorsania.kudmuisc.app.RootActivity;

import unnamed.ActivityStack;
import unnamed.ColorUtil;
import unnamed.ConfirmDialogBuilder;
import unnamed.Theme;

public class SettingsActivity extends RootActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView feedbackView;
    private TextView aboutView;
    private TextView aboutMeView;
    private TextView clearCacheView;
    private ActivityStack activityStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        activityStack = ActivityStack.getInstance();

        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only usable after setSupportActionBar. The up arrow it enables
        // arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        feedbackView = (TextView) findViewById(R.id.setting_feedback);
        aboutView = (TextView) findViewById(R.id.setting_about);
        aboutMeView = (TextView) findViewById(R.id.setting_about_me);
        clearCacheView = (TextView) findViewById(R.id.setting_clear_cache);

        feedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        aboutMeView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);

        // Index 1 of the toolbar palette colors the toolbar, and index 0 colors the status bar.
        int[] colors = ColorUtil.getToolbarColors(this);
        toolbar.setBackgroundColor(colors[1]);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(colors[0]);
        }

        // In the theme palette, index 5 is used for row text, index 4 for background and index 2
        // for the clear-cache row text.
        Theme currentTheme = themeStore.getTheme();
        int[] themeColors = ColorUtil.getThemeColors(this, currentTheme);
        int textColor = themeColors[5];
        int backgroundColor = themeColors[4];
        int clearCacheColor = themeColors[2];
        // The white theme swaps the palette background for pure white, so index 4 applies only to
        // other themes.
        if (currentTheme == Theme.WHITE) {
            backgroundColor = Color.WHITE;
        }


        feedbackView.setTextColor(textColor);
        aboutView.setTextColor(textColor);
        aboutMeView.setTextColor(textColor);
        clearCacheView.setTextColor(clearCacheColor);

        // Both containers and the clear-cache row share one background, while the other three rows
        // keep the background from their layout.
        findViewById(R.id.setting_container).setBackgroundColor(backgroundColor);
        findViewById(R.id.fragment_container).setBackgroundColor(backgroundColor);
        clearCacheView.setBackgroundColor(backgroundColor);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the activity, and super still runs and supplies the return value.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected final void initTheme() {
        // DARK selects Theme_DARK, and any other stored theme, including WHITE, selects
        // AppTheme_Setting.
        Theme currentTheme = themeStore.getTheme();
        if (currentTheme == Theme.DARK) {
            setTheme(R.style.Theme_DARK);
        } else {
            setTheme(R.style.AppTheme_Setting);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // Taps on the about-me row are consumed with no action.
            case R.id.setting_about_me:
                break;
            case R.id.setting_clear_cache:
                // ClearCacheCallback runs only on confirmation, and the last argument is passed as
                // null.
                new ConfirmDialogBuilder(this).create(getString(R.string.tip),
                        getString(R.string.info_cleat_cache),
                        new ClearCacheCallback(this),
                        null).show();
                break;
        }
    }
}

package com.dorsania.kudmuisc.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorsania.kudmuisc.R;

import unnamed.ActivityStack;
import unnamed.ColorUtil;
import unnamed.ListenerRegistry;
import unnamed.QuitCountdown;
import unnamed.SheetRepository;
import unnamed.Theme;
import unnamed.ThemeStore;

/** Base of every screen: theme store, repository, quit countdown, activity stack and link dispatch. */
public abstract class RootActivity extends AppCompatActivity {
    public ThemeStore themeStore;
    public SheetRepository dbController;
    public QuitCountdown quitCountdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeStore = new ThemeStore(this);
        dbController = new SheetRepository(getApplicationContext());
        quitCountdown = new QuitCountdown(this);
        ListenerRegistry.init(getApplicationContext());
        initTheme();
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    /** Runs before super.onCreate and the content view: the dark theme when chosen; a screen may set its own. */
    protected void initTheme() {
        if (themeStore.getTheme() == Theme.DARK) {
            setTheme(R.style.Theme_DARK);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /** Every start goes through the link listeners first (they may redirect the intent). */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        ListenerRegistry.dispatch(intent);
        super.startActivity(intent, options);
    }

    /** For the plain screens: the toolbar as action bar in the theme's colours, up = finish. */
    protected final void setUpToolbar(Toolbar toolbar) {
        int[] colors = ColorUtil.getToolbarColors(this);
        toolbar.setBackgroundColor(colors[1]);
        toolbar.setTitleTextColor(colors[0]);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().mutate().setTint(colors[0]);
        }
    }
}

/*
 * Hosts the main screen. On a normal launch it builds the sheet manager, the navigation drawer and
 * the playlist, sheet and history panels, then attaches a PlayServiceConnection through the
 * PlayController. onPlayServiceConnected hands the binder and the database controller to those
 * panels, refreshes them, applies the theme and registers the broadcast receivers, which call back
 * into this activity's package-private fields. When it is launched with the "statue" extra, none
 * of this is built; it only posts a delayed no-music snackbar, and launchedFromStatus then makes
 * onDestroy skip all teardown. Colors flow through applyTheme and applyColorScheme, and onDestroy
 * unbinds, unregisters and ends the process.
 */
package com.dorsania.kudmuisc.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.PlayControlStub;
import com.dorsania.kudmuisc.app.RootActivity;
import com.dorsania.kudmuisc.play.PlayActivity;
import com.dorsania.kudmuisc.play.PlayServiceConnection;
import com.dorsania.kudmuisc.service.HeadphoneWireControlReceiver;
import com.dorsania.kudmuisc.setting.NightThemeScheduler;

import unnamed.ActivityStack;
import unnamed.Analytics;
import unnamed.BroadcastHelper;
import unnamed.ColorUtil;
import unnamed.DataManager;
import unnamed.NavigationPanel;
import unnamed.PlayController;
import unnamed.PlayServiceCallback;
import unnamed.SheetManager;
import unnamed.SheetRepository;
import unnamed.Theme;
import unnamed.WindowUtil;

public class MainActivity extends RootActivity implements PlayServiceCallback
{
    /**
     * Anchor view for the no-music snackbar posted from onCreate.
     */
    CoordinatorLayout mainCoordinator;

    /**
     * Set by MainDrawerListener when the drawer opens and cleared when it closes, so
     * AdPreferences.init runs once per opening.
     */
    boolean drawerOpened;

    private DrawerLayout drawerLayout;

    private ActionBarDrawerToggle drawerToggle;

    Toolbar toolbar;

    private Menu optionsMenu;

    /**
     * Static so that getPlayService can reach the current connection without an instance; onCreate
     * creates it and onPlayServiceReset replaces it.
     */
    private static PlayServiceConnection playConnection;

    private PlayController playController;

    protected DataManager dataManager;

    private BroadcastHelper broadcastHelper;

    private BroadcastReceiver themeChangeReceiver;

    private BroadcastReceiver quitCountdownReceiver;

    private BroadcastReceiver mySheetUpdateReceiver;

    private ComponentName mediaButtonReceiver;

    private BroadcastReceiver headsetReceiver;

    /**
     * Assigned from the binder in onPlayServiceConnected and null until then, so any code that
     * reads it must run after the connection.
     */
    protected PlayControl playService;

    NavigationPanel navigationPanel;

    SheetManager sheetManager;

    private RmpCard playlistPanel;

    SheetPanel sheetPanel;

    SheetsPage historyPanel;

    /**
     * Static, and set in onCreate from the "statue" extra only when the intent is non-null. When
     * true, most fields stay null, the search item is hidden and onDestroy does no cleanup.
     */
    private static boolean launchedFromStatus;

    private BroadcastReceiver mainSheetUpdateReceiver;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Works like lastBackPressTime, but for the back key path in onKeyDown.
     */
    private long lastKeyBackTime;

    /**
     * Set by markRefreshPending; onResume then reapplies the theme once and clears it.
     */
    private boolean needsRefresh = false;

    /**
     * HeadsetPlugReceiver reads and clears this flag to ignore its first broadcast.
     */
    boolean firstLaunch = true;

    /*
     * Called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        WindowUtil.adjustStatusBar(this);

        setContentView(R.layout.activity_main);

        mainCoordinator = (CoordinatorLayout) findViewById(R.id.app_bar_main_cor);

        drawerOpened = false;

        Intent callIntent = getIntent();

        // The assignment inside the condition stores the extra in the static field. On this path
        // no panels, toolbar, drawer or service connection are created, so all later code
        // null-checks them.
        if (callIntent != null && (launchedFromStatus = callIntent.getBooleanExtra("statue", false)))
        {
            Handler h = new Handler();
            // Runs NoMusicSnackbar 1200 ms later through a Handler bound to the main thread.
            h.postDelayed(new NoMusicSnackbar(this), 1200);
        }
        else
        {
            playController = new PlayController(this);

            dataManager = DataManager.getInstance();

            broadcastHelper = BroadcastHelper.getInstance();

            sheetManager = new SheetManager(this, dataManager);

            navigationPanel = new NavigationPanel(this, themeStore, quitCountdown);

            playlistPanel = new RmpCard(this, dataManager);

            sheetPanel = new SheetPanel(this, dataManager);

            historyPanel = new SheetsPage(this, dbController, dataManager);
            historyPanel.bindViews();

            toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);

            final View topContainer = findViewById(R.id.activity_main_top_container);

            // Posted to the toolbar's message queue, so the status bar padding is applied on a
            // later pass rather than during onCreate.
            toolbar.post(new TopPaddingRunnable(this,topContainer));

            setSupportActionBar(toolbar);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawerLayout.setDrawerListener(drawerToggle);

            // syncState aligns the toggle's icon with the drawer's current open or closed state.
            drawerToggle.syncState();

            drawerLayout.addDrawerListener(new MainDrawerListener(this));

            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.activity_main_app_bar);

            appBarLayout.addOnOffsetChangedListener(new QuickSheetListener(this));

            // These calls only bind views; the panels get their data sources and first refresh in
            // onPlayServiceConnected.
            sheetManager.init();

            playlistPanel.bindViews();

            sheetPanel.bindViews();

            navigationPanel.init();

            // The static field is set before attach, so getPlayService sees this connection. The
            // panels are filled later, when onPlayServiceConnected receives the binder.
            playConnection = new PlayServiceConnection(sheetManager, this, this);

            playController.attach(playConnection);

            Analytics.logEvent(getApplicationContext(), "main");
        }
    }

    /**
     * Sets a snackbar's background color and the color of its message text, found by the design
     * library's snackbar_text id. It does nothing when the snackbar has no view.
     */
    public static void styleSnackbar(Snackbar snackbar, int textColor, int bgColor)
    {
        View view = snackbar.getView();

        if (view != null)
        {
            view.setBackgroundColor(bgColor);

            TextView textView = (TextView) view.findViewById(R.id.snackbar_text);

            textView.setTextColor(textColor);
        }
    }

    /**
     * Wires the binder into the panels, refreshes them and applies the theme, then registers the
     * receivers on the first connection. Receivers exist only after this runs, so onDestroy
     * null-checks each one.
     */
    @Override
    public final void onPlayServiceConnected(IBinder service)
    {
        // asInterface wraps the binder in the AIDL proxy that all later play calls go through.
        playService = PlayControlStub.asInterface(service);

        // Each panel gets its data source before the refreshes below read from it.
        // sheetPanel.setSource also sets the ready flag that onResume checks.
        sheetManager.attach(playService, dbController);

        playlistPanel.attachRepository(dbController);

        sheetPanel.setSource(dbController);

        historyPanel.attachPlayer(playService);

        navigationPanel.setSource(dbController);

        sheetManager.refresh();

        playlistPanel.refresh(getString(R.string.rmp_history));

        sheetPanel.loadCovers();

        historyPanel.reloadSheets();

        applyTheme();

        // A reconnect after the service restarts keeps the receivers of the first connection.
        if (mainSheetUpdateReceiver == null)
        {
            mySheetUpdateReceiver = new MySheetUpdateReceiver(this);
            quitCountdownReceiver = new QuitCountdownReceiver(this);
            themeChangeReceiver = new ThemeChangeReceiver(this);
            headsetReceiver = new HeadsetPlugReceiver(this);
            mainSheetUpdateReceiver = new SheetUpdateReceiver(this);

            BroadcastHelper.register(this, mainSheetUpdateReceiver, "filter_main_sheet_update");
            BroadcastHelper.register(this, headsetReceiver, Intent.ACTION_HEADSET_PLUG);
            BroadcastHelper.register(this, quitCountdownReceiver, "filter_app_quit_time_countdown");
            BroadcastHelper.register(this, themeChangeReceiver, "filter_app_theme_change_automatic");
            BroadcastHelper.register(this, mySheetUpdateReceiver, "filter_my_sheet_update");
        }

        // mediaButtonReceiver keeps the registered component so that onDestroy can unregister it.
        if (DeviceSupport.supportsMediaButtons())
        {
            mediaButtonReceiver = new ComponentName(getPackageName(),
                    HeadphoneWireControlReceiver.class.getName());

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        }
        else
        {
            // Null makes onDestroy skip unregistering the media button receiver.
            mediaButtonReceiver = null;
        }

        // On devices that DeviceSupport flags, playback starts again when a song is loaded but not
        // playing.
        if (DeviceSupport.isPlaybackSyncNeeded())
        {
            try
            {
                if (playService.getCurrentSong() != null && playService.getState() != PlayControl.PLAYING)
                {
                    playService.start();
                }
            }
            catch (RemoteException e)
            {
                // A failed remote call is only logged, and the connection setup above stays in
                // place.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops playback through the sheet manager, finishes any PlayActivity that ActivityStack
     * finds, then finishes this activity so that onDestroy does the rest of the teardown.
     * sheetManager is null on the status-launch path, so call this only after a normal launch.
     */
    public final void exitApp()
    {
        // 停止播放--结束音乐播放
        sheetManager.stop();

        // 杀死播放界面
        Activity act = ActivityStack.getInstance().findActivity(PlayActivity.class.getName());

        if (act != null)
        {
            act.finish();
        }

        // 杀死主界面
        this.finish();
    }

    /**
     * The null checks cover the status-launch path, where no panel exists. The ready and pending
     * checks keep reloads from running before the data is attached; sheetPanel, for example,
     * becomes ready only in setSource.
     */
    protected void onResume()
    {
        super.onResume();

        if (sheetManager != null && sheetManager.hasPendingChanges())
        {
            sheetManager.refresh();
        }

        if (historyPanel != null && historyPanel.isReady())
        {
            historyPanel.reloadSheets();
        }

        if (sheetPanel != null && sheetPanel.isReady())
        {
            sheetPanel.loadCovers();
        }

        if (playlistPanel != null && playlistPanel.isReady())
        {
            playlistPanel.refresh(getString(R.string.rmp_history));
        }

        // A theme change flagged while the activity was away is applied here once. onThemeChanged
        // also repaints the window background and the navigation panel.
        if (needsRefresh)
        {
            applyTheme();

            onThemeChanged(themeStore.getTheme());

            needsRefresh = false;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // On the status-launch path nothing was bound or registered, so all teardown is skipped
        // and the process is not killed.
        if (!launchedFromStatus)
        {
            // established keeps the service from being unbound twice; it is cleared after
            // unbinding, so a repeated call does nothing.
            if (playConnection != null && playConnection.established)
            {
                playConnection.disconnect();
                unbindService(playConnection);
                playConnection.established = false;
            }
            if (broadcastHelper !=  null)
            {
                // Broadcasts filter_play_service_quit to whatever listens for it; broadcastHelper
                // is set only after a normal onCreate.
                BroadcastHelper.sendBroadcast(this, "filter_play_service_quit", null);
            }
            // Each receiver is still null if the service never connected, because all of them are
            // created in onPlayServiceConnected.
            if (mySheetUpdateReceiver != null)
            {
                unregisterReceiver(mySheetUpdateReceiver);
            }

            if (quitCountdownReceiver != null)
            {
                unregisterReceiver(quitCountdownReceiver);
            }

            if (themeChangeReceiver != null)
            {
                unregisterReceiver(themeChangeReceiver);
            }

            if (headsetReceiver != null)
            {
                unregisterReceiver(headsetReceiver);
            }

            if (mainSheetUpdateReceiver != null)
            {
                unregisterReceiver(mainSheetUpdateReceiver);
            }

            if (mediaButtonReceiver != null)
            {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            }

            // sheetManager is non-null here, because this branch runs only after a normal
            // onCreate.
            sheetManager.release();

            // Stops the quit countdown and, where DeviceSupport says so, cancels a pending
            // night-theme schedule.
            if (quitCountdown != null)
            {
                quitCountdown.stop();

                NightThemeScheduler scheduler = NightThemeScheduler.getInstance(this);
                if (DeviceSupport.shouldCancelNightSchedule() && scheduler != null)
                {
                    if (scheduler.isScheduled())
                    {
                        scheduler.cancel();
                    }
                }
            }

            // Ends the whole process, so this must stay the last step; nothing after it would run.
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onBackPressed()
    {
        boolean close = false;

        // navigationPanel is null only on the status-launch path. There the first press shows a
        // toast, and a second press within 2000 ms finishes and kills the process. For example,
        // presses at t and t+1500 exit, while a press at t+2500 shows the toast again.
        if (navigationPanel == null)
        {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000)
            {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            else
            {
                this.finish();
                Process.killProcess(Process.myPid());
            }
        }
        else
        {
            if (navigationPanel.isOpen())
            {
                navigationPanel.close();
            }
            else
            {
                close = true;
            }

            // When the drawer was closed, back sends the task to the background instead of
            // finishing, so the activity and its service binding stay alive.
            if (close)
            {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (sheetManager != null)
        {
            sheetManager.pause();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Kept so that applyColorScheme can tint the search icon later.
        optionsMenu = menu;

        MenuItem item = menu.findItem(R.id.action_main_search);

        // Search is hidden on the status-launch path, where no data was loaded.
        if (launchedFromStatus)
        {
            item.setVisible(false);
        }
        else
        {
            item.setVisible(true);
        }

        // Called here because the search icon exists only after the menu is inflated; applyTheme
        // may have run before it.
        applyColorScheme();

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            if (navigationPanel.isOpen())
            {
                navigationPanel.close();
            }
            else
            {
                navigationPanel.open();
            }
            break;
        case R.id.action_main_search:
            Analytics.logEvent(this, "search");

            ActivityStack.openSearch(this, SheetRepository.ALL);

            break;
        }

        // Super is called for every item, whether it was handled above or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPlayServiceReset()
    {
        // A new connection replaces the static one and is attached again. The receivers stay
        // registered from the first connection, because onPlayServiceConnected checks for them.
        playConnection = new PlayServiceConnection(sheetManager, this, this);

        playController.attach(playConnection);
    }

    /**
     * Passes the stored theme to the sheet manager, the playlist panel and the history panel, then
     * recolors the toolbar and status bar. The panels must exist, so this is only for the
     * normal-launch path.
     */
    private void applyTheme()
    {
        Theme theme = themeStore.getTheme();

        sheetManager.applyTheme(theme);

        playlistPanel.applyTheme(theme);

        historyPanel.applyTheme(theme);

        applyColorScheme();
    }

    private void applyColorScheme()
    {
        // Does nothing on the status-launch path, where toolbar and drawerToggle are never set. It
        // runs from both onCreateOptionsMenu and applyTheme, and either may come first.
        if (toolbar != null && drawerToggle != null)
        {
            int[] colors = ColorUtil.getToolbarColors(this);

            // Index 0 of the toolbar colors tints the title, the drawer arrow and the search icon.
            int textColor = colors[0];

            toolbar.setTitleTextColor(textColor);

            drawerToggle.getDrawerArrowDrawable().setColor(textColor);

            if (optionsMenu != null)
            {
                MenuItem item = optionsMenu.findItem(R.id.action_main_search);

                if (item != null)
                {
                    Drawable icon = item.getIcon();

                    // Drawable.setTint needs API 21, so on older devices the icon keeps its own
                    // color.
                    if (icon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        icon.setTint(textColor);
                    }
                }
            }

            CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) findViewById(R.id.activity_main_coll_tool_bar);

            // Index 0 of the scheme colors the status bar scrim and the status bar; index 1 colors
            // the content scrim and the toolbar background.
            int[] scheme = ColorUtil.getSchemeColors(this);

            appBarLayout.setStatusBarScrimColor(scheme[0]);

            appBarLayout.setContentScrimColor(scheme[1]);

            toolbar.setBackgroundColor(scheme[1]);

            if (Build.VERSION.SDK_INT >= 21)
            {
                getWindow().setStatusBarColor(scheme[0]);
            }
        }
    }

    /*
     * Called by ThemeChangeReceiver when the theme changes automatically, and from onResume.
     */
    public final void onThemeChanged(Theme theme)
    {
        int[] colors = ColorUtil.getThemeColors(this, theme);

        int background = colors[3];

        getWindow().getDecorView().setBackgroundColor(background);

        navigationPanel.refreshTheme();

        applyTheme();
    }

    /**
     * Defers the theme refresh to the next onResume.
     */
    public final void markRefreshPending()
    {
        needsRefresh = true;
    }

    /**
     * Returns null when no connection has been created in this process.
     */
    public static PlayControl getPlayService()
    {
        return playConnection == null ? null : playConnection.getControl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        // A null navigationPanel, as on the status-launch path, counts as a closed drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK && (navigationPanel == null || !navigationPanel.isOpen()))
        {
            // Consumes the back key without calling super, unless the drawer is open: then super
            // hands it to onBackPressed, which closes the drawer. Two presses within 2000 ms
            // finish and exit.
            if ((System.currentTimeMillis() - lastKeyBackTime) > 2000)
            {
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                lastKeyBackTime = System.currentTimeMillis();
            }
            else
            {
                // 彻底退出
                this.finish();
                System.exit(0);
            }

            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}

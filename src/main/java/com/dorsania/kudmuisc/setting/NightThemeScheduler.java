package com.dorsania.kudmuisc.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.BroadcastHelper;
import unnamed.Theme;
import unnamed.ThemeStore;

/**
 * Process-wide holder of the night window, 22:30 to 07:00 the next day (the night under way, or
 * else tonight's), and of the two alarms that mark its ends.
 */
public class NightThemeScheduler {

    private static volatile NightThemeScheduler instance = null;

    private Calendar now;
    private Calendar nightStart;
    private Calendar nightEnd;
    private boolean scheduled = false;

    private final Context context;
    private final ThemeStore themeStore;
    private PendingIntent startIntent;
    private PendingIntent endIntent;
    private AlarmManager alarmManager;

    private NightThemeScheduler(Context context) {
        this.context = context;
        this.themeStore = new ThemeStore(context);
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * This is double-checked locking, and volatile makes the constructed instance visible to other
     * threads. Only the first caller's context is kept; later contexts are ignored.
     */
    public static NightThemeScheduler getInstance(Context context) {
        if (null == instance) {
            synchronized (NightThemeScheduler.class) {
                if (null == instance) {
                    instance = new NightThemeScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加夜间模式时间表
     */
    public final void schedule() {
        now = Calendar.getInstance();
        // The window is built from today's date, or from yesterday's before 07:00. For example, a
        // call at 23:00 on the 5th gives a start of the 5th at 22:30 and an end of the 6th at
        // 07:00, and a call at 02:00 on the 6th gives the same window.
        nightStart = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 22, 30);
        if (now.get(Calendar.HOUR_OF_DAY) < 7) {
            nightStart.add(Calendar.DAY_OF_MONTH, -1);
        }
        nightEnd = (Calendar) nightStart.clone();
        nightEnd.add(Calendar.DAY_OF_MONTH, 1);
        nightEnd.set(Calendar.HOUR_OF_DAY, 7);
        nightEnd.set(Calendar.MINUTE, 0);

        // Both bounds are exclusive, so exactly 22:30 yields WHITE.
        if (now.compareTo(nightStart) > 0 && now.compareTo(nightEnd) < 0) {
            themeStore.setTheme(Theme.DARK);
        } else {
            themeStore.setTheme(Theme.WHITE);
        }

        // The broadcast goes out right away, so listeners apply the theme chosen above without
        // waiting for an alarm. Its token is the one the matching alarm carries.
        Bundle chosen = new Bundle();
        chosen.putInt("filter_app_theme_change_automatic_token", themeStore.getTheme() == Theme.DARK ? 2 : 1);
        BroadcastHelper.sendBroadcast(context, "filter_app_theme_change_automatic", chosen);
        scheduled = true;


        Intent startAlarmIntent = new Intent();
        Intent endAlarmIntent = new Intent();
        startAlarmIntent.setAction("filter_app_theme_change_automatic");
        // Both alarms share one action, so receivers tell them apart by this extra: 2 for the
        // start alarm and 1 for the end alarm.
        startAlarmIntent.putExtra("filter_app_theme_change_automatic_token", 2);
        endAlarmIntent.setAction("filter_app_theme_change_automatic");
        endAlarmIntent.putExtra("filter_app_theme_change_automatic_token", 1);

        // Request codes 0 and 1 keep the two PendingIntents distinct. Extras do not count when
        // Android matches PendingIntents, so the same code would merge them.
        this.startIntent = PendingIntent.getBroadcast(context, 0, startAlarmIntent, 0);
        this.endIntent = PendingIntent.getBroadcast(context, 1, endAlarmIntent, 0);

        // These are one-shot alarms. A trigger time already in the past fires immediately.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nightStart.getTimeInMillis(), startIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, nightEnd.getTimeInMillis(), endIntent);
    }

    /**
     * 取消时间表
     */
    public final void cancel() {
        // Only alarms from an earlier schedule() in this process are cancelled. The null checks
        // cover cancel() before any schedule().
        if (null != endIntent) {
            alarmManager.cancel(endIntent);
        }

        if (null != startIntent) {
            alarmManager.cancel(startIntent);
        }

        scheduled = false;
    }

    /**
     * @return 是否已设置定时器
     */
    public final boolean isScheduled() {
        return scheduled;
    }
}

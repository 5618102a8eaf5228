/*
 * Keeps the night-theme alarms in step with the auto-switch preference when it is tapped. The
 * listener reads the stored auto-switch setting through NightModeChecker and then schedules or
 * cancels the fragment's shared NightThemeScheduler.
 */
package com.dorsania.kudmuisc.setting;

import android.app.Activity;
import android.preference.Preference;

import unnamed.NightModeChecker;

final class AutoThemeClickListener implements Preference.OnPreferenceClickListener {

    final SettingFragment fragment;

    AutoThemeClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The fragment's activity is the context given to NightModeChecker.
        Activity activity = fragment.getActivity();
        NightModeChecker nightModeChecker = new NightModeChecker(activity);
        // Scheduling happens only when auto-switch is on and no schedule is active. Every other
        // case, including auto-switch on with a schedule already set, falls through to cancel.
        if (nightModeChecker.isAutoSwitchEnabled() && !fragment.themeScheduler.isScheduled()) {
            fragment.themeScheduler.schedule();
        } else {
            fragment.themeScheduler.cancel();
        }

        // Returning false reports the click as not handled, so the framework goes on with the
        // preference's default click processing.
        return false;
    }
}

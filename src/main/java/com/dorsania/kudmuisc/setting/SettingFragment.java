/*
 * Loads the general preferences and wires the night-theme auto-switch entry to
 * AutoThemeClickListener, which reads themeScheduler through this fragment.
 */
package com.dorsania.kudmuisc.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.dorsania.kudmuisc.R;

public class SettingFragment extends PreferenceFragment {

    /**
     * This is the process-wide scheduler instance. The first getInstance call in the process fixes
     * the context it keeps.
     */
    NightThemeScheduler themeScheduler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        themeScheduler = NightThemeScheduler.getInstance(getActivity());
        // findPreference returns null if the XML has no entry with this key, and the next line
        // would then throw.
        Preference autoSwitchPre = findPreference("pre_auto_switch_night_theme");
        autoSwitchPre.setOnPreferenceClickListener(new AutoThemeClickListener(this));
    }
}

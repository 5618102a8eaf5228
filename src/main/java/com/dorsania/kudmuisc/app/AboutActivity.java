/*
 * Sets up the about screen with the common toolbar and fills the version line from this package's
 * own version name.
 */
package com.dorsania.kudmuisc.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;

/** Shows the app's name and version. */
public class AboutActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setUpToolbar((Toolbar) findViewById(R.id.about_toolbar));
        setTitle(R.string.about);
        // If the package lookup throws, the version view keeps whatever text the layout gives it,
        // and the screen still opens.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always there
        }
    }
}

package com.dorsania.kudmuisc.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.main.MainActivity;

import unnamed.AllSongsQuery;

/**
 * The launcher: shows the slogan's words, asks for storage access, loads the music library and
 * opens the main screen (in its "no music" state when nothing was found or access was refused).
 */
public class SplashActivity extends RootActivity {
    TextView[] wordViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        wordViews = new TextView[]{
                (TextView) findViewById(R.id.splash_word_1),
                (TextView) findViewById(R.id.splash_word_2),
                (TextView) findViewById(R.id.splash_word_3)};
        findViewById(R.id.splash_root).setOnClickListener(new RandomColorClickListener(this));
        for (TextView word : wordViews) {
            animateWord(this, word);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new SplashLoadTask(this).execute();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SplashLoadTask(this).execute();
        } else {
            openMain(this, Boolean.FALSE);
        }
    }

    /** Fades and grows one word in. */
    static void animateWord(SplashActivity activity, TextView word) {
        word.setAlpha(0f);
        word.setScaleX(0.6f);
        word.setScaleY(0.6f);
        word.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(activity.getResources().getInteger(R.integer.splash_word_duration)).start();
    }

    /** Off the main thread: whether the device has any music. */
    static Boolean hasMusic(SplashActivity activity) {
        return !new AllSongsQuery(activity, activity.dbController).load().isEmpty();
    }

    /** Opens the main screen, with "statue" = true when no music was found, and closes the splash. */
    static void openMain(SplashActivity activity, Boolean found) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (!Boolean.TRUE.equals(found)) {
            intent.putExtra("statue", true);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Shows the play history as a two-line list in the order getPlayRecords returns it. Each record
 * becomes a row holding the song's title, or its path when the song is not known, and its play
 * count followed by a counter word.
 */
package com.dorsania.kudmuisc.rmp;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.app.RootActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataManager;
import unnamed.SongInfo;
import unnamed.SongRecord;

/** The play records, most played first: title (or path) and play count. */
public class RecentMostPlayActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rmp);
        setUpToolbar((Toolbar) findViewById(R.id.rmp_toolbar));
        setTitle(R.string.rmp_history);

        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (SongRecord record : dbController.getPlayRecords()) {
            // A record whose file DataManager no longer finds gets a null info, so the row falls
            // back to the path.
            SongInfo info = DataManager.getInstance().findByPath(this, record.path);
            Map<String, String> row = new HashMap<String, String>();
            row.put("t", info == null ? record.path : info.getTitle());
            // The number comes first, so a record with 12 plays shows "12" followed by the count
            // string resource.
            row.put("c", record.playTimes + getString(R.string.count));
            rows.add(row);
        }
        ((ListView) findViewById(R.id.rmp_list)).setAdapter(new SimpleAdapter(this, rows,
                android.R.layout.simple_list_item_2, new String[]{"t", "c"},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }
}

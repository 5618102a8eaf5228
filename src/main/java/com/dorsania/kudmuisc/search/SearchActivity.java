/*
 * Loads the songs of the requested sheet once into songs, with title, artist and path in each row.
 * It shows a filtered list in shown, which the SimpleAdapter is bound to. Every text edit rebuilds
 * shown from songs with a case-insensitive substring match and refreshes the adapter. Clicking a
 * row opens the sheet page at that row's song and closes the search.
 */
package com.dorsania.kudmuisc.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.app.RootActivity;
import com.dorsania.music.aidl.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.DataManager;
import unnamed.SheetRepository;
import unnamed.SongInfo;
import unnamed.SongRecord;

/**
 * Filters the songs of one sheet (extra "search_sheet_id", -10 all) by title or artist; a hit
 * opens the sheet detail at that song.
 */
public class SearchActivity extends RootActivity implements TextWatcher, AdapterView.OnItemClickListener {
    /**
     * The full row list, filled once in onCreate and never filtered; keys are "t" title, "a"
     * artist, "p" path.
     */
    private final List<Map<String, String>> songs = new ArrayList<Map<String, String>>();
    /**
     * The visible rows; the adapter holds this very list, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<Map<String, String>> shown = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;
    private int sheetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setUpToolbar((Toolbar) findViewById(R.id.search_toolbar));
        setTitle(R.string.main_search);

        // Without the extra, the search covers SheetRepository.ALL.
        sheetId = getIntent().getIntExtra("search_sheet_id", SheetRepository.ALL);
        for (SongRecord record : dbController.getSheetSongs(sheetId)) {
            SongInfo info = DataManager.getInstance().findByPath(this, record.path);
            Map<String, String> row = new HashMap<String, String>();
            row.put("t", info == null ? record.path : info.getTitle());
            // An unknown song gets an empty artist, so only its path, shown as the title, can
            // match a query.
            row.put("a", info == null ? "" : info.getArtist());
            row.put("p", record.path);
            songs.add(row);
        }
        shown.addAll(songs);
        adapter = new SimpleAdapter(this, shown, android.R.layout.simple_list_item_2,
                new String[]{"t", "a"}, new int[]{android.R.id.text1, android.R.id.text2});
        ListView list = (ListView) findViewById(R.id.search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.search_input)).addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lower-casing with Locale.ROOT on both sides makes the match ignore case, and trimming
        // ignores surrounding spaces. For example, " Ann " finds an artist "ANNA".
        String query = s.toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (Map<String, String> row : songs) {
            // the separator keeps a match from spanning title and artist
            if ((row.get("t") + "\n" + row.get("a")).toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes shown, not songs, so a click maps to the filtered row; its path is
        // wrapped in a Song for the sheet page to locate.
        ActivityStack.openSheetPage(this, sheetId, new Song(shown.get(position).get("p")));
        finish();
    }
}

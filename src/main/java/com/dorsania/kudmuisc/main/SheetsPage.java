/*
 * Runs the user's sheet section of an activity. bindViews finds the title, add button, list and
 * empty-notice container. attachPlayer builds the SheetOperator and SheetAdapter around one shared
 * sheet list and marks the page ready. reloadSheets refills that list from the repository and
 * switches between the list and an inflated empty notice. applyTheme colours the header and then
 * either the notice or the adapter. Call bindViews first, then attachPlayer, before reloadSheets
 * or applyTheme, because both can touch the adapter.
 */
package com.dorsania.kudmuisc.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.PlayControl;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.Analytics;
import unnamed.ColorUtil;
import unnamed.MediaLibrary;
import unnamed.Sheet;
import unnamed.SheetOperator;
import unnamed.SheetRepository;
import unnamed.Theme;
import unnamed.ThemeStore;

public final class SheetsPage implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PlayControl player;
    private Activity activity;
    private SheetRepository sheetRepository;
    private MediaLibrary musicLibrary;
    /**
     * Owned here and handed to SheetAdapter, so it must be changed in place, never reassigned.
     */
    private final List<Sheet> sheets;
    /**
     * True once attachPlayer has created the adapter.
     */
    private boolean ready = false;

    private TextView titleView;
    private TextView addButton;
    private ListView listView;
    private LinearLayout emptyContainer;
    private View lineView;
    private SheetAdapter adapter;
    private SheetOperator sheetManager;

    public SheetsPage(Activity activity, SheetRepository sheetRepository, MediaLibrary musicLibrary) {
        this.activity = activity;
        this.sheetRepository = sheetRepository;
        this.musicLibrary = musicLibrary;
        this.sheets = new ArrayList<Sheet>();
    }

    public final void bindViews() {
        titleView = (TextView) activity.findViewById(R.id.my_sheet_title);
        addButton = (TextView) activity.findViewById(R.id.my_sheet_add);
        listView = (ListView) activity.findViewById(R.id.my_sheet_list);
        emptyContainer = (LinearLayout) activity.findViewById(R.id.empty_list_notice_container);
        lineView = activity.findViewById(R.id.activity_main_line);
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    public final void attachPlayer(PlayControl binder) {
        this.player = binder;
        // Calling again rebuilds the operator and adapter and sets the new adapter on the list.
        sheetManager = new SheetOperator(activity, binder, sheetRepository);
        adapter = new SheetAdapter(activity, sheets, sheetRepository, musicLibrary, binder, sheetManager);
        listView.setAdapter(adapter);
        ready = true;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_sheet_add:
            // reloadSheets wires the empty notice's add label to this listener, so both add
            // controls land here.
            case R.id.sheet_empty_add:
                Analytics.logEvent(activity, "AddSheet");
                sheetManager.addSheet();
                break;
        }
    }

    public final void applyTheme(Theme theme) {
        // A null theme, as passed by reloadSheets, means the saved theme is read from ThemeStore.
        if (theme == null) {
            theme = new ThemeStore(activity).getTheme();
        }
        int[] themeColors = ColorUtil.getThemeColors(activity, theme);
        int accent = themeColors[2];
        int mainText = themeColors[5];
        int secondText = themeColors[6];
        // While the notice shows, only its add label is recoloured and the adapter keeps its old
        // colours. This is why reloadSheets reapplies the theme when sheets return.
        if (isEmptyShown()) {
            updateEmptyAdd(new int[]{accent});
        } else {
            adapter.applyTheme(theme, themeColors);
        }
        titleView.setTextColor(mainText);
        addButton.setTextColor(mainText);
        if (Build.VERSION.SDK_INT >= 21) {
            for (Drawable drawable : titleView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setTint(accent);
                }
            }
            for (Drawable drawable2 : addButton.getCompoundDrawables()) {
                if (drawable2 != null) {
                    drawable2.setTint(mainText);
                }
            }
        }
        lineView.setBackgroundColor(secondText);
    }

    public final void setLineVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the line's space in the layout.
        lineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null array means the colours are re-read from the saved theme, taking index 2; otherwise
     * colors[0] is used.
     */
    private void updateEmptyAdd(int[] colors) {
        int color;
        if (colors == null) {
            colors = ColorUtil.getThemeColors(activity, new ThemeStore(activity).getTheme());
            color = colors[2];
        } else {
            color = colors[0];
        }
        // The notice is always inserted at index 0 of the container, so its first child holds the
        // add label.
        TextView textView = (TextView) emptyContainer.getChildAt(0).findViewById(R.id.sheet_empty_add);
        textView.setTextColor(color);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            // Tinting needs API 21; below it only the text colour changes.
            if (drawable != null && Build.VERSION.SDK_INT >= 21) {
                drawable.setTint(color);
            }
        }
    }

    public final void reloadSheets() {
        // Copied into the existing list, since the adapter holds a reference to that list.
        List<Sheet> c = sheetRepository.getSheets();
        sheets.clear();
        for (Sheet sheet : c) {
            sheets.add(sheet);
        }
        String string = activity.getString(R.string.my_sheet_title);
        // The notice is added only if it is not already present, so repeated empty reloads never
        // stack notices. The title then gets (0) appended.
        if (sheets.size() == 0) {
            adapter.notifyDataSetChanged();
            if (!isEmptyShown()) {
                View inflate = activity.getLayoutInflater().inflate(R.layout.sheets_empty, null);
                ((TextView) inflate.findViewById(R.id.sheet_empty_add)).setOnClickListener(this);
                // tag 1 marks the empty-list notice view
                inflate.setTag(Integer.valueOf(1));
                emptyContainer.setVisibility(View.VISIBLE);
                emptyContainer.addView(inflate, 0);
            }
            updateEmptyAdd(null);
            titleView.setText(string + "(0)");
        } else {
            // Leaving the empty state removes the notice and calls applyTheme(null) so the adapter
            // gets the current colours. With three sheets the title gets (3) appended.
            if (isEmptyShown()) {
                emptyContainer.removeViewAt(0);
                emptyContainer.setVisibility(View.GONE);
                applyTheme(null);
            }
            titleView.setText(string + "(" + sheets.size() + ")");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only child 0 is checked, since the notice is always added there with the Integer tag 1.
     */
    private boolean isEmptyShown() {
        View childAt = emptyContainer.getChildAt(0);
        if (childAt != null) {
            if ((((Integer) childAt.getTag()).intValue() == 1)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isReady() {
        return ready;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the same list the adapter shows, and the sheet's page is opened by
        // its id.
        Sheet sheet = this.adapter.getSheet(position);
        ActivityStack.openSheetPage(this.activity, sheet.id, null);
    }
}

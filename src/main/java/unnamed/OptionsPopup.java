/*
 * A title-less Dialog built from options_popup: a title, a line under it and a ListView of
 * options. setOptions gives one OptionsList to the list as both adapter and item-click listener.
 * The colour setters paint the root, line, dividers and title separately, so callers theme the
 * dialog piece by piece before show().
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;

/**
 * A dialog with a title over a list of options (an OptionsList).
 */
public final class OptionsPopup extends Dialog {

    private final View root;
    private final TextView titleView;
    private final View line;
    private final ListView listView;

    public OptionsPopup(Activity activity) {
        super(activity);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.options_popup);
        root = findViewById(R.id.options_popup_root);
        titleView = findViewById(R.id.options_popup_title);
        line = findViewById(R.id.options_popup_line);
        listView = findViewById(R.id.options_popup_list);
    }

    public void setOptions(OptionsList options) {
        listView.setAdapter(options);
        listView.setOnItemClickListener(options);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overridden so the title goes into the layout's own text view, not the window title that
        // was turned off.
        titleView.setText(title);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    // The line under the title.
    public void setAccentColor(int color) {
        line.setBackgroundColor(color);
    }

    // The lines between the options.
    public void setDividerColor(int color) {
        listView.setDivider(new ColorDrawable(color));
        // setDivider resets the height to the drawable's intrinsic height, which a ColorDrawable
        // does not have, so the 1 px height must be set after it.
        listView.setDividerHeight(1);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }
}

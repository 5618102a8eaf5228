/*
 * Backs an OptionsPopup's ListView as both its adapter and its click listener. Items are added
 * with addItem and shown in that order. getView inflates a row or reuses one, then paints its
 * title and icon in the colours shared by the whole list. A row tap runs that item's action. Both
 * colours default to gray and apply to rows bound after they are set.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of an OptionsPopup, as the adapter of its list (icon and title a row); a tap runs
 * the option's action.
 */
public final class OptionsList extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Activity activity;
    /**
     * List-view positions index straight into this list, and getItemId returns the position
     * itself.
     */
    private final List<OptionItem> items = new ArrayList<>();
    private int textColor = Color.GRAY;
    private int iconColor = Color.GRAY;

    public OptionsList(Activity activity) {
        this.activity = activity;
    }

    public void addItem(OptionItem item) {
        items.add(item);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setIconColor(int color) {
        iconColor = color;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as given, so every field is set again on each bind to replace
        // the previous item's values.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.options_popup_item, parent, false);
        }
        OptionItem item = items.get(position);
        TextView title = view.findViewById(R.id.option_title);
        title.setText(item.title);
        title.setTextColor(textColor);
        ImageView icon = view.findViewById(R.id.option_icon);
        icon.setImageResource(item.iconRes);
        // The icon is tinted in one colour, whatever colours the drawable has.
        icon.setColorFilter(iconColor);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The action is called without a null check, so each item's action must be set before the
        // list is shown.
        items.get(position).action.perform();
    }
}

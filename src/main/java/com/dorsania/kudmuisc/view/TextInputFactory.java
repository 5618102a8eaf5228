/*
 * Builds a labelled text field for an activity: a TextView label above a TextInputLayout that
 * wraps a TextInputEditText and counts characters against the limit. A LimitWatcher on the edit
 * text turns the layout's error on and off as the length crosses the limit. The views come back
 * together in a TextInputItem, with the vertical container ready to be added to a parent.
 */
package com.dorsania.kudmuisc.view;

import android.app.Activity;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds labelled text fields with a counter whose error is on while the text is over its limit. */
public final class TextInputFactory {

    private final Activity activity;

    public TextInputFactory(Activity activity) {
        this.activity = activity;
    }

    public TextInputItem create(String hint, int limit, String errorText, String value) {
        TextInputItem item = new TextInputItem();
        item.hintView = new TextView(activity);
        item.hintView.setText(hint);

        item.inputLayout = new TextInputLayout(activity);
        // The layout's floating hint is off because the separate label view carries the hint text.
        item.inputLayout.setHintEnabled(false);
        item.inputLayout.setCounterEnabled(true);
        item.inputLayout.setCounterMaxLength(limit);

        item.editText = new TextInputEditText(activity);
        // The watcher is attached before setText, so an initial value already over the limit shows
        // the error at once. For example, limit 10 with a 12-character value turns it on.
        item.editText.addTextChangedListener(new LimitWatcher(item.inputLayout, limit, errorText));
        item.editText.setText(value);
        item.inputLayout.addView(item.editText);

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // Converts 8 dp to pixels for top and bottom padding, e.g. 16 px at density 2.0.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        container.setPadding(0, pad, 0, pad);
        container.addView(item.hintView);
        container.addView(item.inputLayout);
        item.container = container;
        return item;
    }

    /**
     * Sets the error without checking the limit; the next text change lets the watcher turn it off
     * again if the text fits.
     */
    public static void showErrorHint(TextInputLayout layout, String text) {
        layout.setError(text);
    }

    /** Turns the layout's error on while the text is longer than the limit, off otherwise. */
    private static final class LimitWatcher implements TextWatcher {

        private final TextInputLayout layout;
        private final int limit;
        private final String errorText;

        LimitWatcher(TextInputLayout layout, int limit, String errorText) {
            this.layout = layout;
            this.limit = limit;
            this.errorText = errorText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A length equal to the limit still fits; with limit 10, only 11 or more characters
            // show the error.
            if (s.length() > limit) {
                layout.setErrorEnabled(true);
                layout.setError(errorText);
            } else {
                layout.setErrorEnabled(false);
            }
        }
    }
}

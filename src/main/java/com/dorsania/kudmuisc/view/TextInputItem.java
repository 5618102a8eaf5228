package com.dorsania.kudmuisc.view;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/** The views of one labelled text field made by {@link TextInputFactory}. */
public final class TextInputItem {
    public View container;
    public EditText editText;
    public TextView hintView;
    public TextInputLayout inputLayout;
}

/*
 * Collects feedback text and, when it is not blank after trimming, hands it to a mail app through
 * a mailto intent with a fixed subject. The screen closes only after such an app was started, and
 * a toast explains either refusal.
 */
package com.dorsania.kudmuisc.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.dorsania.kudmuisc.R;

import unnamed.ToastUtil;

/** A text field whose text is handed to an e-mail app; an empty text is refused. */
public class FeedBackActivity extends RootActivity implements View.OnClickListener {
    private EditText textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setUpToolbar((Toolbar) findViewById(R.id.feedback_toolbar));
        setTitle(R.string.feedback);
        textView = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming means text made only of spaces or newlines counts as empty.
        String text = textView.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.show(getString(R.string.feedback_empty), this);
            return;
        }
        // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto; the address
        // comes from a string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_address)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(intent);
            // Reached only when startActivity did not throw, so the typed text is kept if no mail
            // app exists.
            finish();
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(getString(R.string.feedback_no_mail_app), this);
        }
    }
}

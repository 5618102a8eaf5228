/*
 * Creates a new song sheet or edits the name and remark of an existing one, chosen by the
 * "sheet_modify_id" extra. onClick checks both inputs and writes through dbController, and any
 * error text goes on the name input. Unless the ad-click flag is set, onCreate also loads a native
 * ad. SheetAdLoadedListener and SheetAdListener share the package-visible ad fields below to show,
 * count clicks on and release that ad.
 */
package com.dorsania.kudmuisc.sheetmodify;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.app.RootActivity;
import com.dorsania.kudmuisc.view.TextInputFactory;
import com.dorsania.kudmuisc.view.TextInputItem;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Analytics;
import unnamed.AdPreferences;
import unnamed.ColorUtil;
import unnamed.Sheet;
import unnamed.ToastUtil;

public class SheetModifyActivity extends RootActivity implements View.OnClickListener {

    private FloatingActionButton doneButton;
    private TextView tipView;
    private LinearLayout inputContainer;

    private TextInputItem nameInput;
    private TextInputItem remarkInput;
    private Sheet sheetEntry;

    /**
     * The loaded values are kept so that saving with nothing changed can close the screen without
     * a database write.
     */
    private String originalName;
    private String originalRemark;

    private boolean isNewSheet = false;

    private Toolbar toolbar;

    /**
     * These fields are package-visible so the two ad listeners can read and write them.
     */
    TemplateView adTemplateView;
    int primaryColor;
    /**
     * Starts false. The first ad click sets it, and the second click releases the ad.
     */
    AtomicBoolean adClicked;
    AdLoader adLoader;
    UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sheet_modify);

        tipView = (TextView) findViewById(R.id.sheet_modify_tip);
        inputContainer = (LinearLayout) findViewById(R.id.sheet_modify_input_container);

        doneButton = (FloatingActionButton) findViewById(R.id.sheet_modify_done);
        doneButton.setOnClickListener(this);

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.sheet_modify_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        adTemplateView = (TemplateView) findViewById(R.id.sheet_modify_templeView);

        primaryColor = getResources().getColor(R.color.colorPrimary);
        adClicked = new AtomicBoolean(false);


        Intent intent = getIntent();
        // A missing extra yields Integer.MAX_VALUE, so any launch without an id, or with a
        // negative id, creates a new sheet.
        int id = intent.getIntExtra("sheet_modify_id", Integer.MAX_VALUE);
        //id 等于Integer.MAX_VALUE 表示当前是新建歌单的操作
        if (Integer.MAX_VALUE == id || id < 0) {
            sheetEntry = null;
            isNewSheet = true;
        } else {
            // If the lookup returns null, the screen shows a toast and closes.
            sheetEntry = dbController.getSheet(id);
            if (sheetEntry == null) {
                ToastUtil.show(getString(R.string.error_load_sheet_fail), this);
                finish();
                // finish does not stop onCreate, so without this return the code below would read
                // fields of the null sheetEntry.
                return;
            } else {
                originalName = sheetEntry.name;
                originalRemark = sheetEntry.remark;
                isNewSheet = false;
            }
        }

        // The character limits and remark line count come from integer resources.
        int nameInputLimit = getResources().getInteger(R.integer.sheet_name_text_limit);
        int remarkInputLimit = getResources().getInteger(R.integer.sheet_remark_text_limit);
        int remarkInputMaxLines = getResources().getInteger(R.integer.sheet_remark_input_max_lines);

        String errorHint = getString(R.string.error_text_count_out_of_limit);
        String nameInputHint = getString(R.string.sheet_name);
        String remarkInputHint = getString(R.string.sheet_remark);

        // A new sheet starts with empty inputs, and an edited sheet starts with its stored values.
        String nameValue = "";
        String remarkValue = "";
        if (!isNewSheet) {
            nameValue = sheetEntry.name;
            remarkValue = sheetEntry.remark;
        }

        TextInputFactory inputFactory = new TextInputFactory(this);
        nameInput = inputFactory.create(nameInputHint, nameInputLimit, errorHint, nameValue);
        // The name field is limited to one line, while the remark may wrap up to the max-lines
        // resource.
        nameInput.editText.setLines(1);
        nameInput.editText.setSingleLine(true);

        remarkInput = inputFactory.create(remarkInputHint, remarkInputLimit, errorHint, remarkValue);
        remarkInput.editText.setMaxLines(remarkInputMaxLines);

        // Indexes 0 and 1 put name then remark ahead of any children the layout already holds.
        inputContainer.addView(nameInput.container, 0);
        inputContainer.addView(remarkInput.container, 1);

        ActionBar actionBar = getSupportActionBar();
        String title = getString(isNewSheet ? R.string.new_sheet : R.string.modify_sheet);
        actionBar.setTitle(title);

        // Palette indexes used below: 2 accent, 5 main text, 6 secondary text, 8 button icon tint
        // and 9 ripple.
        int[] themeColors = ColorUtil.getThemeColors(this, themeStore.getTheme());
        int accent = themeColors[2];
        int textMajor = themeColors[5];
        int textSecond = themeColors[6];

        // 设置完成按钮颜色
        doneButton.setRippleColor(themeColors[9]);
        doneButton.setBackgroundTintList(ColorStateList.valueOf(accent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawable.setTint exists only from API 21.
            doneButton.getDrawable().setTint(themeColors[8]);
        }

        tipView.setTextColor(textMajor);
        nameInput.hintView.setTextColor(textSecond);
        remarkInput.hintView.setTextColor(textSecond);
        // Only the name field gets the accent highlight color.
        nameInput.editText.setHighlightColor(accent);

        // 设置toolbar颜色
        int[] toolbarColors = ColorUtil.getToolbarColors(this);
        toolbar.setBackgroundColor(toolbarColors[1]);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(toolbarColors[0]);
        }

        //check is skip AD
        // Any ad click sets "nad_cli_key" in SheetAdListener, and from then on this screen never
        // loads an ad.
        boolean skip = AdPreferences.isFlagSet(this, "nad_cli_key");
        // The loader asks for one unified native ad. The ad goes to SheetAdLoadedListener and
        // lifecycle events go to SheetAdListener, with this activity passed as both activity and
        // context.
        if (!skip) {
            adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd(new SheetAdLoadedListener(this))
                    .withAdListener(new SheetAdListener(this, this))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            // "nativeLoad" is logged when the request is sent, before any load result.
            adLoader.loadAd(new AdRequest.Builder().build());
            //分析
            Analytics.logEvent(this, "nativeLoad");
        }

    }

    @Override
    public void onClick(View v) {
        // The done button is the only view handled here.
        if (v.getId() != R.id.sheet_modify_done) {
            return;
        }
        String error = null;
        //New sheet
        if (isNewSheet) {
            String name = nameInput.editText.getText().toString();
            // An empty name skips all other checks and becomes an error on the name field.
            if (TextUtils.isEmpty(name)) {
                error = getString(R.string.error_name_required);
            } else {
                String remark = remarkInput.editText.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    remark = "";
                }
                // If either input layout already has error display on, "!" is shown on it and
                // nothing is saved. The name field is checked first.
                if (nameInput.inputLayout.isErrorEnabled()) {
                    TextInputFactory.showErrorHint(nameInput.inputLayout, "!");
                    return;
                }
                if (remarkInput.inputLayout.isErrorEnabled()) {
                    TextInputFactory.showErrorHint(remarkInput.inputLayout, "!");
                    return;
                }

                // createSheet's result is treated as error text, and null means success.
                error = dbController.createSheet(name, remark);
            }

            // Any error, including one returned by the database call, is displayed on the name
            // input.
            if (error != null) {
                nameInput.inputLayout.setError(error);
                nameInput.inputLayout.setErrorEnabled(true);
            } else {
                ToastUtil.show(getString(R.string.success_create_sheet) + " [" + name + "]", this);
                finish();
            }

        } else {
            String name = nameInput.editText.getText().toString();
            String remark = remarkInput.editText.getText().toString();
            // An unchanged name and remark close the screen before any validation. If the stored
            // remark is null, equals never matches, so such a sheet always goes on to the update.
            if (name.equals(originalName) && remark.equals(originalRemark)) {
                ToastUtil.show(getString(R.string.info_not_modify), this);
                finish();
                return;
            }

            if (TextUtils.isEmpty(name)) {
                error = getString(R.string.error_name_required);
            } else {
                if (TextUtils.isEmpty(remark)) {
                    remark = "";
                }
                if (nameInput.inputLayout.isErrorEnabled()) {
                    TextInputFactory.showErrorHint(nameInput.inputLayout, "!");
                    return;
                }
                if (remarkInput.inputLayout.isErrorEnabled()) {
                    TextInputFactory.showErrorHint(remarkInput.inputLayout, "!");
                    return;
                }


                // The update targets the id of the sheet loaded in onCreate.
                error = dbController.updateSheet(sheetEntry.id, name, remark);
            }
            if (error != null) {
                nameInput.inputLayout.setError(error);
                nameInput.inputLayout.setErrorEnabled(true);
            } else {
                ToastUtil.show(getString(R.string.success_modify_sheet) + " [" + name + "]", this);
                finish();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity, and super still decides the return value.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy. When no ad was ever stored, this does
        // nothing.
        releaseAd(nativeAd);
        super.onDestroy();
    }

    /**
     * Called from onDestroy and from SheetAdListener's second click. Exceptions from destroy are
     * printed, and the template is hidden only when an ad was passed in.
     */
    final void releaseAd(UnifiedNativeAd mNativeAd) {
        if (mNativeAd != null) {
            try {
                mNativeAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adTemplateView.setAlpha(0);
        }
    }
}

/*
 * Tests the sheet editor in create mode, opened without an id extra, and in edit mode, opened with
 * sheet_modify_id, reading results from the repository, toasts, the name field's error and whether
 * the screen finishes. saveWithName types a name, presses done and returns the error text, so
 * refusals and successes are checked the same way. The last test checks the ad view's two-click
 * behavior.
 */
package com.dorsania.kudmuisc.sheetmodify;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SheetRepository;

@RunWith(RobolectricTestRunner.class)
public class SheetModifyTest {
    private SheetRepository repo;
    private SheetModifyActivity a;

    @Before
    public void setUp() {
        AppHost.prepare();
        repo = new SheetRepository(RuntimeEnvironment.getApplication());
    }

    /**
     * A null id leaves the extra out, which opens create mode.
     */
    private SheetModifyActivity open(Integer id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SheetModifyActivity.class);
        if (id != null) {
            i.putExtra("sheet_modify_id", id);
        }
        a = Robolectric.buildActivity(SheetModifyActivity.class, i).setup().get();
        AppHost.idle();
        return a;
    }

    /** The name field (0) or the remark field (1). */
    private TextInputLayout field(int n) {
        ViewGroup box = a.findViewById(R.id.sheet_modify_input_container);
        // Each row of the input container holds its TextInputLayout as the second child.
        return (TextInputLayout) ((ViewGroup) box.getChildAt(n)).getChildAt(1);
    }

    private String saveWithName(String name) {
        field(0).getEditText().setText(name);
        a.findViewById(R.id.sheet_modify_done).performClick();
        // String.valueOf turns a missing error into "null", so callers can compare text either
        // way.
        return String.valueOf(field(0).getError());
    }

    @Test
    public void createsSheet() {
        open(null);
        saveWithName("Road");
        assertEquals("Road", repo.getSheets().get(0).name);
        assertEquals("Sheet created [Road]", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesBadNames() {
        repo.createSheet("Road", "");
        open(null);
        // 21 characters turn the error on while typing, before any save.
        field(0).getEditText().setText("123456789012345678901");
        assertTrue(field(0).isErrorEnabled());
        assertEquals("!", saveWithName("123456789012345678901"));
        assertEquals(a.getString(R.string.error_sheet_name_taken), saveWithName("Road"));
        assertEquals("A name is required", saveWithName(""));
        // None of the three refused saves stored a sheet or closed the screen.
        assertEquals(1, repo.getSheets().size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void editsSheet() {
        repo.createSheet("Road", "r");
        int id = repo.getSheets().get(0).id;
        // Saving an untouched sheet toasts that nothing changed and still closes.
        open(id).findViewById(R.id.sheet_modify_done).performClick();
        assertEquals("Nothing was changed", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        open(id);
        // An empty name is refused in edit mode as well.
        assertEquals("A name is required", saveWithName(""));
        saveWithName("Sea");
        assertEquals("Sea", repo.getSheet(id).name);
        assertEquals("Sheet saved [Sea]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adShowsAndSecondClickHidesIt() {
        open(null);
        assertEquals("Ad 1", ((TextView) a.adTemplateView.getChildAt(0)).getText().toString());
        // The first click leaves the ad fully shown; the second hides it by alpha.
        a.adTemplateView.performClick();
        assertEquals(1f, a.adTemplateView.getAlpha(), 0);
        a.adTemplateView.performClick();
        assertEquals(0f, a.adTemplateView.getAlpha(), 0);
        // A second opened editor has no ad loader.
        assertNull(open(null).adLoader);
    }
}

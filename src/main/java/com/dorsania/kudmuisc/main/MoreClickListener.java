/*
 * Toggles the sheet options popup from a row's more button. A click while the popup is showing
 * only closes it. Otherwise the Sheet stored in the button's tag becomes the adapter's
 * selectedSheet, which the modify and delete actions read later. The popup title is set to the
 * sheet label plus the name before the popup is shown.
 */
package com.dorsania.kudmuisc.main;

import android.view.View;

import com.dorsania.kudmuisc.R;

import unnamed.Sheet;

final class MoreClickListener implements View.OnClickListener {
    final SheetAdapter adapter;

    MoreClickListener(SheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.menuPopup.isShowing()) {
            this.adapter.menuPopup.dismiss();
        } else {
            Sheet sheet = (Sheet) view.getTag();
            this.adapter.selectedSheet = sheet;
            StringBuilder sb = new StringBuilder();
            sb.append(this.adapter.activity.getString(R.string.sheet));
            sb.append(": ");
            sb.append(sheet.name);
            this.adapter.menuPopup.setTitle(sb.toString());
            this.adapter.menuPopup.show();
        }
    }
}

/*
 * Options-menu action that passes the adapter's selected sheet to deleteSheet, with a
 * DeleteCallback for the outcome, and then closes the popup.
 */
package com.dorsania.kudmuisc.main;

import unnamed.OptionAction;
import unnamed.SheetOperator;

final class DeleteAction implements OptionAction {
    final SheetAdapter adapter;

    DeleteAction(SheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void perform() {
        SheetOperator operator = adapter.sheetManager;
        operator.deleteSheet(adapter.selectedSheet, new DeleteCallback(this));
        adapter.menuPopup.dismiss();
    }
}

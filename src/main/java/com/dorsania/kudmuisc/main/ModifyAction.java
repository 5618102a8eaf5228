/*
 * Options-menu action that hands the adapter's selected sheet to modifySheet and then closes the
 * popup.
 */
package com.dorsania.kudmuisc.main;

import unnamed.OptionAction;

final class ModifyAction implements OptionAction {
    final SheetAdapter adapter;

    ModifyAction(SheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void perform() {
        this.adapter.sheetManager.modifySheet(this.adapter.selectedSheet);
        this.adapter.menuPopup.dismiss();
    }
}

/*
 * Receives the Boolean outcome of a sheet delete. On success it shows a toast that names the sheet
 * and calls the adapter's playAll with the sheet's id. On failure it shows an error toast.
 */
package com.dorsania.kudmuisc.main;

import com.dorsania.kudmuisc.R;

import unnamed.ResultCallback;
import unnamed.ToastUtil;

final class DeleteCallback implements ResultCallback {
    final DeleteAction action;

    DeleteCallback(DeleteAction action) {
        this.action = action;
    }

    @Override
    public final void onResult(Object obj) {
        boolean deleted = ((Boolean) obj).booleanValue();
        if (deleted) {
            ToastUtil.show(this.action.adapter.activity.getString(R.string.success_delete_sheet) + " [" + this.action.adapter.selectedSheet.name + "]", this.action.adapter.activity);
            // selectedSheet is read when the callback runs, so it is the sheet from the most
            // recent more-button click.
            this.action.adapter.playAll(this.action.adapter.selectedSheet.id);
            return;
        }
        if (!deleted) {
            ToastUtil.show(this.action.adapter.activity.getString(R.string.error_delete_sheet_fail), this.action.adapter.activity);
        }
    }
}

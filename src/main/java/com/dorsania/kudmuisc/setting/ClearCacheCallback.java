/*
 * Handles the confirmed clear-cache dialog. It starts CacheClearTask on a new thread and shows a
 * success toast straight away.
 */
package com.dorsania.kudmuisc.setting;

import com.dorsania.kudmuisc.R;

import unnamed.ConfirmCallback;
import unnamed.ToastUtil;

final class ClearCacheCallback implements ConfirmCallback {

    final SettingsActivity activity;

    ClearCacheCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        new Thread(new CacheClearTask(activity)).start();
        // The toast is shown right after the thread starts, so it can appear before clearing has
        // finished.
        ToastUtil.show(activity.getString(R.string.success_clear_cache), activity);
    }
}

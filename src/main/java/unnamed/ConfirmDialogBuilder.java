/*
 * Wraps AlertDialog.Builder into an OK / cancel dialog. Each button gets its own ButtonListener
 * holding the callback to run, so the two paths differ only in which ConfirmCallback was passed.
 * The dialog is returned unshown, and the caller calls show().
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Builds a confirm / cancel dialog that runs a callback for the button pressed. */
public final class ConfirmDialogBuilder {

    private final Context context;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    /** A null onCancel makes cancel just close the dialog. */
    public AlertDialog create(String title, String message, ConfirmCallback onConfirm, ConfirmCallback onCancel) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new ButtonListener(onConfirm))
                .setNegativeButton(android.R.string.cancel, new ButtonListener(onCancel))
                .create();
    }

    /**
     * Both buttons use this listener type. It ignores which button fired and runs its own
     * callback, so the negative button runs onCancel's onConfirm method.
     */
    private static final class ButtonListener implements DialogInterface.OnClickListener {

        private final ConfirmCallback callback;

        ButtonListener(ConfirmCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With a null callback the button still closes the dialog, since AlertDialog dismisses
            // after a button's listener returns.
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }
}

/*
 * Shows the text in a short-duration toast in the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public final class ToastUtil {
    public static void show(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

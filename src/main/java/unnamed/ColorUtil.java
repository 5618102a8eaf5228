package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;

import com.dorsania.kudmuisc.R;

import java.util.Arrays;

/** Theme colours from res/values (arrays theme_white, theme_dark) and colours taken from bitmaps. */
public final class ColorUtil {

    private static int[] read(Context context, Theme theme) {
        TypedArray a = context.getResources().obtainTypedArray(
                theme == Theme.DARK ? R.array.theme_dark : R.array.theme_white);
        int[] colors = new int[a.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = a.getColor(i, Color.GRAY);
        }
        a.recycle();
        return colors;
    }

    /** The ten colours of a theme, indexed as the array's comments in colors.xml say. */
    public static int[] getThemeColors(Context context, Theme theme) {
        return Arrays.copyOf(read(context, theme), 10);
    }

    /** {status bar, toolbar} of the current theme. */
    public static int[] getSchemeColors(Context context) {
        int[] c = read(context, new ThemeStore(context).getTheme());
        return new int[]{c[10], c[11]};
    }

    /** {toolbar title and icons, toolbar} of the current theme. */
    public static int[] getToolbarColors(Context context) {
        int[] c = read(context, new ThemeStore(context).getTheme());
        return new int[]{c[12], c[11]};
    }

    /** Fills out with {swatch, its text, second swatch, its text}; the two ints stand in for missing swatches. */
    public static void extractSwatchColors(Bitmap bitmap, int fallback1, int fallback2, int[] out) {
        Palette palette = Palette.from(bitmap).generate();
        Palette.Swatch first = palette.getVibrantSwatch();
        if (first == null) {
            first = palette.getDominantSwatch();
        }
        fill(out, 0, first, fallback1);
        fill(out, 2, palette.getMutedSwatch(), fallback2);
    }

    private static void fill(int[] out, int i, Palette.Swatch swatch, int fallback) {
        if (swatch != null) {
            out[i] = swatch.getRgb();
            out[i + 1] = swatch.getBodyTextColor();
        } else {
            out[i] = fallback;
            out[i + 1] = ColorUtils.calculateLuminance(fallback) > 0.5 ? 0xFF212121 : Color.WHITE;
        }
    }
}

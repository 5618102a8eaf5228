package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

/** The shared MediaLibrary, with album covers. */
public final class DataManager extends MediaLibrary {
    private static final DataManager INSTANCE = new DataManager();

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** Album art of the song at path; getBitmap() is null when there is none. */
    public BitmapDrawable loadCover(Context context, String path) {
        SongInfo info = findByPath(context, path);
        return new BitmapDrawable(context.getResources(),
                info == null ? null : BitmapUtils.decodeSampledFile(info.getAlbumPath(), 0, 0));
    }
}

package unnamed;

/** Marker type of the callback passed to AdPreferences.init. */
public interface DrawerCallbackBase {
}

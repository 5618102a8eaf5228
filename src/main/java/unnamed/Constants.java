package unnamed;

/** Keys and fixed strings of the link redirect and the range parser. */
public final class Constants {
    public static final String marketScheme = "market://";
    public static final String httpScheme = "http";
    /** The settings switch "open links inside the app" (xml/pref_general). */
    public static final String visKey = "pre_open_links_in_app";
    /** The counter of redirected links in AdHelper's preferences. */
    public static final String relKey = "link_redirect_count";
    public static final String dashSep = "-";
}

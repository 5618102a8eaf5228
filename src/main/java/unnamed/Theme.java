package unnamed;

/** The app's two colour themes. */
public enum Theme { WHITE, DARK }

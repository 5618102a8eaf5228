package unnamed;

/**
 * One row of an OptionsList: a title, an icon and the action a tap runs.
 */
public final class OptionItem {

    public final String title;
    public int iconRes;
    public OptionAction action;

    public OptionItem(String title, int id) {
        this.title = title;
    }
}

package unnamed;

/** What an option item does when tapped. */
public interface OptionAction {
    void perform();
}

package unnamed;

/** Runs when the user confirms. */
public interface ConfirmCallback {
    void onConfirm();
}

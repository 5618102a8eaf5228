package unnamed;

/** End of an AsyncChain: gets each value. */
public interface ValueCallback {
    void onValue(Object value);
}

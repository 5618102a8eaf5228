package unnamed;

/** A ValueCallback that hands each value to onSheetLoaded. */
public abstract class SheetObserver implements ValueCallback {
    public abstract void onSheetLoaded(Object o);

    @Override
    public void onValue(Object value) {
        onSheetLoaded(value);
    }
}

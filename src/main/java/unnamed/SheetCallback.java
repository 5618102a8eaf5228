package unnamed;

/** A ValueCallback that hands each value to onSheetData. */
public interface SheetCallback extends ValueCallback {
    void onSheetData(Object o);

    @Override
    default void onValue(Object value) {
        onSheetData(value);
    }
}

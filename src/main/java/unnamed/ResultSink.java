package unnamed;

/** Receives a Producer's values; nothing pushed after finish() is passed on. */
public interface ResultSink {
    void push(Object value);

    void finish();
}

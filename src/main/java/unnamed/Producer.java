package unnamed;

/** Source of an AsyncChain: pushes its values into the sink (a ResultSink), then finishes it. */
public interface Producer {
    void produce(Object sink);
}

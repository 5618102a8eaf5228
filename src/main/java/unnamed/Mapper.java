package unnamed;

/** One step of an AsyncChain: turns a value into the next. */
public interface Mapper {
    Object apply(Object value);
}

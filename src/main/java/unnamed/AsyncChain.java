/*
 * Each then call runs the producer once, on the runOn executor or on the calling thread. Every
 * value pushed into the Sink passes through all mappers in the order they were added, on the
 * producing thread. The result then goes to the callback through the deliverOn executor, or
 * directly. Mappers and delivery are read when each value arrives, not when then is called. After
 * finish, the sink drops later pushes, and the callback is not told of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A one-shot chain: a producer pushes values, each goes through the mappers on the runOn executor
 * and reaches the callback on the deliverOn executor (without an executor, on the calling thread).
 */
public final class AsyncChain {
    private final Producer producer;
    private final List<Mapper> mappers = new ArrayList<>();
    private Executor worker;
    private Executor delivery;

    private AsyncChain(Producer producer) {
        this.producer = producer;
    }

    public static AsyncChain create(Producer producer) {
        return new AsyncChain(producer);
    }

    public static AsyncChain of(Object... values) {
        return new AsyncChain(new ValuesProducer(values));
    }

    public AsyncChain map(Mapper mapper) {
        mappers.add(mapper);
        return this;
    }

    public AsyncChain runOn(Executor executor) {
        worker = executor;
        return this;
    }

    public AsyncChain deliverOn(Executor executor) {
        delivery = executor;
        return this;
    }

    /** Starts the chain. */
    public void then(ValueCallback callback) {
        Sink sink = new Sink(callback);
        // The producer gets the Sink as a plain Object; ValuesProducer casts it back to
        // ResultSink.
        Runnable job = () -> producer.produce(sink);
        if (worker == null) {
            job.run();
        } else {
            worker.execute(job);
        }
    }

    private static final class ValuesProducer implements Producer {
        private final Object[] values;

        ValuesProducer(Object[] values) {
            this.values = values;
        }

        @Override
        public void produce(Object sink) {
            // Values are pushed in array order, and the sink is finished after the last one.
            for (Object value : values) {
                ((ResultSink) sink).push(value);
            }
            ((ResultSink) sink).finish();
        }
    }

    private final class Sink implements ResultSink {
        private final ValueCallback callback;
        private boolean finished;

        Sink(ValueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void push(Object value) {
            if (finished) {
                return;
            }
            for (Mapper mapper : mappers) {
                value = mapper.apply(value);
            }
            // Copies the mapped value into an effectively final local so the lambda can capture
            // it. For example, of(1, 2) with one mapper adding 1 delivers 2, then 3.
            Object result = value;
            Runnable deliver = () -> callback.onValue(result);
            if (delivery == null) {
                deliver.run();
            } else {
                delivery.execute(deliver);
            }
        }

        @Override
        public void finish() {
            finished = true;
        }
    }
}

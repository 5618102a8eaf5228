package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Background executors: a shared cached pool, and one new thread per task. */
public final class WorkerThreads {
    private static final Executor IO = Executors.newCachedThreadPool();
    private static final Executor NEW_THREAD = task -> new Thread(task).start();

    public static Executor io() {
        return IO;
    }

    public static Executor newThread() {
        return NEW_THREAD;
    }
}

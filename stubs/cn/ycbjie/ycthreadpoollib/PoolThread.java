// Stand-in for the thread-pool library's PoolThread (no registry here serves the library): a fixed
// pool of threads at the given priority. setName and setDeliver apply to the next execute only; the
// callback's events go through the deliver (on the worker thread when none is set).
package cn.ycbjie.ycthreadpoollib;

import cn.ycbjie.ycthreadpoollib.callback.ThreadCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PoolThread implements Executor {

    private final ExecutorService pool;
    private final ThreadCallback callback;
    private final ThreadLocal<String> name = new ThreadLocal<>();
    private final ThreadLocal<Executor> deliver = new ThreadLocal<>();

    private PoolThread(int size, int priority, ThreadCallback callback) {
        this.callback = callback;
        this.pool = Executors.newFixedThreadPool(size, r -> {
            Thread t = new Thread(r);
            t.setPriority(priority);
            t.setDaemon(true);
            return t;
        });
    }

    public PoolThread setName(String threadName) {
        name.set(threadName);
        return this;
    }

    public PoolThread setDeliver(Executor executor) {
        deliver.set(executor);
        return this;
    }

    @Override
    public void execute(Runnable runnable) {
        String threadName = name.get() == null ? "PoolThread" : name.get();
        Executor events = deliver.get() == null ? Runnable::run : deliver.get();
        name.remove();
        deliver.remove();
        pool.execute(() -> {
            Thread.currentThread().setName(threadName);
            if (callback != null) events.execute(() -> callback.onStart(threadName));
            try {
                runnable.run();
                if (callback != null) events.execute(() -> callback.onCompleted(threadName));
            } catch (Throwable t) {
                if (callback != null) events.execute(() -> callback.onError(threadName, t));
            }
        });
    }

    public static class ThreadBuilder {

        private final int size;
        private int priority = Thread.NORM_PRIORITY;
        private ThreadCallback callback;

        private ThreadBuilder(int size) {
            this.size = size;
        }

        public static ThreadBuilder createFixed(int size) {
            return new ThreadBuilder(size);
        }

        public ThreadBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ThreadBuilder setCallback(ThreadCallback callback) {
            this.callback = callback;
            return this;
        }

        public PoolThread build() {
            return new PoolThread(size, priority, callback);
        }
    }
}

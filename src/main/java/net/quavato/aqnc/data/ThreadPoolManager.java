/*
 * Lazily creates one shared executor sized to the CPU count and hands it out on demand. Its
 * threads are named with a running counter.
 */
package net.quavato.aqnc.data;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static int corePoolSize = Runtime.getRuntime().availableProcessors();
    private static ThreadPoolExecutor executor;
    private static String threadNamePrefix = "aqnc";
    private static int threadCount;

    /**
     * Synchronisation keeps concurrent first callers from creating two executors.
     */
    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            ThreadFactory factory = new ThreadFactory() {
                @Override
                public synchronized Thread newThread(@NonNull Runnable r) {
                    // Names are "aqncThread 0", "aqncThread 1" and so on. The factory method is
                    // synchronized, so the counter increments never collide.
                    return new Thread(r, threadNamePrefix + "Thread " + threadCount++);
                }
            };
            // ThreadPoolExecutor adds threads past the core count only when the queue is full.
            // Because this LinkedBlockingQueue is unbounded, extra tasks wait in the queue
            // instead.
            executor = new ThreadPoolExecutor(corePoolSize, corePoolSize * 2,
                    1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        }
        return executor;
    }
}

/*
 * Wraps a ThreadPoolExecutor that is created lazily on the first execute, submit or remove call,
 * using the core size, maximum size and keep-alive passed to the package-private constructor.
 */
package com.jalroza.tools.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能说明：封装ThreadPoolExecutor
 */
public class ThreadPoolProxy extends AbstractThreadPool {
    private ThreadPoolExecutor mExecutor;
    private int mCorePoolSize;
    private int mMaximumPoolSize;
    private long mKeepAliveTime;

    /**
     * keepAliveTime is read as milliseconds when the executor is built.
     */
    ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
        mKeepAliveTime = keepAliveTime;
    }

    /**
     * Double-checked creation. The lock is the class object, so all instances share it, and the
     * inner null check keeps two racing threads from building two executors.
     */
    private void initThreadPoolExecutor() {
        if (mExecutor == null) {
            synchronized (ThreadPoolProxy.class) {
                if (mExecutor == null) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // The queue is unbounded, so ThreadPoolExecutor never needs threads beyond
                    // corePoolSize, and maximumPoolSize has no effect while the queue accepts
                    // tasks.
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    java.util.concurrent.ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // Tasks the executor rejects, for example after a shutdown, are dropped
                    // silently instead of throwing.
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
                    mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime, unit, workQueue, threadFactory, handler);
                }
            }

        }
    }

    @Override
    public void execute(Runnable runnable) {
        initThreadPoolExecutor();
        mExecutor.execute(runnable);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        initThreadPoolExecutor();
        return mExecutor.submit(runnable);
    }

    /**
     * Only a task still waiting in the queue is removed; a task already running is not affected.
     */
    public void remove( Runnable runnable) {
        initThreadPoolExecutor();
        mExecutor.remove(runnable);
    }


}

/*
 * Wraps a daemon scheduled thread pool for one-shot delayed tasks and for periodic tasks
 * registered by name. Only periodic tasks are kept in mTasks, keyed by name. Every method that
 * touches that map is synchronized on this object, so a name maps to at most one registered
 * future.
 */
package com.jalroza.tools.thread;

import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能说明：封装ScheduledThreadPoolExecutor，周期任务按名称登记，可按名称查询和停止
 */
public class ScheduledPoolProxy {
    private final ScheduledExecutorService mExecutor;
    private final Map<String, ScheduledFuture<?>> mTasks = new HashMap<>();

    ScheduledPoolProxy(int corePoolSize) {
        // Daemon threads, all named "scheduled-pool", do not keep the process alive.
        mExecutor = new ScheduledThreadPoolExecutor(corePoolSize, r -> {
            Thread thread = new Thread(r, "scheduled-pool");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * 延时 delay 毫秒后执行一次
     */
    public void executeDelay(Runnable runnable, long delay) {
        // One-shot tasks are not registered, so they cannot be queried or stopped by name.
        mExecutor.schedule(catching(runnable), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 延时 initialDelay 毫秒后每 period 毫秒执行一次，名称相同的旧任务先停止。
     * 同步：首次立即执行的任务在登记完成前就调用 stopTask 时，会等登记完成再停止
     */
    public synchronized void executeCycle(Runnable runnable, long initialDelay, long period, String taskName) {
        // Cancels any task already under this name, so reusing a name replaces that task instead
        // of running both.
        stopTask(taskName);
        mTasks.put(taskName, mExecutor.scheduleAtFixedRate(catching(runnable), initialDelay, period, TimeUnit.MILLISECONDS));
    }

    /**
     * 停止名为 taskName 的周期任务（任务内部调用也可以：当前这一次执行完后不再执行）
     */
    public synchronized void stopTask(String taskName) {
        ScheduledFuture<?> future = mTasks.remove(taskName);
        if (future != null) {
            // Passing false lets a run already in progress finish; only later runs are dropped.
            future.cancel(false);
        }
    }

    /**
     * 名为 taskName 的周期任务是否在运行
     */
    public synchronized boolean isRunningInPool(String taskName) {
        ScheduledFuture<?> future = mTasks.get(taskName);
        // A periodic future is done only after it is cancelled or a run throws. The wrapper
        // catches Exception but not Error, so an Error ends the schedule and this returns false.
        return future != null && !future.isDone();
    }

    /**
     * 异常只打印，周期任务不因一次异常而停止
     */
    private Runnable catching(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }
}

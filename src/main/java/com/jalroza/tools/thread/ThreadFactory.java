/*
 * Lazily creates and hands out one shared ThreadPoolProxy and one shared ScheduledPoolProxy. Each
 * getter checks the static field, then checks it again while holding the class lock, so concurrent
 * first calls build only one instance.
 */
package com.jalroza.tools.thread;

/**
 * 线程池工厂：普通任务池与定时任务池（单例）
 */
public class ThreadFactory {
    private static ThreadPoolProxy mNormalPool;
    private static ScheduledPoolProxy mScheduledPool;

    /**
     * 普通任务池：核心线程数 5，空闲 3 秒回收
     */
    public static ThreadPoolProxy getDefaultNormalPool() {
        if (mNormalPool == null) {
            synchronized (ThreadFactory.class) {
                if (mNormalPool == null) {
                    mNormalPool = new ThreadPoolProxy(5, 5, 3000);
                }
            }
        }
        return mNormalPool;
    }

    /**
     * 定时任务池：延时执行与按名称管理的周期任务
     */
    public static ScheduledPoolProxy getScheduledPool() {
        if (mScheduledPool == null) {
            synchronized (ThreadFactory.class) {
                if (mScheduledPool == null) {
                    // Three core threads serve all delayed and periodic tasks.
                    mScheduledPool = new ScheduledPoolProxy(3);
                }
            }
        }
        return mScheduledPool;
    }
}

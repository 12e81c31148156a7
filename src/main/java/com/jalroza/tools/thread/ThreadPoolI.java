package com.jalroza.tools.thread;

import java.util.concurrent.Future;

/**
 * ProjectName: MHS
 * PackageName: com.jalroza.tools.thread
 */
public interface ThreadPoolI {


    /**
     * 执行runnable任务,无返回值
     */
    public void execute(Runnable runnable);

    /**
     * 执行runnable任务,有返回值
     */
    public Future<?> submit(Runnable runnable);

    /**
     * 执行对象中的方法,无返回值
     * @param obj 要执行的对象实例
     * @param methodName obj对象里面的方法名
     */
    public void execute(Object obj, String methodName);

    /**
     * 执行对象中的方法,有返回值
     * @param obj 要执行的对象实例
     * @param methodName obj对象里面的方法名
     */
    public Future<?> submit(Object obj, String methodName);

    /**
     * 结束任务
     * @return 任务是否结束成功
     */
    boolean stopTask(Future<?> future);
}

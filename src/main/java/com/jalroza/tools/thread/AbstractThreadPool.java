/*
 * Lets callers run a public no-argument method of an object by name on the pool, by wrapping the
 * call in a Runnable and passing it to the Runnable-based execute and submit that subclasses
 * supply, and cancels submitted tasks through their Future.
 */
package com.jalroza.tools.thread;

import java.util.concurrent.Future;

/**
 * ProjectName: MHS
 * PackageName: com.jalroza.tools.thread
 */
public abstract class AbstractThreadPool implements ThreadPoolI {


    @Override
    public void execute(Object obj, String methodName) {
        execute(constructRunnable(obj, methodName));
    }

    @Override
    public Future<?> submit(Object obj, String methodName) {
        return submit(constructRunnable(obj, methodName));
    }

    @Override
    public boolean stopTask(Future<?> future) {
        // An already cancelled future counts as stopped. Otherwise cancel(true) interrupts a
        // running task and returns false if the task has already finished.
        if (future.isCancelled()) {
            return true;
        }
        return future.cancel(true);
    }

    /**
     * The method is looked up with getMethod only when the task runs, so it must be public and
     * take no arguments. Lookup and invocation failures are printed on the worker thread and never
     * reach the caller or the Future.
     */
    private Runnable constructRunnable(final Object obj, final String methodName) {
        return new Runnable() {
            @Override
            public void run() {
                Class objClas = obj.getClass();
                try {
                    objClas.getMethod(methodName).invoke(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}

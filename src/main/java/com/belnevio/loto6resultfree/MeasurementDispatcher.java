/*
 * Runs submitted jobs one after another on a single worker thread. newTaskFor wraps each job in a
 * MeasurementFutureTask that is given the executor, whose outer field leads back to this
 * dispatcher and its handler. The tests show that a failing job's exception also reaches
 * Future.get as the cause.
 */
package com.belnevio.loto6resultfree;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs jobs one at a time; failures go to uncaughtExceptionHandler when it is set.
 */
public class MeasurementDispatcher {
    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    private final TaskExecutor executor = new TaskExecutor();

    public Future<?> submit(Runnable job) {
        return executor.submit(job);
    }

    final class TaskExecutor extends ThreadPoolExecutor {
        final MeasurementDispatcher outer = MeasurementDispatcher.this;

        TaskExecutor() {
            // One core thread and an unbounded queue: jobs wait in submit order and are never
            // rejected.
            super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new MeasurementFutureTask(this, runnable, value);
        }
    }
}

/*
 * FutureTask for jobs run by a MeasurementDispatcher.TaskExecutor that reports each failure before
 * the future records it. The optional handler is read from the executor's outer dispatcher at the
 * moment the failure occurs.
 */
package com.belnevio.loto6resultfree;

import android.util.Log;

import java.util.concurrent.FutureTask;

final class MeasurementFutureTask extends FutureTask {
    private MeasurementDispatcher.TaskExecutor owner;

    MeasurementFutureTask(MeasurementDispatcher.TaskExecutor owner, Runnable runnable, Object result) {
        super(runnable, result);
        this.owner = owner;
    }

    // Failed jobs go to the dispatcher's handler if one is set, otherwise they are logged.
    @Override
    protected final void setException(Throwable th) {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.owner.outer.uncaughtExceptionHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        } else if (Log.isLoggable("GAv4", Log.ERROR)) {
            Log.e("GAv4", "MeasurementExecutor: job failed with " + th);
        }
        // The exception is still stored whatever the handler did, so get() on this future then
        // throws ExecutionException.
        super.setException(th);
    }
}

// Stand-in for the vision library's task API (com.google.android.gms.tasks): blocking wait off the
// main thread.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    /** Waits for the task; its failure comes out as an ExecutionException. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        // No main-thread check here, unlike the library's IllegalStateException.
        task.done.await();
        if (task.exception != null) throw new ExecutionException(task.exception);
        return task.result;
    }
}

// Stand-in for the vision library's task API (com.google.android.gms.tasks): a piece of work run on a
// background thread; listeners are posted to the main thread in the order they were added, the
// success listener only after success, the complete listener after success or failure.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library's abstract Task, which callers get from an API and which offers isSuccessful,
 * getResult and getException, this stub is concrete, starts work from a Callable and has no public
 * getters.
 */
public class Task<T> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "vision-task");
        t.setDaemon(true);
        return t;
    });

    final CountDownLatch done = new CountDownLatch(1);
    T result;
    Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    /** Starts the work; the library's clients create their tasks this way. */
    public Task(Callable<T> work) {
        WORKERS.execute(() -> {
            try {
                result = work.call();
            } catch (Exception e) {
                exception = e;
            }
            List<Runnable> listeners;
            synchronized (this) {
                done.countDown();
                listeners = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable r : listeners) post(r);
        });
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listen(() -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listen(() -> listener.onComplete(this));
        return this;
    }

    private void listen(Runnable r) {
        synchronized (this) {
            if (done.getCount() > 0) {
                pending.add(r);
                return;
            }
        }
        post(r);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

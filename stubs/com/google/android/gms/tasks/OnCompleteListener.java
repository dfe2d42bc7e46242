// Stand-in for the vision library's task API (com.google.android.gms.tasks): complete listener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

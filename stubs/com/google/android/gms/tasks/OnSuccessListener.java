// Stand-in for the vision library's task API (com.google.android.gms.tasks): success listener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

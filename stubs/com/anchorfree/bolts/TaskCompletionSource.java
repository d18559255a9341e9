// Stand-in for the SDK's bolts TaskCompletionSource, on bolts-tasks.
package com.anchorfree.bolts;

public class TaskCompletionSource<T> {
    private final bolts.TaskCompletionSource<T> source = new bolts.TaskCompletionSource<>();
    private final Task<T> task = new Task<>(source.getTask());

    public Task<T> getTask() {
        return task;
    }

    public boolean trySetResult(T result) {
        return source.trySetResult(result);
    }

    public boolean trySetError(Exception error) {
        return source.trySetError(error);
    }
}

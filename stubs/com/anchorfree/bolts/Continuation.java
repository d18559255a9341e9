// Stand-in for the SDK's bolts Continuation, on bolts-tasks.
package com.anchorfree.bolts;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}

// Stand-in for com4j's error of a COM call that failed on its thread.
package com4j;

public class ExecutionException extends RuntimeException {
    public ExecutionException(Throwable cause) {
        super(cause);
    }
}

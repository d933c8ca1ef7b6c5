package com.belsaren.health.project.tool.upload;

/**
 * Checked exception, so callers must catch or declare it. All four constructors only forward to
 * Exception and add no fields or behaviour.
 */
public class RequestException extends Exception{
    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public RequestException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public RequestException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception.
     */
    public RequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public RequestException(Throwable throwable) {
        super(throwable);
    }
}

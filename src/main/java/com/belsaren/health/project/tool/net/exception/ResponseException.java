package com.belsaren.health.project.tool.net.exception;

/**
 * A failed request: the server's code (or a local one for network faults) and its message.
 */
public class ResponseException extends Exception {

    private final String errorCode;
    private final String errorMessage;

    public ResponseException(Throwable cause, String errorCode, String errorMessage) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage == null ? errorCode : errorMessage;
    }
}

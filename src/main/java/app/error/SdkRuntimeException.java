/*
 * An unchecked exception that can be created with or without a message.
 */
package app.error;

public class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException(String msg) {
        super(msg);
    }

    public SdkRuntimeException() {
    }
}

/*
 * A checked exception that carries only a message.
 */
package app.error;

public class SdkException extends Exception {
    public SdkException(String msg) {
        super(msg);
    }
}

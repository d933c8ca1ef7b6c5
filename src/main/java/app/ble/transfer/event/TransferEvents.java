/*
 * Four empty marker interfaces are grouped under a class whose private constructor blocks
 * instances.
 */
package app.ble.transfer.event;

/**
 * Listener kinds of the transfer events.
 */
public final class TransferEvents {

    private TransferEvents() {
    }

    public interface StateListener {
    }

    public interface ProgressListener {
    }

    public interface ResultListener {
    }

    public interface ErrorListener {
    }
}

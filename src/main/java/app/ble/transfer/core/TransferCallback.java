package app.ble.transfer.core;

/**
 * Told about data transfers with the watch.
 */
public interface TransferCallback {
}

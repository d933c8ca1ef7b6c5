package app.ble.transfer.core;

/**
 * Tagged listener of data transfers.
 */
public interface TransferListener {
}

/*
 * Deletes all stored records on the device after a history read, reaching the master through the
 * offline-data and count callbacks' references.
 */
package app.ble.device;

public class DeleteHistoryRunnable implements Runnable {
    public final OfflineDataCallback offlineDataCallback;

    public DeleteHistoryRunnable(OfflineDataCallback offlineDataCallback) {
        this.offlineDataCallback = offlineDataCallback;
    }

    @Override
    public void run() {
        offlineDataCallback.offlineCountCallback.master.deleteAllHistoryData(offlineDataCallback.offlineCountCallback.master.device2, new DeleteHistoryCallback(this));
    }
}

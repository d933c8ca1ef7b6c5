/*
 * Callback passed to the post-read delete-all command, holding the DeleteHistoryRunnable that
 * issued it.
 */
package app.ble.device;

import com.brirotro.sdk.Callback;

public class DeleteHistoryCallback implements Callback {
    public final DeleteHistoryRunnable runnable;

    public DeleteHistoryCallback(DeleteHistoryRunnable runnable) {
        this.runnable = runnable;
    }
}

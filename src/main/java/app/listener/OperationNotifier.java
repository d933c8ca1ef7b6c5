/*
 * Reports operation outcomes to OperationListeners through Dispatcher. A success carries no
 * payload, while an error carries one OperationError constant. Each outcome is posted as a
 * Runnable that loops over the listener list fetched when it runs.
 */
package app.listener;

import java.util.List;

/**
 * 操作结果通知
 */
public class OperationNotifier {

    public interface OperationListener {

        void onSuccess();

        void onOperationError(OperationError error);
    }

    public static void notifyOperationSuccess() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<OperationListener> list = Dispatcher.getInstance().getOperationListeners();
                for (OperationListener listener : list) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * A null error is forwarded to listeners as null; this method does no checking.
     */
    public static void notifyOperationError(final OperationError error) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<OperationListener> list = Dispatcher.getInstance().getOperationListeners();
                for (OperationListener listener : list) {
                    listener.onOperationError(error);
                }
            }
        });
    }

    /**
     * Constants are passed through untouched; nothing here maps them to other values.
     */
    public enum OperationError {
        LOW_BATTERY,
        DEVICE_NOT_SUPPORT,
        PARA_ERROR,
        PARA_OTHER
    }
}

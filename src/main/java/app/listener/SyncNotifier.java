/*
 * Reports a sync result to SyncListeners through a posted Runnable; true calls onSuccess and false
 * calls onFailed on every listener.
 */
package app.listener;

import java.util.List;

/**
 * 数据同步通知
 */
public class SyncNotifier {

    public interface SyncListener {

        void onSuccess();

        void onFailed();
    }

    /**
     * A null isSuc throws NullPointerException when unboxed inside run, not at this call.
     */
    public static final void notifySync(final Boolean isSuc) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<SyncListener> list = Dispatcher.getInstance().getSyncListeners();
                for (SyncListener listener : list) {
                    if (isSuc) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed();
                    }
                }
            }
        });
    }

}

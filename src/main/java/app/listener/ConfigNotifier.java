/*
 * Fans out exchange-data replies and notices to every ConfigListener registered with Dispatcher.
 * Each static notify method wraps a loop in a Runnable and hands it to the Dispatcher singleton's
 * post, so listeners are called when Dispatcher runs that task, not directly inside the notify
 * call. The listener list is fetched inside run, so it reflects what Dispatcher holds when the
 * task executes. All eight methods share this pattern and differ only in the callback invoked and
 * the payload type carried.
 */
package app.listener;

import app.device.model.AppExchangeDataIngDeviceReplyData;
import app.device.model.AppExchangeDataPauseDeviceReplyData;
import app.device.model.AppExchangeDataResumeDeviceReplyData;
import app.device.model.AppExchangeDataStartDeviceReplyData;
import app.device.model.AppExchangeDataStopDeviceReplyData;
import app.device.model.DeviceNoticeAppExchangeDataPausePara;
import app.device.model.DeviceNoticeAppExchangeDataResumePara;
import app.device.model.NoticeStopPara;

import java.util.List;

/**
 * 数据交换通知
 */
public class ConfigNotifier {

    /**
     * Callback contract matched one-to-one by the notify methods below; each callback receives
     * exactly the object passed to its notify method.
     */
    public interface ConfigListener {

        void onExchangeDataIngReply(AppExchangeDataIngDeviceReplyData data);

        void onExchangeDataPauseReply(AppExchangeDataPauseDeviceReplyData data);

        void onExchangeDataResumeReply(AppExchangeDataResumeDeviceReplyData data);

        void onExchangeDataStartReply(AppExchangeDataStartDeviceReplyData data);

        void onExchangeDataStopReply(AppExchangeDataStopDeviceReplyData data);

        /**
         * 暂停通知
         */
        void onNoticeExchangeDataPause(DeviceNoticeAppExchangeDataPausePara data);

        /**
         * 继续通知
         */
        void onNoticeExchangeDataResume(DeviceNoticeAppExchangeDataResumePara data);

        /**
         * 结束通知
         */
        void onNoticeStop(NoticeStopPara data);

    }


    /**
     * Captures data as a final reference so the Runnable can hand the same instance to every
     * listener; a null argument reaches listeners as null.
     */
    public static void notifyExchangeDataIngReply(final AppExchangeDataIngDeviceReplyData data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Looked up inside run rather than before post, so the list is whatever Dispatcher
                // holds when the task executes; an empty list makes the whole call a no-op.
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                // Listeners are called in list order; if one throws, the loop ends and the
                // listeners after it miss this event.
                for (ConfigListener listener : list) {
                    listener.onExchangeDataIngReply(data);
                }
            }
        });
    }

    /**
     * Same posting pattern as notifyExchangeDataIngReply, invoking onExchangeDataPauseReply on
     * each listener.
     */
    public static void notifyExchangeDataPauseReply(final AppExchangeDataPauseDeviceReplyData data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                for (ConfigListener listener : list) {
                    listener.onExchangeDataPauseReply(data);
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onExchangeDataResumeReply on each listener.
     */
    public static void notifyExchangeDataResumeReply(final AppExchangeDataResumeDeviceReplyData data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                for (ConfigListener listener : list) {
                    listener.onExchangeDataResumeReply(data);
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onExchangeDataStartReply on each listener.
     */
    public static void notifyExchangeDataStartReply(final AppExchangeDataStartDeviceReplyData data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                for (ConfigListener listener : list) {
                    listener.onExchangeDataStartReply(data);
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onExchangeDataStopReply on each listener.
     */
    public static void notifyExchangeDataStopReply(final AppExchangeDataStopDeviceReplyData data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                for (ConfigListener listener : list) {
                    listener.onExchangeDataStopReply(data);
                }
            }
        });
    }

    /**
     * Notice methods follow the reply methods' pattern; this one forwards the pause parameter
     * object to onNoticeExchangeDataPause.
     */
    public static void notifyNoticeExchangeDataPause(final DeviceNoticeAppExchangeDataPausePara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                for (ConfigListener listener : list) {
                    listener.onNoticeExchangeDataPause(data);
                }
            }
        });
    }

    /**
     * Forwards the resume parameter object to onNoticeExchangeDataResume through a posted
     * Runnable.
     */
    public static void notifyNoticeExchangeDataResume(final DeviceNoticeAppExchangeDataResumePara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                for (ConfigListener listener : list) {
                    listener.onNoticeExchangeDataResume(data);
                }
            }
        });
    }

    /**
     * Forwards the NoticeStopPara object to onNoticeStop through a posted Runnable.
     */
    public static void notifyNoticeStop(final NoticeStopPara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConfigListener> list = Dispatcher.getInstance().getConfigListeners();
                for (ConfigListener listener : list) {
                    listener.onNoticeStop(data);
                }
            }
        });
    }
}

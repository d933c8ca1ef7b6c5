/*
 * Broadcasts device exchange-data events to ProtocolListeners registered with Dispatcher. Each of
 * the five notify methods posts a Runnable to the Dispatcher singleton. When it runs, that
 * Runnable fetches the listener list and calls the matching callback on every entry with the
 * captured parameter object. The methods share no state beyond Dispatcher and impose no order on
 * one another.
 */
package app.listener;

import app.device.model.DeviceExchangeDataIngPara;
import app.device.model.DeviceExchangeDataPausePara;
import app.device.model.DeviceExchangeDataResumePara;
import app.device.model.DeviceExchangeDataStartPara;
import app.device.model.DeviceExchangeDataStopPara;

import java.util.List;

/**
 * 设备数据交换通知
 */
public class ProtocolNotifier {

    /**
     * Each callback pairs with exactly one notify method below and receives that method's argument
     * unchanged, null included.
     */
    public interface ProtocolListener {
        void onExchangeDataIng(DeviceExchangeDataIngPara data);

        void onExchangeDataPause(DeviceExchangeDataPausePara data);

        void onExchangeDataResume(DeviceExchangeDataResumePara data);

        void onExchangeDataStart(DeviceExchangeDataStartPara data);

        void onExchangeDataStop(DeviceExchangeDataStopPara data);
    }

    /**
     * Captures data as final so the posted Runnable delivers the same instance to every listener
     * when Dispatcher runs it.
     */
    public static void notifyExchangeDataIng(final DeviceExchangeDataIngPara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Fetched at run time, not at post time; with no listeners registered the event is
                // dropped silently.
                List<ProtocolListener> list = Dispatcher.getInstance().getProtocolListeners();
                for (ProtocolListener listener : list) {
                    listener.onExchangeDataIng(data);
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onExchangeDataPause.
     */
    public static void notifyExchangeDataPause(final DeviceExchangeDataPausePara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ProtocolListener> list = Dispatcher.getInstance().getProtocolListeners();
                for (ProtocolListener listener : list) {
                    listener.onExchangeDataPause(data);
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onExchangeDataResume.
     */
    public static void notifyExchangeDataResume(final DeviceExchangeDataResumePara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ProtocolListener> list = Dispatcher.getInstance().getProtocolListeners();
                for (ProtocolListener listener : list) {
                    listener.onExchangeDataResume(data);
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onExchangeDataStart.
     */
    public static void notifyExchangeDataStart(final DeviceExchangeDataStartPara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ProtocolListener> list = Dispatcher.getInstance().getProtocolListeners();
                for (ProtocolListener listener : list) {
                    listener.onExchangeDataStart(data);
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onExchangeDataStop.
     */
    public static void notifyExchangeDataStop(final DeviceExchangeDataStopPara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ProtocolListener> list = Dispatcher.getInstance().getProtocolListeners();
                for (ProtocolListener listener : list) {
                    listener.onExchangeDataStop(data);
                }
            }
        });
    }
}

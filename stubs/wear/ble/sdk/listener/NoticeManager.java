package wear.ble.sdk.listener;

/**
 * Stand-in for the wristband vendor SDK's call and message notice listener (one of the app's call listeners) (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class NoticeManager {

    public interface NoticeListener extends app.ble.listener.CallNotifier.CallListener {
        void onStopCall();

        void onNewMessage();

        void onCalling();

        void onUnReadMessage();
    }
}

/*
 * Fans media-key and device-state events out to the MediaControlListeners registered with
 * Dispatcher. Each notify method posts a Runnable to Dispatcher's main-looper handler, so
 * listeners run later on the main thread, and the list is fetched only when the Runnable runs.
 */
package app.listener;

import java.util.List;

/**
 * 媒体按键通知
 */
public class MediaControl {

    /**
     * Passed unchanged by notifyMediaKey to each listener's onMediaKey.
     */
    public enum MediaKeyEvent {
        START, PAUSE, STOP, PREVIOUS, NEXT, TAKE_ONE_PHOTO, TAKE_MULTI_PHOTO, VOLUME_UP,
        VOLUME_DOWN, OPEN_CAMERA, CLOSE_CAMERA, ANSWER_PHONE, REJECT_PHONE
    }

    /**
     * A listener receives only what the notifier it is posted from calls, one method per notify
     * method.
     */
    public interface MediaControlListener {

        void onMediaKey(MediaKeyEvent event);

        void onStartStop(boolean start, long time);

        void onOnOff(boolean on, long time);

        void onActivate(boolean activate, long time);
    }

    /**
     * The event is final so the anonymous Runnable can capture it; the value is read when the
     * Runnable runs.
     */
    public static void notifyMediaKey(final MediaKeyEvent event) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<MediaControlListener> list = Dispatcher.getInstance().getMediaControlListeners();
                for (MediaControlListener listener : list) {
                    listener.onMediaKey(event);
                }
            }
        });
    }

    /**
     * The flag and the time are captured as given; nothing here checks or changes them.
     */
    public static void notifyStartStop(final boolean start, final long time) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<MediaControlListener> list = Dispatcher.getInstance().getMediaControlListeners();
                for (MediaControlListener listener : list) {
                    listener.onStartStop(start, time);
                }
            }
        });
    }

    public static void notifyOnOff(final boolean on, final long time) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<MediaControlListener> list = Dispatcher.getInstance().getMediaControlListeners();
                // Listeners are called in registration order, each getting the same flag and time.
                for (MediaControlListener listener : list) {
                    listener.onOnOff(on, time);
                }
            }
        });
    }

    public static void notifyActivate(final boolean activate, final long time) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<MediaControlListener> list = Dispatcher.getInstance().getMediaControlListeners();
                for (MediaControlListener listener : list) {
                    listener.onActivate(activate, time);
                }
            }
        });
    }
}

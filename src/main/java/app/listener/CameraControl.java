/*
 * Fans camera-control events out to the CameraControlListeners registered with Dispatcher. Each
 * notify method posts a Runnable to Dispatcher's main-looper handler, so listeners run later on
 * the main thread rather than on the caller's thread. The list is fetched when the Runnable runs,
 * so a listener added or removed between the post and the run is seen.
 */
package app.listener;

import java.util.List;

/**
 * 拍照控制通知
 */
public class CameraControl {

    public interface CameraControlListener {

        void onCameraBegin();

        void onCameraContinue();

        void onCameraEnd();
    }

    /**
     * Begin, continue and end are separate posts; posted in that order they reach listeners in
     * that order, since the handler runs them one at a time.
     */
    public static void notifyBegin() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Iterating the copy-on-write list walks a snapshot, so a listener may remove
                // itself in its callback.
                List<CameraControlListener> list = Dispatcher.getInstance().getCameraListeners();
                for (CameraControlListener listener : list) {
                    listener.onCameraBegin();
                }
            }
        });
    }

    public static void notifyContinue() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<CameraControlListener> list = Dispatcher.getInstance().getCameraListeners();
                for (CameraControlListener listener : list) {
                    listener.onCameraContinue();
                }
            }
        });
    }

    public static void notifyEnd() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<CameraControlListener> list = Dispatcher.getInstance().getCameraListeners();
                for (CameraControlListener listener : list) {
                    listener.onCameraEnd();
                }
            }
        });
    }
}

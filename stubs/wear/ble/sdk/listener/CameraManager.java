package wear.ble.sdk.listener;

/**
 * Stand-in for the wristband vendor SDK's camera listener: the app's camera control events (begin, continue,
 * end) as camera actions (enter, take, exit) (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class CameraManager {

    public enum CameraAction {
        CAMERA_ENTER, CAMERA_TAKE, CAMERA_EXIT
    }

    public interface CameraListener extends app.listener.CameraControl.CameraControlListener {
        void onSuccess(CameraAction action);

        void onFailed(CameraAction action);

        @Override
        default void onCameraBegin() {
            onSuccess(CameraAction.CAMERA_ENTER);
        }

        @Override
        default void onCameraContinue() {
            onSuccess(CameraAction.CAMERA_TAKE);
        }

        @Override
        default void onCameraEnd() {
            onSuccess(CameraAction.CAMERA_EXIT);
        }
    }
}

/*
 * Translates device-initiated media and camera events into MediaControl callbacks. Types 551 to
 * 563 each become one MediaKeyEvent. Types 570 to 574 become start/stop, on/off or activate
 * notifications with a zero long argument. The error code and messagelet id are not read, and data
 * packets are ignored.
 */
package app.device.command;

import app.listener.MediaControl;

public final class MediaControlDispatcher {
    public static boolean supports(int eventType) {
        // Accepts two closed ranges, 550 to 563 and 570 to 576, so 564 to 569 return false.
        return (eventType >= 550 && eventType <= 563) || (eventType >= 570 && eventType <= 576);
    }

    public static void handleEvent(int eventType, int errorCode, int messageletId) {
        // The outer switch covers the key events; every other type falls to the default arm and
        // its second switch.
        switch (eventType) {
            case 550:
                break;
            case 551:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.START);
                break;
            case 552:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.PAUSE);
                break;
            case 553:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.STOP);
                break;
            case 554:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.PREVIOUS);
                break;
            case 555:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.NEXT);
                break;
            case 556:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.TAKE_ONE_PHOTO);
                break;
            case 557:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.TAKE_MULTI_PHOTO);
                break;
            case 558:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.VOLUME_UP);
                break;
            case 559:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.VOLUME_DOWN);
                break;
            case 560:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.OPEN_CAMERA);
                break;
            case 561:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.CLOSE_CAMERA);
                break;
            case 562:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.ANSWER_PHONE);
                break;
            case 563:
                MediaControl.notifyMediaKey(MediaControl.MediaKeyEvent.REJECT_PHONE);
                break;
            default:
                // Pairs of codes share a callback and differ only in the flag: 570 starts and 571
                // stops, 572 switches on and 573 off, and 574 activates. A type outside these
                // cases produces no call.
                switch (eventType) {
                    case 570:
                        // The long argument is passed as 0L in every case of this switch.
                        MediaControl.notifyStartStop(true, 0L);
                        break;
                    case 571:
                        MediaControl.notifyStartStop(false, 0L);
                        break;
                    case 572:
                        MediaControl.notifyOnOff(true, 0L);
                        break;
                    case 573:
                        MediaControl.notifyOnOff(false, 0L);
                        break;
                    case 574:
                        MediaControl.notifyActivate(true, 0L);
                        break;
                }
        }
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
    }


}

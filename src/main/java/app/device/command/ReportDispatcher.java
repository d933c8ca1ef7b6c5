/*
 * Routes the device's data-exchange protocol messages to listeners. supports accepts 600 to 615
 * and 620 to 629, but only handleData acts on them. For selected types it decodes the payload
 * bytes to a string, parses that string with a fresh Gson into the model class for the message,
 * and passes the object to ConfigNotifier or ProtocolNotifier. Events for these types, error codes
 * included, are dropped, and no state is kept between calls.
 */
package app.device.command;

import app.device.model.DeviceExchangeDataIngPara;
import app.device.model.DeviceExchangeDataPausePara;
import app.device.model.DeviceExchangeDataResumePara;
import app.device.model.DeviceExchangeDataStartPara;
import app.device.model.DeviceExchangeDataStopPara;
import app.device.model.DeviceNoticeAppExchangeDataPausePara;
import app.device.model.DeviceNoticeAppExchangeDataResumePara;
import app.device.model.NoticeStopPara;
import app.device.model.AppExchangeDataStartDeviceReplyData;
import app.device.model.AppExchangeDataIngDeviceReplyData;
import app.device.model.AppExchangeDataStopDeviceReplyData;
import app.device.model.AppExchangeDataPauseDeviceReplyData;
import app.device.model.AppExchangeDataResumeDeviceReplyData;
import app.listener.ConfigNotifier;
import app.listener.ProtocolNotifier;
import app.util.ByteDecoder;

import com.google.gson.Gson;

public final class ReportDispatcher {
    /**
     * The gap from 616 to 619 is excluded, so those types return false; every listed case shares
     * one return.
     */
    public static boolean supports(int eventType) {
        switch (eventType) {
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
            case 606:
            case 607:
            case 608:
            case 609:
            case 610:
            case 611:
            case 612:
            case 613:
            case 614:
            case 615:
            case 620:
            case 621:
            case 622:
            case 623:
            case 624:
            case 625:
            case 626:
            case 627:
            case 628:
            case 629:
                return true;
            default:
                return false;
        }
    }

    /**
     * Left empty, so an event's error code for any of these types never reaches a listener; only
     * data packets produce callbacks.
     */
    public static void handleEvent(int eventType, int errorCode, int messageletId) {
    }

    // Replies to app-started exchanges go to ConfigNotifier, device-started exchanges to ProtocolNotifier.
    public static void handleData(int dataType, byte[] data, int messageletId) {
        // Only some supported types have a case; any other type, such as 600 or 611, falls through
        // the switch and is dropped silently.
        switch (dataType) {
            // The odd types from 601 to 609 carry the device's replies for start, in-progress,
            // stop, pause and resume, in that order, each with its own reply class.
            case 601:
                // A new Gson is built per packet; if the decoded string is empty, Gson returns
                // null, and that null is still passed to the notifier.
                AppExchangeDataStartDeviceReplyData startData = new Gson().fromJson(ByteDecoder.bytesToString(data), AppExchangeDataStartDeviceReplyData.class);
                ConfigNotifier.notifyExchangeDataStartReply(startData);
                break;
            case 603:
                AppExchangeDataIngDeviceReplyData ingData = new Gson().fromJson(ByteDecoder.bytesToString(data), AppExchangeDataIngDeviceReplyData.class);
                ConfigNotifier.notifyExchangeDataIngReply(ingData);
                break;
            case 605:
                AppExchangeDataStopDeviceReplyData stopData = new Gson().fromJson(ByteDecoder.bytesToString(data), AppExchangeDataStopDeviceReplyData.class);
                ConfigNotifier.notifyExchangeDataStopReply(stopData);
                break;
            case 607:
                AppExchangeDataPauseDeviceReplyData pauseData = new Gson().fromJson(ByteDecoder.bytesToString(data), AppExchangeDataPauseDeviceReplyData.class);
                ConfigNotifier.notifyExchangeDataPauseReply(pauseData);
                break;
            case 609:
                AppExchangeDataResumeDeviceReplyData resumeData = new Gson().fromJson(ByteDecoder.bytesToString(data), AppExchangeDataResumeDeviceReplyData.class);
                ConfigNotifier.notifyExchangeDataResumeReply(resumeData);
                break;
            // Types 610, 612 and 614 are device notices about pausing, resuming and stopping, and
            // they are still delivered through ConfigNotifier.
            case 610:
                DeviceNoticeAppExchangeDataPausePara noticePauseData = new Gson().fromJson(ByteDecoder.bytesToString(data), DeviceNoticeAppExchangeDataPausePara.class);
                ConfigNotifier.notifyNoticeExchangeDataPause(noticePauseData);
                break;
            case 612:
                DeviceNoticeAppExchangeDataResumePara noticeResumeData = new Gson().fromJson(ByteDecoder.bytesToString(data), DeviceNoticeAppExchangeDataResumePara.class);
                ConfigNotifier.notifyNoticeExchangeDataResume(noticeResumeData);
                break;
            case 614:
                NoticeStopPara noticeStopData = new Gson().fromJson(ByteDecoder.bytesToString(data), NoticeStopPara.class);
                ConfigNotifier.notifyNoticeStop(noticeStopData);
                break;
            // The even types from 620 to 628 carry device-side start, in-progress, stop, pause and
            // resume parameters, in the same order as the replies, and all go to ProtocolNotifier.
            case 620:
                DeviceExchangeDataStartPara startPara = new Gson().fromJson(ByteDecoder.bytesToString(data), DeviceExchangeDataStartPara.class);
                ProtocolNotifier.notifyExchangeDataStart(startPara);
                break;
            case 622:
                DeviceExchangeDataIngPara ingPara = new Gson().fromJson(ByteDecoder.bytesToString(data), DeviceExchangeDataIngPara.class);
                ProtocolNotifier.notifyExchangeDataIng(ingPara);
                break;
            case 624:
                DeviceExchangeDataStopPara stopPara = new Gson().fromJson(ByteDecoder.bytesToString(data), DeviceExchangeDataStopPara.class);
                ProtocolNotifier.notifyExchangeDataStop(stopPara);
                break;
            case 626:
                DeviceExchangeDataPausePara pausePara = new Gson().fromJson(ByteDecoder.bytesToString(data), DeviceExchangeDataPausePara.class);
                ProtocolNotifier.notifyExchangeDataPause(pausePara);
                break;
            case 628:
                DeviceExchangeDataResumePara resumePara = new Gson().fromJson(ByteDecoder.bytesToString(data), DeviceExchangeDataResumePara.class);
                ProtocolNotifier.notifyExchangeDataResume(resumePara);
                break;
        }
    }

}

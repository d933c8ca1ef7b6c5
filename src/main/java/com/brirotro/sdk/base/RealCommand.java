/*
 * Runs one BLE request to a patch device and delivers exactly one outcome for it. execute calls
 * onStart, which marks the command started, starts a timeout timer and notifies callbacks, then
 * checks the connection and the subclass's isParameterOK before writing getRequestData to the data
 * characteristic. Replies come in through parseResponse, which checks length, checksum and error
 * acks before handing accepted packets to the subclass's onResponse. One of onComplete, onError or
 * onCancel then ends the command: each stops the timer, goes through only while the state is still
 * started, posts to the callbacks through CallbackPoster, and tells the dispatcher the command is
 * finished so the next can run.
 */
package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;

import app.ble.device.BleUuids;
import app.ble.device.CommandDispatcher;
import app.ble2.BleManager;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.poster.AbsPoster;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CharUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.utils.RxTimer;

import java.util.Map;
import java.util.UUID;

public abstract class RealCommand implements Handler.Callback {

    /**
     * 注意，command 的 onStart() onError() onCancel() onComplete() 必须是成堆出现的，
     * 绝不允许 onStart()出现了，但是onError()没有出现的情况，所以代码中加了 state 检查
     */
    public static final String STATE_ON_COMPLETE = "STATE_ON_COMPLETE";
    public static final String STATE_ON_START = "STATE_ON_START";
    public static final String STATE_ON_CANCEL = "STATE_ON_CANCEL";
    public static final String STATE_ON_ERROR = "STATE_ON_ERROR";
    public static final String TAG = "RealCommand";
    /**
     * Message code that handleMessage treats as a timeout; this path and the RxTimer path both end
     * in handleTimeoutCall.
     */
    private static final int MSG_SCHEDULE_TIMEOUT = 19;
    /**
     * Holds one of the STATE_ constants, or null before onStart; volatile so a timer or BLE thread
     * sees a state that another thread has set.
     */
    public volatile String state;
    public Device                device;
    public CommandRequest        request;
    public Map<String, Object>   params;
    public CallbackPoster        poster;
    public RxTimer               mRxTimer;
    public Priority              priority;
    /**
     * Id returned by the latest startTimer, which stopTimer cancels; it is 0 until a timer has
     * been started.
     */
    public long                  disposableId = 0l;
    /** Set by CommandDispatcher.enqueue; commands of equal priority run in this order. */
    public long                  sequence;
    /**
     * Set through setDispatcher; every terminal callback calls it in scheduleNextCall, so it must
     * be set before the command can finish.
     */
    private CommandDispatcher dispatcher;

    /**
     * Levels read through getPriority; the constructor sets DEFAULT.
     */
    public static enum Priority {
        LOW, DEFAULT, HIGH, Immediately
    }

    /**
     * params is read from the request once, here; the given callback is registered on a new poster
     * that belongs to this command alone.
     */
    public RealCommand(Device device, CommandRequest request, Callback callback) {
        this.device = device;
        this.request = request;
        this.params = request.getParams();
        this.poster = new CallbackPoster();
        poster.registerCallback(callback);
        mRxTimer = new RxTimer();
        priority = Priority.DEFAULT;
    }

    /**
     * Sums every element except the last two, which hold the checksum itself; for example {1, 2,
     * 3, 0, 0} sums indices 0 to 2 to 6. An array shorter than 3 gives 0.
     */
    public static int getCheckSum(int[] data) {
        return getCheckSum(data, 0, data.length - 3);
    }

    /**
     * Both bounds are inclusive; & 0xff keeps only the low 8 bits of each int, so 0x1FF adds 255.
     */
    public static int getCheckSum(int[] data, int fromIndexInclude, int toIndexInclude) {
        int checkSum = 0;
        int index = fromIndexInclude;
        while (index <= toIndexInclude) {
            checkSum += data[index] & 0xff;
            index++;
        }
        return checkSum;
    }

    private void handleErrorAck(byte errorAck) {
        // Masking turns the signed byte into 0 to 255, so a raw (byte) -1 becomes 0xff and lands
        // in the invalid-command case.
        int code = 0, errorCode = 0xff & errorAck;
        String msg = "";
        switch (errorCode) {
            case 0xff:
                code = 4026;
                msg = "invalid command";
                break;
            case 1:
                code = 4003;
                msg = "patch on charging";
                break;
            case 2:
                code = 4004;
                msg = "patch low battery";
                break;
            case 3:
                code = 4005;
                msg = "patch rf test pin disable";
                break;
            case 4:
                code = 4006;
                msg = "patch no flash data";
                break;
            case 5:
                code = 4007;
                msg = "patch uploading flash now";
                break;
            case 6:
                code = 4008;
                msg = "patch switching mode now";
                break;
            case 7:
                code = 4009;
                msg = "patch connected parameter updated fail";
                break;
            case 8:
                code = 4010;
                msg = "patch no uploading flash operation";
                break;
            case 10:
                code = 4011;
                msg = "patch another command in progress";
                break;
            case 11:
                code = 4012;
                msg = "patch input parameter fail";
                break;
            case 12:
                code = 4014;
                msg = "clock not set";
                break;
            case 13:
                code = 4015;
                msg = "self test fail";
                break;
            case 14:
                code = 4016;
                msg = "sum check fail";
                break;
            case 15:
                code = 4017;
                msg = "patch is sampling";
                break;
            case 16:
                code = 4018;
                msg = "patch is not sampling";
                break;
            case 17:
                code = 4019;
                msg = "unknown SF mode";
                break;
            case 18:
                code = 4020;
                msg = "already current SF mode";
                break;
            case 20:
                code = 4021;
                msg = "already write SN";
                break;
            case 21:
                code = 4022;
                msg = "already write HW";
                break;
            case 22:
                code = 4023;
                msg = "already write Security Key";
                break;
            case 23:
                code = 4027;
                msg = "already set this SF mode";
                break;
            // Status 9 shares this case with every value not listed, such as 19 or 24, and all of
            // them give 4013.
            case 9:
            default:
                code = 4013;
                msg = "patch unknown failure";
                break;
        }
        // Goes through the same state check as any other error, so an error ack that arrives after
        // the command has ended is dropped.
        onError(code, msg);
    }

    /**
     * Reports 4097 together with the request's timeout; onError's state check ignores a timeout
     * that fires after the command has already ended.
     */
    private void handleTimeoutCall() {
        if (request.isLoggable())
            VitalLog.w(TAG, LogCommon.getPrefix(
                    device) + ", RealCommand#handleTimeoutCall: on command timeout, " + request);
        onError(4097,
                "command type " + getTypeName() + ", time out for " + request.getTimeout());
    }

    /**
     * Stores the sum big-endian in the last two slots; for example a sum of 300 gives 1 and 44,
     * while a sum above 65535 puts a value over 255 in the high slot.
     */
    public static void initCheckSum(int[] data) {
        int checkSum = getCheckSum(data);
        data[data.length - 2] = checkSum / 256;
        data[data.length - 1] = checkSum % 256;
    }

    @Override
    public String toString() {
        return "RealCommand{" + "request=" + request + ", command=" + getTypeName() + ", device=" + device
                .getName() + '}';
    }

    private void scheduleNextCall() {
        dispatcher.postFinished(this);
    }

    public abstract int getType();

    /**
     * A write failure is routed into the command's onError. A successful write only calls the
     * onCharacterWriteComplete hook and does not finish the command.
     */
    public void doWriteCharacter(UUID serviceUUID, UUID characterUUID) {
        BleManager.getInstance().writeCharacter(this.device.getId(), serviceUUID,
                characterUUID, getRequestData(), new CharacterWrite.CharacterWriteListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (request.isLoggable())
                            VitalLog.w(TAG, LogCommon.getPrefix(
                                    device) + ", writeCharacter -- "
                                    + "onError: code = " + code +
                                    ", msg = " + msg);
                        // The qualifier is needed because the anonymous listener has its own
                        // onError; without it the call would recurse into the listener.
                        RealCommand.this.onError(code, msg);
                    }

                    @Override
                    public void onComplete(BluetoothGattCharacteristic c, int code, byte[] value) {
                        onCharacterWriteComplete(value);
                    }
                }, request.isLoggable());
    }

    /**
     * Empty hook; a subclass that finishes on the write itself, rather than on a reply, can
     * override it to call onComplete.
     */
    public void onCharacterWriteComplete(byte[] value) {

    }

    /**
     * onStart runs before the checks, so the state check lets the 3200 error or a validation error
     * through, and callbacks always see a start before the failure.
     */
    public void execute() {
        onStart();
        if (!BleManager.getInstance().isConnected(device.getId())) {
            onError(3200, "device not connected");
            return;
        } else if (!isParameterOK()) {
            // Returns with no callback of its own; a failed check is expected to have reported
            // onError already, as the validation helpers below do with 5000.
            return;
        }
        doWriteCharacter();
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string, before any write
     * starts.
     */
    public void doWriteCharacter(String serviceUUID, String characterUUID) {
        doWriteCharacter(UUID.fromString(serviceUUID), UUID.fromString(characterUUID));
    }

    /**
     * The characteristic that execute writes to when a subclass does not choose another.
     */
    public void doWriteCharacter() {
        doWriteCharacter(BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_UUID);
    }

    public Device getDevice() {
        return device;
    }

    public Priority getPriority() {
        return priority;
    }

    public CommandRequest getRequest() {
        return this.request;
    }

    public String getTypeName() {
        return CommandAllType.getTypeName(getType());
    }

    /**
     * Returning false lets the Handler also run its own handleMessage; any other what value is
     * ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SCHEDULE_TIMEOUT) handleTimeoutCall();
        return false;
    }

    /**
     * Checks run in this order, and each failure reports 5000 through onError and returns false;
     * for example "abc" with a limit of 2 passes the null, type, empty and ASCII checks and then
     * fails on length. Because ASCII is checked first, the char length here equals the byte count.
     */
    public boolean isASCIIStringOK(Object paramValue, String paramStr, int lengthRestriction) {
        if (paramValue == null) {
            onError(5000, "parameter " + paramStr + " can not be null");
            return false;
        }
        if (!(paramValue instanceof String)) {
            onError(5000, "parameter " + paramStr + " must be a instance of String");
            return false;
        }
        if (((String) paramValue).length() <= 0) {
            onError(5000, "parameter " + paramStr + " can not be an empty string");
            return false;
        }
        if (!CharUtils.isASCIIString((String) paramValue)) {
            onError(5000,
                    paramStr + " string can not contains un-ASCII char, now " + paramStr + " = "
                            + paramValue);
            return false;
        }
        if (((String) paramValue).length() > lengthRestriction) {
            onError(5000,
                    "parameter " + paramStr + " character length can not more than "
                            + lengthRestriction);
            return false;
        }
        return true;
    }

    public <T> boolean isTypeParameterOK(Class<T> needInstanceClass, Object paramValue,
                                         String paramStr) {
        return isTypeParameterOK(needInstanceClass, paramValue, paramStr, false);
    }

    /**
     * isInstance accepts subclasses, so an Integer passes for Number.class; with allowNull set,
     * null passes without any type check.
     */
    public <T> boolean isTypeParameterOK(Class<T> needInstanceClass, Object paramValue,
                                         String paramStr, boolean allowNull) {
        if (paramValue == null) {
            if (!allowNull) {
                onError(5000, "parameter " + paramStr + " can not be null");
                return false;
            }
            return true;
        }
        if (!needInstanceClass.isInstance(paramValue)) {
            onError(5000,
                    paramStr + " must be a " + needInstanceClass.getSimpleName()
                            + " Object, now " + paramStr + " = "
                            + paramValue);
            return false;
        }
        return true;
    }

    /**
     * The default accepts every request; execute stops without calling onError when this returns
     * false.
     */
    public boolean isParameterOK() {
        return true;
    }

    /**
     * The timer is stopped even when the state check refuses the call. The state is set before
     * posting, so a later onComplete or onError for this command is refused, and finally moves the
     * dispatcher on even if posting throws.
     */
    public void onCancel() {
        stopTimer();
        if (!STATE_ON_START.equals(state)) {
            VitalLog.w(TAG, LogCommon.getPrefix(device) + ", command " + this
                    + "， receiver return after STATE_ON_START, state = " + state);
            return;
        }
        state = STATE_ON_CANCEL;
        try {
            if (request.isLoggable()) {
                VitalLog.e(TAG, LogCommon.getPrefix(device) + ", #onCancel: type = " + getTypeName());
            }
            poster.onCancel();
        } catch (Exception e) {
            if (request.isLoggable()) VitalLog.e(e);
        } finally {
            scheduleNextCall();
        }
    }

    public void onComplete() {
        onComplete(null);
    }

    /**
     * The same state check as onCancel; object is null when reached through the no-argument
     * overload, is passed to callbacks as is, and is serialized with GSON only for the log.
     */
    public void onComplete(final Map<String, Object> object) {
        stopTimer();
        if (!STATE_ON_START.equals(state)) {
            VitalLog.w(TAG, LogCommon.getPrefix(
                    device) + ", command " + this + ", "
                    + "receiver return after STATE_ON_START, state = " + state);
            return;
        }
        state = STATE_ON_COMPLETE;
        try {
            if (request.isLoggable()) {
                VitalLog.d(TAG,
                        LogCommon.getPrefix(device) + ", #onComplete: type = " + getTypeName() + ", ret = " + GSON
                                .toJson(object));
            }
            poster.onComplete(object);
        } catch (Exception e) {
            if (request.isLoggable()) VitalLog.e(e);
        } finally {
            scheduleNextCall();
        }
    }

    public void onDataParseError(byte[] value) {
        onError(4002,
                " parse error, data = " + ByteUtils.getRawData(value));
    }

    /**
     * Errors from the write, the timeout, checksum and ack checks, and parameter validation all
     * end here, and only the first one after onStart is posted.
     */
    public void onError(int code, final String tip) {
        stopTimer();
        if (!STATE_ON_START.equals(state)) {
            VitalLog.w(TAG,
                    "command " + this + ", receiver return after STATE_ON_START, state = "
                            + state);
            return;
        }
        state = STATE_ON_ERROR;
        try {
            if (request.isLoggable()) {
                VitalLog.e(TAG,
                        LogCommon.getPrefix(device) + ", #onError: type = " + getTypeName() + ", code = " + code
                                + ", msg = " + tip);
            }
            poster.onError(code, tip);
        } catch (Exception e) {
            if (request.isLoggable()) VitalLog.e(e);
        } finally { scheduleNextCall(); }
    }

    /**
     * Sets the state without checking what it was and starts a new timer; there is no dispatcher
     * call here because the command is still running.
     */
    public void onStart() {
        state = STATE_ON_START;
        startTimer();
        try {
            if (request.isLoggable()) {
                VitalLog.d(TAG, LogCommon.getPrefix(device) + ", #onStart: type = " + getTypeName());
            }
            poster.onStart();
        } catch (Exception e) {
            if (request.isLoggable()) VitalLog.e(e);
        }
    }

    /**
     * An exception from the subclass's onResponse is caught and only logged, so no error is posted
     * and the command stays started until its timer or a later packet ends it.
     */
    public void parse(byte[] value) {
        try {
            onResponse(value);
        } catch (Exception e) {
            if (request.isLoggable()) VitalLog.e(e);
        }
    }

    /**
     * A null value is ignored with no callback, while an empty one is reported as a parse error
     * (4002).
     */
    public void parseResponse(byte[] value) {
        if (value == null) return;
        if (value.length == 0) {
            onDataParseError(value);
            return;
        }

        // 0x37 packets are passed on without checksum verification
        if ((value[0] & 0xff) == 0x37) {
            parse(value);
        } else {
            // Anything shorter than two bytes has no room for the checksum.
            if (value.length < 2) {
                onDataParseError(value);
                return;
            }
            // the last two bytes hold the big-endian sum of all preceding bytes
            int valueCheckSum =
                    (value[value.length - 2] & 0xff) * 256 + (value[value.length - 1]
                            & 0xff);
            int checkSum = 0;
            for (int i = 0; i < value.length - 2; i++) {
                checkSum += value[i] & 0xff;
            }
            // For example {0x01, 0x02, 0x09, 0x00, 0x0C}: 1 + 2 + 9 = 12 equals 0x00 * 256 + 0x0C,
            // so the packet passes.
            if (checkSum != valueCheckSum) {
                onError(4001,
                        "check sum error: " + ByteUtils.getRawData(value));
                return;
            }
            // Byte 2 is the packet type; type 0x0a is an ack that needs bytes 3 and 4, so it must
            // be at least 5 bytes long.
            if (value.length < 3 || ((value[2] & 0xff) == 0x0a && value.length < 5)) {
                onDataParseError(value);
                return;
            }
            // An ack with byte 3 set to 0xff is checked before the status in byte 4, so it reports
            // 4024 whatever byte 4 holds.
            if ((value[2] & 0xff) == 0x0a && (value[3] & 0xff) == 0xff) {
                onError(4024, "unsupported command");
                return;
            }
            // Any non-zero status in byte 4 goes to handleErrorAck, even for the ack kinds that
            // the filter below would drop.
            if ((value[2] & 0xff) == 0x0a && value[4] != 0x00) {
                handleErrorAck(value[4]);
                return;
            }
            // Only these packet types reach onResponse; a 0x0a ack with zero status passes unless
            // byte 3 is 0x0f, 0x13, 0x14, 0x16 or 0x39. Anything else is dropped with no callback,
            // for example a successful 0x0a ack whose byte 3 is 0x0f.
            if ((value[2] & 0xff) == 0x09 || (value[2] & 0xff) == 0x08 || (value[2] & 0xff) == 0x0b
                    || (value[2] & 0xff) == 0x0c || (value[2] & 0xff) == 0x0e || (value[2] & 0xff)
                    == 0x32 || (value[2] & 0xff) == 0x35 || (value[2] & 0xff) == 0x36 || (value[2] & 0xff)
                    == 0x38 || (value[2] & 0xff) == 0x39 || (value[2] & 0xff) == 0x40 || (((value[2] & 0xff)
                    == 0x0a) && (value[3] & 0xff) != 0x0f && (value[3] & 0xff) != 0x14 && (value[3] & 0xff)
                    != 0x13 && (value[3] & 0xff) != 0x16 && (value[3] & 0xff) != 0x39)) {
                parse(value);
            }
        }
    }

    public abstract void onResponse(byte[] value);

    /**
     * The bytes that doWriteCharacter sends; for the default path they go to the data
     * characteristic.
     */
    public abstract byte[] getRequestData();

    public void setDispatcher(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Uses the request's timeout; the returned id replaces disposableId, so stopTimer can cancel
     * only the latest timer.
     */
    public void startTimer() {
        disposableId = mRxTimer.timer(request.getTimeout(), new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                handleTimeoutCall();
            }
        });
    }

    public void stopTimer() {
        mRxTimer.cancel(disposableId);
    }

    /**
     * Each lifecycle call is posted to the poster's handler rather than made directly, so user
     * callbacks run on that handler's thread, not on the BLE or timer thread that ended the
     * command. Null entries in the callback list are skipped.
     */
    public class CallbackPoster extends AbsPoster<Callback> implements Callback {
        @Override
        public void onCancel() {
            for (final Callback cb : callbackList) {
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onCancel();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onComplete(final Map<String, Object> object) {
            for (final Callback cb : callbackList) {
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onComplete(object);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onError(final int code, final String msg) {
            for (final Callback cb : callbackList) {
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onError(code, msg);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onStart() {
            for (final Callback cb : callbackList) {
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onStart();
                            }
                        }
                    });
                }
            }
        }
    }
}

/*
 * Reassembles one numbered batch of device frames into a single sample and steers the ack loop
 * around it. Each incoming frame goes through onFrameReceived. A frame numbered 0 resets the
 * inherited field buffers and starts a batch. The subclass's parseFrame slices each frame into
 * named fields. The frame that isLastFrame recognises triggers a sequence and CRC check. A passing
 * batch is decoded into a SampleData and handed to the listener, and a failing batch is reported
 * through onStop. The shared AckHandler is cancelled at batch start, set to acking after a failure
 * and to no-ack after success, and a per-device MMKV flag records whether the latest batch
 * finished.
 */
package app.device.protocol;

import com.tencent.mmkv.MMKV;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

import app.device.data.source.DataSource2;

public abstract class AbsProtocol extends FrameCollector implements FrameProtocol, DataSource2.Listener {
    public static final String TAG = "AbsProtocol";
    /**
     * Appended to the device id to form the MMKV key of the parse-finished flag, so each device
     * keeps its own flag.
     */
    private static final String PARSE_FINISH_SUFFIX = "make_key_parse_finish_suffix";

    public Device device;
    public DataSource2.Listener callback;
    public List<byte[]> receivedFrames;
    public AckHandler ackHandler;
    /**
     * A sample whose decoded time is earlier than this value is marked as flash data in
     * buildSample.
     */
    public long baseTime;

    public AbsProtocol(Device device, AckHandler ackHandler, DataSource2.Listener callback) {
        // Takes the base time from VitalClient's patch clock for this device.
        this(device, ackHandler, callback, VitalClient.getInstance().getPatchClock(device));
    }

    public AbsProtocol(Device device, AckHandler ackHandler, DataSource2.Listener callback, long baseTime) {
        this.device = device;
        this.callback = callback;
        this.receivedFrames = new ArrayList<>();
        this.ackHandler = ackHandler;
        this.baseTime = baseTime;
    }

    public void setBaseTime(long time) {
        baseTime = time;
    }

    /**
     * Two separate try blocks let the end-of-batch check run even when slicing the current frame
     * throws. A frame whose parse fails has already been added to receivedFrames, so it still
     * counts in the sequence check. Exceptions are only logged and never reach the caller.
     */
    public void onFrameReceived(byte[] bytes) {
        try {
            // Frame number 0 starts a new batch, so buffers left from any earlier, possibly
            // unfinished batch are dropped before onStart.
            if (isFirstFrame(bytes)) {
                clearFrames();
                onStart();
            }
            // receivedFrames keeps whole frames for the sequence check, while frames holds per-field
            // slices.
            receivedFrames.add(bytes);
            parseFrame(bytes);
        } catch (Exception e) {
            VitalLog.e(e);
        }

        try {
            if (isLastFrame(bytes)) {
                if (!isValidFrameSet()) {
                    // A failed batch is not cleared here; its buffers stay until the next first
                    // frame clears them.
                    onStop();
                } else {
                    emitSample(frames);
                }
            }
        } catch (Exception e) {
            VitalLog.e(e);
        }
    }

    public abstract boolean isLastFrame(byte[] bytes);

    /**
     * Decodes the fields gathered for the current batch, builds the sample and delivers it through
     * onSamples. onSamples also marks parsing finished and switches acks to the no-ack schedule.
     */
    public void emitSample(Map<String, byte[]> raw) {
        Map<String, Object> map = decodeFields(frames);
        SampleData data = buildSample(device, map);
        onSamples(data);
    }

    public abstract void parseFrame(byte[] bytes);

    @Override
    public void clearFrames() {
        super.clearFrames();
        receivedFrames.clear();
    }

    /**
     * The CRC is compared only after the frame numbers form a complete run, so a missing frame is
     * reported as a sequence error rather than a CRC mismatch.
     */
    public boolean isValidFrameSet() {
        if (!isSequenceValid()) {
            return false;
        }
        if (!isCrcValid()) {
            return false;
        }
        return true;
    }

    /**
     * Compares the checksum sent by the firmware in crc16_fw with the one the crc16_bytes parser
     * computes over the payload bytes collected from every frame. A batch without a crc16_fw field
     * passes, because flag starts true and is only cleared on a mismatch.
     */
    public boolean isCrcValid() {
        byte[] raw = getField("crc16_fw");
        boolean flag = true;
        if (null != raw) {
            int crc16_fw = decodeField("crc16_fw", raw);
            byte[] raw2 = getField("crc16_bytes");
            int crc16_sdk = decodeField("crc16_bytes", raw2);
            VitalLog.d(TAG, LogCommon.getPrefix(device)
                    + ", crc16_sdk = " + crc16_sdk
                    + ", hexString = 0x" + Integer.toHexString(crc16_sdk).toUpperCase()
                    + ", crc16_fw = 0x" + Integer.toHexString(crc16_fw).toUpperCase()
                    + ", success = " + (crc16_fw == crc16_sdk));

            if (crc16_fw != crc16_sdk) {
                flag = false;
            }
        }
        return flag;
    }

    public boolean isFirstFrame(byte[] bytes) {
        // Byte 1 carries the frame number, and masking with 0xFF reads it unsigned, so a byte
        // holding 0xC8 counts as 200, not -56. A frame shorter than two bytes throws here.
        return (bytes[1] & 0xFF) == 0;
    }

    public void clearPendingAcks() {
        ackHandler.cancelPending();
    }

    public boolean isSequenceValid() {
        // Sorting by the unsigned sequence byte accepts out-of-order arrival. Duplicates
        // (difference 0) and gaps both fail below; for example 0,1,3 fails at current = 3. receivedFrames
        // is never empty here, because onFrameReceived adds a frame before this check runs.
        Collections.sort(receivedFrames, new Comparator<byte[]>() {
            @Override
            public int compare(byte[] o1, byte[] o2) {
                return (o1[1] & 0xFF) - (o2[1] & 0xFF);
            }
        });
        // After sorting, the lowest number must be 0 and the highest must be the subclass's
        // closing number; for a closing number of 29, frames 0 to 29 with none missing pass.
        if (!isFirstFrame(receivedFrames.get(0))) {
            VitalLog.e(TAG, LogCommon.getPrefix(device)
                    + ", error first frame: " + ByteUtils.byteToString(receivedFrames.get(0)));
            return false;
        }

        if (!isLastFrame(receivedFrames.get(receivedFrames.size() - 1))) {
            VitalLog.e(TAG, LogCommon.getPrefix(device)
                    + ", error tail frame: " + ByteUtils.byteToString(receivedFrames.get(receivedFrames.size() - 1)));
            return false;
        }

        int pre = receivedFrames.get(0)[1] & 0xFF;
        for (int i = 1; i < receivedFrames.size(); i++) {
            int current = receivedFrames.get(i)[1] & 0xFF;

            if (current - pre != 1) {
                VitalLog.e(TAG, LogCommon.getPrefix(device)
                        + ", error frame SN: pre = " + pre + ", current = " + current);
                return false;
            }
            pre = current;
        }
        return true;
    }

    /**
     * Concatenates each source field onto the same key in target. A key absent from target gets a
     * copy of the source bytes, because ArrayUtils.addAll with a null first array returns a clone
     * of the second.
     */
    public void mergeFrames(Map<String, byte[]> target, Map<String, byte[]> source) {
        for (Map.Entry<String, byte[]> entry : source.entrySet()) {
            byte[] target_raw = target.get(entry.getKey());
            byte[] source_raw = entry.getValue();
            target.put(entry.getKey(), ArrayUtils.addAll(target_raw, source_raw));
        }
    }

    @Override
    public void onStart() {
        // Marks the device as mid-parse and stops any ack rounds still scheduled from the previous
        // batch before the listener hears of the new one.
        setParseFinished(device, false);
        ackHandler.cancelPending();
        if (null != callback) {
            callback.onStart();
        }
    }

    @Override
    public void onStop() {
        // A failed batch restarts acking: three rounds with operate 1, 3000 ms apart, then operate
        // 0 from then on.
        ackHandler.startAcking();
        if (null != callback) {
            callback.onStop();
        }
    }

    @Override
    public void onSamples(SampleData... data) {
        if (null != callback) {
            callback.onSamples(data);
        } else {
            VitalLog.w(TAG, LogCommon.getPrefix(device) + ", FrameCollector.FrameCallback == null");
        }

        // The finished flag and the switch to the no-ack schedule happen even when no listener is
        // set.
        setParseFinished(device, true);
        ackHandler.startNoAck();
    }

    /**
     * Copies device identity and decoded fields into a SampleData. A field the batch never filled,
     * such as HR in a layout without it, is put as a null value from the map. time is always a
     * Long here, because decodeFields stores parseTime's result, which is Long.MIN_VALUE when no
     * seconds were decoded.
     */
    public SampleData buildSample(Device device, Map<String, Object> data) {
        SampleData sample = new SampleData();
        sample.deviceID = device.getId();
        sample.deviceSN = device.getSn();
        sample.deviceName = device.getName();
        sample.deviceModel = device.getModel();
        sample.putData("time", data.get("time"));
        sample.time = (Long) data.get("time");
        sample.putData("leadOn", data.get("leadOn"));
        sample.putData("activity", data.get("activity"));
        sample.putData("HR", data.get("HR"));
        sample.putData("rri", data.get("rri"));
        sample.putData("rwl", data.get("rwl"));
        sample.putData("acc", data.get("acc"));
        sample.putData("ecg", data.get("ecg"));
        sample.putData("magnification", DeviceInfoUtils.getMagnification(device));
        sample.putData("ecgFrequency", DeviceInfoUtils.getEcgSamplingFrequency(device));
        sample.putData("accAccuracy", DeviceInfoUtils.getAccSamplingAccuracy(device));
        // accFrequency is the number of Motion entries decoded for this sample; for example, 25
        // entries give 25. A missing acc field (null cast, then .length) or a value of another
        // type throws, and the device's configured acc sampling frequency is used instead.
        try {
            sample.putData("accFrequency", ((Motion[]) data.get("acc")).length);
        } catch (Exception e) {
            VitalLog.e(LogCommon.getPrefix(this.device) + ", error convert acc array, data = " +
                    GSON.toJson(data));
            sample.putData("accFrequency", DeviceInfoUtils.getAccSamplingFrequency(device));
        }
        sample.putData("protocol", getHeaderHex());
        sample.putData("hwVer", DeviceInfoUtils.getHwVersion(device));
        sample.putData("fwVer", DeviceInfoUtils.getFwVersion(device));
        sample.putData("deviceInfo", GSON.toJson(device.getExtras()));
        // flash is true only for a non-negative time earlier than baseTime; a missing time yields
        // false through the negative check.
        sample.putData("flash", isBeforeBaseTime((Long) data.get("time")));
        sample.putData("receiveTime", System.currentTimeMillis());
        return sample;
    }

    public boolean isBeforeBaseTime(Long time) {
        // Long.MIN_VALUE, the value parseTime leaves when seconds are missing, is negative and
        // lands here.
        if (time < 0) {
            VitalLog.e(TAG, LogCommon.getPrefix(device)
                    + ", parse time error or there is no time field");
            return false;
        }
        return time < baseTime;
    }

    public static final boolean isParseFinished(Device device) {
        // Defaults to true when the key was never written, so a device that has not yet started a
        // batch counts as finished.
        return MMKV.defaultMMKV().getBoolean(device.getId() + PARSE_FINISH_SUFFIX, true);
    }

    public static final void setParseFinished(Device device, boolean value) {
        MMKV.defaultMMKV().putBoolean(device.getId() + PARSE_FINISH_SUFFIX, value);
    }
}

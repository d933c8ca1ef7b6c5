/*
 * Parses a 20-byte notification stream into a four-frame record: sub-index 0 is the header, 1 and
 * 2 carry single-byte motion samples and 3 ends the record with a count for the CRC16.
 * handleRawData feeds each notification to the shared FrameAssembler. The assembler buffers frames
 * until the end frame, sorts them by sub-index, builds a SampleBuffer and marks it closed when the
 * count matches. Each header or body frame reschedules a 3000 ms main-looper timer for the next
 * sub-index. If the timer fires, it sends command 1 for that sub-index up to three times and then
 * command 0.
 */
package app.ecg.packet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import device.data.callback.RawDataHandler;
import app.device.protocol.AckHandler;
import protocol.frame.SampleBuffer;
import protocol.frame.FrameTypesJ.Body1Frame;
import protocol.frame.FrameTypesJ.Body2Frame;
import protocol.frame.FrameTypesJ.EndFrame;
import protocol.frame.FrameTypesJ.Frame;
import protocol.frame.FrameTypesJ.FrameStateJ;
import protocol.frame.FrameTypesJ.HeaderFrame;

public class FrameParserV2 implements RawDataHandler {
    /**
     * A single assembler, so its frame list and retry timer are shared by all calls to
     * handleRawData.
     */
    private FrameAssembler assembler = new FrameAssembler();
    private static final int MSG_REQUEST = 10024;

    public class FrameAssembler implements Handler.Callback {
        private ArrayList<Frame> frames;
        private Handler handler;

        public FrameAssembler() {
            frames = new ArrayList<>();
            // Main-looper binding: retries and the commands they send run on the main thread.
            handler = new Handler(Looper.getMainLooper(), this);
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Fires when no frame followed within timeoutMillis. Armed from parseFrame with 3000 ms,
         * it sends command 1 at 3, 6 and 9 seconds and command 0 with 0xFF at 12 seconds, unless
         * an arriving frame cancels it.
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_REQUEST) {
                Bundle data = msg.getData();
                Device device = (Device) data.getSerializable("device");
                int subN = data.getInt("subN");
                int count = data.getInt("count");
                int timeoutMillis = data.getInt("timeoutMillis");
                if (count < 3) {
                    sendCommand(device, 1, subN, timeoutMillis);
                    sendCountedRequest(handler, device, subN, count + 1, timeoutMillis);
                } else {
                    sendCommand(device, 0, 0xFF, 3000);
                }
            }
            return false;
        }

        /**
         * Returns null for arrays that are not exactly 20 bytes or whose sub-index is outside
         * 0..3.
         */
        private Frame parseFrame(Device device, byte[] srcData) {
            if (srcData == null || srcData.length != 20) {
                return null;
            }
            // Any 20-byte arrival cancels the pending retry; sub-indexes 0..2 then arm a 3000 ms
            // timer for the next one, e.g. Body1 arms a request for 2, while the end frame arms
            // nothing.
            handler.removeMessages(MSG_REQUEST);
            if (srcData[1] < 3) {
                sendCountedRequest(handler, device, srcData[1] + 1, 0, 3000);
            }
            if (srcData[1] == 0) {
                HeaderFrame frame = new HeaderFrame();
                frame.payload = srcData;
                // The last argument is a length, so this takes the 18 bytes 2..19.
                frame.checksum = copyRange(srcData, 2, 18);
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                frame.timestamp = TimeUtils.bytes2Time(new byte[]{srcData[2], srcData[3], srcData[4], srcData[5]});
                // Kept in 0..999 so it can be added to the timestamp once that is scaled by 1000.
                frame.duration = ByteUtils.byte2UnsignedInt(srcData[6], srcData[7]) % 1000;
                frame.valid = (srcData[8] & 0x1) == 1;
                frame.indexes = new int[5];
                for (int i = 0; i < frame.indexes.length; i++) {
                    // Five 16-bit values from bytes 9..18, first byte high.
                    frame.indexes[i] = ((srcData[9 + i * 2] & 0xff) << 8) | (srcData[9 + i * 2 + 1] & 0xff);
                }
                frame.flag = srcData[19];
                return frame;
            } else if (srcData[1] == 1) {
                Body1Frame frame = new Body1Frame();
                frame.payload = srcData;
                frame.checksum = copyRange(srcData, 2, 18);
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                frame.flag = srcData[2];
                frame.indexes = new int[5];
                for (int i = 0; i < frame.indexes.length; i++) {
                    // Bytes 3..7 are read unsigned, and 255 becomes -1.
                    frame.indexes[i] = (srcData[3 + i] & 0xff);
                    if (frame.indexes[i] == 255) {
                        frame.indexes[i] = -1;
                    }
                }
                // Four samples of three bytes fill bytes 8..19; each axis keeps the byte's sign,
                // so 0xFF reads as -1.
                frame.motions = new Motion[4];
                for (int i = 0; i < frame.motions.length; i++) {
                    int x = srcData[8 + i * 3];
                    int y = srcData[8 + i * 3 + 1];
                    int z = srcData[8 + i * 3 + 2];
                    frame.motions[i] = new Motion(x, y, z);
                }
                return frame;
            } else if (srcData[1] == 2) {
                Body2Frame frame = new Body2Frame();
                frame.payload = srcData;
                frame.checksum = copyRange(srcData, 2, 18);
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                // Six samples in bytes 2..19, one signed byte per axis as in Body1.
                frame.motions = new Motion[6];
                for (int i = 0; i < frame.motions.length; i++) {
                    int x = srcData[2 + i * 3];
                    int y = srcData[2 + i * 3 + 1];
                    int z = srcData[2 + i * 3 + 2];
                    frame.motions[i] = new Motion(x, y, z);
                }
                return frame;
            } else if (srcData[1] == 3) {
                EndFrame frame = new EndFrame();
                frame.payload = srcData;
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                // The end frame reads only this two-byte count from bytes 2..3.
                frame.count = ByteUtils.byte2UnsignedInt(srcData[2], srcData[3]);
                return frame;
            }
            return null;
        }

        /**
         * Returns a record only for the end frame and null otherwise; a header frame discards what
         * an unfinished record left, and the list is cleared after every built record.
         */
        public SampleBuffer assemble(Device device, byte[] srcData) {
            Frame frame = parseFrame(device, srcData);
            if (frame == null) {
                return null;
            }
            if (frame.state == FrameStateJ.HEADER && !ListUtils.isEmpty(frames)) {
                frames.clear();
            }
            frames.add(frame);
            if (frame.state == FrameStateJ.END) {
                SampleBuffer record = new SampleBuffer();
                record.deviceID = device.getId();
                record.deviceSN = device.getSn();
                record.deviceName = device.getName();
                record.deviceModel = device.getModel();
                record.putData("magnification", DeviceInfoUtils.getMagnification(device));
                buildRecord(frames, record);
                frames.clear();
                return record;
            }
            return null;
        }

        private void buildRecord(ArrayList<Frame> frames, SampleBuffer record) {
            // Sorting by sub-index puts the end frame last, so the CRC16 runs after every other
            // frame was appended, and the header is handled before Body1 needs its flag.
            Collections.sort(frames, new Comparator<Frame>() {
                @Override
                public int compare(Frame o1, Frame o2) {
                    return o1.length - o2.length;
                }
            });

            byte[] heartRates = new byte[2];
            for (Frame frame : frames) {
                record.appendTail(frame.payload);
                record.append(frame.checksum);

                if (frame.state == FrameStateJ.HEADER) {
                    HeaderFrame header = (HeaderFrame) frame;
                    // Header value scaled by 1000 plus the 0..999 duration.
                    record.putData("time", header.timestamp * 1000L + header.duration);
                    record.setTime(header.timestamp * 1000L + header.duration);

                    record.putData("leadOn", header.valid);
                    record.addRRI(header.indexes);
                    heartRates[0] = header.flag;
                } else if (frame.state == FrameStateJ.BODY_1) {
                    Body1Frame body1 = (Body1Frame) frame;
                    heartRates[1] = body1.flag;
                    // Header byte 19 and Body1 byte 2 form the heart rate; without a header the
                    // first byte stays 0.
                    record.putData("HR", ByteUtils.byte2UnsignedInt(heartRates));
                    record.addRWL(body1.indexes);
                    record.addACC(body1.motions);
                } else if (frame.state == FrameStateJ.BODY_2) {
                    record.addACC(((Body2Frame) frame).motions);
                } else if (frame.state == FrameStateJ.END) {
                    record.count = ((EndFrame) frame).count;
                    int crc16 = CRC16.crc16(record.data);
                    VitalLog.d("crc16_fw = " + crc16 + ", hexString = 0x" + Integer.toHexString(crc16).toUpperCase());
                    // Closed only when the count equals the CRC16, which gates delivery in
                    // handleRawData.
                    record.closed = record.count == crc16;
                    collectMissingSlots(record, frames);
                }
            }
        }

        // Lists the sub-indexes 0..3 for which no frame was received.
        private void collectMissingSlots(SampleBuffer record, ArrayList<Frame> frames) {
            // Needs the list sorted: k advances only when frame k has sub-index i, so frames 0, 1
            // and 3 give [2], and a lone end frame gives [0, 1, 2].
            record.indexes = new ArrayList<>();
            for (int i = 0, k = 0; i < 4; i++) {
                if (k >= frames.size() || i != frames.get(k).length) {
                    record.indexes.add(i);
                } else {
                    k++;
                }
            }
        }

        /**
         * The third parameter is the number of bytes copied, not an end index.
         */
        private byte[] copyRange(byte[] src, int from, int to) {
            byte[] dst = new byte[to];
            System.arraycopy(src, from, dst, 0, dst.length);
            return dst;
        }
    }

    @Override
    public void handleRawData(Device device, byte[] data, DataReceiveListener dataReceiveListener) {
        // Null means the frame was rejected or the record is still open, and no command is sent
        // then.
        SampleBuffer record = assembler.assemble(device, data);
        if (record != null) {
            if (record.closed) {
                Map<String, Object> newData = new HashMap<>();
                newData.put("data", record);
                if (dataReceiveListener != null) {
                    dataReceiveListener.onReceiveData(device, newData);
                }
                // After delivery command 0 with 0xFF goes out; a CRC16 mismatch instead sends
                // command 1 with 0xFF and delivers nothing.
                sendCommand(device, 0, 0xFF, 3000);
            } else {
                sendCommand(device, 1, 0xFF, 3000);
            }
        }
    }

    public void sendCountedRequest(Handler handler, Device device, int subN, int count, int timeoutMillis) {
        Message msg = Message.obtain();
        msg.what = MSG_REQUEST;
        Bundle data = new Bundle();
        data.putSerializable("device", device);
        data.putInt("subN", subN);
        data.putInt("count", count);
        data.putInt("timeoutMillis", timeoutMillis);
        msg.setData(data);
        // Removing first keeps one timer queued, so each call restarts the wait.
        handler.removeMessages(MSG_REQUEST);
        handler.sendMessageDelayed(msg, timeoutMillis);
    }

    public void sendCountedRequest(Handler handler, Device device, int subN, int count) {
        // Same request with a 500 ms delay.
        sendCountedRequest(handler, device, subN, count, 500);
    }

    public void sendCommand(Device device, int cmd, int subN, int timeoutMillis) {
        // handleMessage rebuilds the device from a Bundle, so a null is skipped here.
        if (device == null) {
            return;
        }
        AckHandler.sendCommand(device, cmd, subN, timeoutMillis, true, new DefaultCallback());
    }

}

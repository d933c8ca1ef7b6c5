/*
 * Turns a stream of 20-byte notifications into ECG sample records, using byte 1 of each as a
 * sub-index: 0 is the header, 1 and 2 carry motion, 3 to 16 carry ECG bytes and 0x11 ends the
 * record. handleRawData hands every notification to the single FrameAssembler. The assembler
 * parses it, buffers it and, when the end frame arrives, sorts the buffer by sub-index, builds one
 * SampleBuffer and compares the end frame's count with a CRC16. While frames keep arriving, a
 * delayed main-looper message is rescheduled for the next sub-index. If it fires, it sends command
 * 1 for that sub-index up to three times and then command 0.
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
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import device.data.callback.RawDataHandler;
import app.device.protocol.AckHandler;
import protocol.frame.SampleBuffer;
import protocol.frame.FrameTypesI.Body1Frame;
import protocol.frame.FrameTypesI.Body2Frame;
import protocol.frame.FrameTypesI.Body3Frame;
import protocol.frame.FrameTypesI.EndFrame;
import protocol.frame.FrameTypesI.Frame;
import protocol.frame.FrameTypesI.FrameStateI;
import protocol.frame.FrameTypesI.HeaderFrame;
import packet.crypto.PacketChecksum;

public class FrameParserV1 implements RawDataHandler {
    /**
     * One assembler per parser, so its frame list and retry timer are shared by every call to
     * handleRawData, whatever device is passed.
     */
    private FrameAssembler assembler = new FrameAssembler();
    /**
     * Message code of the retry timer; sendCountedRequest and parseFrame remove all queued
     * messages with this code before going on, so at most one is pending.
     */
    private static final int MSG_REQUEST = 10024;

    public class FrameAssembler implements Handler.Callback {

        private Handler handler;
        private ArrayList<Frame> frames;

        public FrameAssembler() {
            frames = new ArrayList<>();
            // Bound to the main looper, so handleMessage and the commands it sends run on the main
            // thread whichever thread delivers data.
            handler = new Handler(Looper.getMainLooper(), this);
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Runs when no frame followed within timeoutMillis. Armed by parseFrame with 500 ms, count
         * 0 fires at 500 ms, and counts 0, 1 and 2 each send command 1 for subN and reschedule, so
         * requests go out at 500, 1000 and 1500 ms and command 0 with 0xFF follows at 2000 ms.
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
            // Returning false lets the Handler go on to its own handleMessage.
            return false;
        }

        /**
         * Returns null for any array that is not exactly 20 bytes or whose sub-index is outside
         * 0..0x11; each accepted array is kept as the frame payload as is.
         */
        private Frame parseFrame(Device device, byte[] srcData) {
            if (srcData == null || srcData.length != 20) {
                return null;
            }
            // Any 20-byte arrival cancels the pending retry; a sub-index below 0x11 then arms a
            // new 500 ms timer for the next one, e.g. sub-index 4 arms a request for 5, while the
            // end frame arms nothing.
            handler.removeMessages(MSG_REQUEST);
            if (srcData[1] < 0x11) {
                sendCountedRequest(handler, device, srcData[1] + 1, 0, 500);
            }
            if (srcData[1] == 0) {
                HeaderFrame frame = new HeaderFrame();
                frame.payload = srcData;
                // Takes bytes 2..19, the whole rest of the array.
                frame.checksum = copyRange(srcData, 2, 18);
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                // Bytes 2..5 go through TimeUtils; buildRecord multiplies the result by 1000.
                frame.timestamp = TimeUtils.bytes2Time(new byte[]{srcData[2], srcData[3], srcData[4], srcData[5]});
                // The modulo keeps 0..999, so timestamp*1000 + duration stays inside one second,
                // e.g. a raw 1234 adds 234.
                frame.duration = ByteUtils.byte2UnsignedInt(srcData[6], srcData[7]) % 1000;
                frame.valid = (srcData[8] & 0x1) == 1;
                frame.continuous = (srcData[8] & 0x2) == 2;
                frame.indexes = new int[5];
                for (int i = 0; i < frame.indexes.length; i++) {
                    // Five 16-bit values from bytes 9..18, first byte high: 0x01 0x2C gives 300.
                    frame.indexes[i] = ((srcData[9 + i * 2] & 0xff) << 8) | (srcData[9 + i * 2 + 1] & 0xff);
                }
                // Byte 19 becomes the first byte of the heart-rate pair that the Body1 flag
                // completes.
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
                // Two samples fill bytes 8..13 and 14..19, each axis two bytes with the later byte
                // passed as msb.
                frame.motions = new Motion[2];
                for (int i = 0; i < frame.motions.length; i++) {
                    int x = FrameParserV1.this.decodeSignedPair(srcData[8 + i * 6 + 1], srcData[8 + i * 6]);
                    int y = FrameParserV1.this.decodeSignedPair(srcData[8 + i * 6 + 3], srcData[8 + i * 6 + 2]);
                    int z = FrameParserV1.this.decodeSignedPair(srcData[8 + i * 6 + 5], srcData[8 + i * 6 + 4]);
                    frame.motions[i] = new Motion(x, y, z);
                }
                return frame;
            } else if (srcData[1] == 2) {
                Body2Frame frame = new Body2Frame();
                frame.payload = srcData;
                frame.checksum = copyRange(srcData, 2, 18);
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                // Three samples fill bytes 2..19 with the same axis layout as Body1.
                frame.motions = new Motion[3];
                for (int i = 0; i < frame.motions.length; i++) {
                    int x = FrameParserV1.this.decodeSignedPair(srcData[2 + i * 6 + 1], srcData[2 + i * 6]);
                    int y = FrameParserV1.this.decodeSignedPair(srcData[2 + i * 6 + 3], srcData[2 + i * 6 + 2]);
                    int z = FrameParserV1.this.decodeSignedPair(srcData[2 + i * 6 + 5], srcData[2 + i * 6 + 4]);
                    frame.motions[i] = new Motion(x, y, z);
                }
                return frame;
            } else if (3 <= srcData[1] && srcData[1] <= 16) {
                Body3Frame frame = new Body3Frame();
                frame.payload = srcData;
                frame.checksum = copyRange(srcData, 2, 18);
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                frame.payload19 = new byte[18];
                System.arraycopy(srcData, 2, frame.payload19, 0, frame.payload19.length);
                return frame;
            } else if (srcData[1] == 0x11) {
                EndFrame frame = new EndFrame();
                frame.payload = srcData;
                // Only bytes 2..5 belong to the ECG data; bytes 6..7 hold the count that
                // buildRecord compares with the CRC16.
                frame.checksum = copyRange(srcData, 2, 4);
                frame.sequence = srcData[0];
                frame.length = srcData[1];
                frame.payload20 = new byte[4];
                System.arraycopy(srcData, 2, frame.payload20, 0, frame.payload20.length);
                frame.count = ByteUtils.byte2UnsignedInt(srcData[6], srcData[7]);
                return frame;
            }
            return null;
        }

        /**
         * Returns a record only for the end frame; every other accepted frame is buffered and null
         * returned. A header frame drops whatever an unfinished earlier record left behind, and
         * the list is emptied after each built record.
         */
        public SampleBuffer assemble(Device device, byte[] srcData) {
            Frame frame = parseFrame(device, srcData);
            if (frame == null) {
                return null;
            }
            if (frame.state == FrameStateI.HEADER && !ListUtils.isEmpty(frames)) {
                frames.clear();
            }
            frames.add(frame);
            if (frame.state == FrameStateI.END) {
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
            // Sorting by sub-index puts the header first and the end frame last whatever the
            // arrival order, so ECG bytes join in sequence and the CRC16 runs after all other
            // frames were appended.
            Collections.sort(frames, new Comparator<Frame>() {
                @Override
                public int compare(Frame o1, Frame o2) {
                    return o1.length - o2.length;
                }
            });

            // Header byte 19 and Body1 byte 2; without a header the first slot stays 0.
            byte[] heartRates = new byte[2];
            // Grows across the ECG frames and the end frame.
            byte[] data = new byte[0];

            for (Frame frame : frames) {
                record.appendTail(frame.payload);
                record.append(frame.checksum);


                if (frame.state == FrameStateI.HEADER) {
                    HeaderFrame header = (HeaderFrame) frame;
                    long time = header.timestamp * 1000L + header.duration;
                    record.putData("time", time);

                    record.putData("leadOn", header.valid);
                    record.putData("activity", header.continuous);


                    record.setTime(time);

                    record.addRRI(header.indexes);

                    heartRates[0] = header.flag;
                } else if (frame.state == FrameStateI.BODY_1) {
                    Body1Frame body1 = (Body1Frame) frame;
                    heartRates[1] = body1.flag;


                    // Body1 sorts after the header, so both bytes are set when this is written.
                    record.putData("HR", ByteUtils.byte2UnsignedInt(heartRates));


                    record.addRWL(body1.indexes);

                    record.addACC(body1.motions);
                } else if (frame.state == FrameStateI.BODY_2) {
                    Body2Frame body2 = (Body2Frame) frame;
                    record.addACC(body2.motions);
                } else if (frame.state == FrameStateI.BODY_3) {
                    Body3Frame body3 = (Body3Frame) frame;
                    data = ArrayUtils.contact(data, body3.payload19);
                } else if (frame.state == FrameStateI.END) {
                    EndFrame end = (EndFrame) frame;


                    data = ArrayUtils.contact(data, end.payload20);
                    record.count = end.count;
                    // With all 14 ECG frames, 252 + 4 = 256 bytes give 128 two-byte samples; an
                    // odd leftover byte is dropped.
                    int[] ecg = new int[data.length / 2];
                    for (int i = 0; i < ecg.length; i++) {
                        ecg[i] = PacketChecksum.toSignedShort(data[i * 2], data[i * 2 + 1]);
                    }
                    record.putData("ecg", ecg);
                    int crc16 = CRC16.crc16(record.data);
                    VitalLog.d("crc16_fw = " + crc16 + ", hexString = 0x" + Integer.toHexString(crc16).toUpperCase());
                    // Closed only when the end frame's count equals the CRC16; handleRawData
                    // delivers only closed records.
                    record.closed = record.count == crc16;
                    collectMissingSlots(record, frames);
                }
            }
        }

        // Lists the sub-indexes 0..17 for which no frame was received.
        private void collectMissingSlots(SampleBuffer record, ArrayList<Frame> frames) {
            // Needs the list sorted: k advances only when frame k has sub-index i, so received 0,
            // 1 and 3..0x11 give [2].
            record.indexes = new ArrayList<>();
            for (int i = 0, k = 0; i < 0x12; i++) {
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
        // Null means the frame was rejected or the record is still open, and nothing is sent then.
        SampleBuffer record = assembler.assemble(device, data);
        if (record != null) {
            if (record.closed) {
                Map<String, Object> newData = new HashMap<>();
                newData.put("data", record);
                if (dataReceiveListener != null) {
                    dataReceiveListener.onReceiveData(device, newData);
                }
                // After delivery command 0 with 0xFF goes out; a CRC16 mismatch sends command 1
                // with 0xFF and delivers nothing.
                sendCommand(device, 0, 0xff, 3000);
            } else {
                sendCommand(device, 1, 0xff, 3000);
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
        // Clearing first keeps one timer queued, so each call restarts the wait instead of adding
        // another.
        handler.removeMessages(MSG_REQUEST);
        handler.sendMessageDelayed(msg, timeoutMillis);
    }

    public void sendCountedRequest(Handler handler, Device device, int subN, int count) {
        // Defaults the delay to 500 ms.
        sendCountedRequest(handler, device, subN, count, 500);
    }


    public void sendCommand(Device device, int cmd, int subN, int timeoutMillis) {
        // handleMessage reads the device back from a Bundle, so a null is skipped here.
        if (device == null) {
            return;
        }
        AckHandler.sendCommand(device, cmd, subN, timeoutMillis, true, new DefaultCallback());
    }

    // Values with bit 13 set in the high byte are negative (14-bit two's complement).
    private int decodeSignedPair(byte msb, byte lsb) {
        int i = ByteUtils.byte2UnsignedInt(msb, lsb);
        int highByte = ByteUtils.toUnsignedInt(msb);
        // With msb 0x3F and lsb 0xFF the raw 0x3FFF gives -(0x3FFF - 0x3FFF + 1) = -1; msb 0x20
        // with lsb 0x00 gives -8192; below 0x20 the raw value is kept.
        if (highByte >= 0x20) {
            i = -1 * (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - i + 1);
        }
        return i;
    }
}

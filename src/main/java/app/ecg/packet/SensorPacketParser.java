/*
 * Rebuilds one sensor record from a numbered series of 20-byte packets and runs the acknowledge
 * and retry exchange with the device for each packet. Byte 1 of a packet is its index, from 0x00
 * to 0x12. handleRawData passes each packet to PacketDecoder, which parses it into a typed frame
 * and holds the frames in a pending list until the end frame arrives. It then sorts the frames by
 * index and unpacks time, heart rate, index values, motion samples and ECG samples into a
 * SampleBuffer. The record is closed only when a CRC16 over the buffer's data equals the count
 * carried by the end frame. Each parsed packet also cancels and re-arms a delayed main-thread
 * message that asks again for the next index.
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
import device.data.callback.RawDataHandler;
import app.device.protocol.AckHandler;
import protocol.frame.SampleBuffer;
import protocol.frame.FrameTypesH.Body1Frame;
import protocol.frame.FrameTypesH.Body2Frame;
import protocol.frame.FrameTypesH.Body3Frame;
import protocol.frame.FrameTypesH.Body4Frame;
import protocol.frame.FrameTypesH.EndFrame;
import protocol.frame.FrameTypesH.Frame;
import protocol.frame.FrameTypesH.FrameStateH;
import protocol.frame.FrameTypesH.HeaderFrame;
import packet.crypto.PacketChecksum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SensorPacketParser implements RawDataHandler {
    private PacketDecoder decoder;

    public SensorPacketParser() {
        this.decoder = new PacketDecoder();
    }

    /**
     * Acts only when decode returns a buffer, which happens only after an end frame. A buffer
     * whose CRC matched is delivered under key "data" and answered with status 0. A mismatched one
     * is answered with status 1. Both replies use subN 255 and a 3000 ms timeout.
     */
    @Override
    public void handleRawData(Device device, byte[] data, DataReceiveListener listener) {
        SampleBuffer buffer = decoder.decode(device, data);
        if (buffer != null) {
            if (buffer.closed) {
                Map<String, Object> map = new HashMap<>();
                map.put("data", buffer);
                // A null listener drops the record, but the device is still acknowledged below.
                if (listener != null) {
                    listener.onReceiveData(device, map);
                }
                sendCommand(device, 0, 255, 3 * 1000);
            } else {
                sendCommand(device, 1, 255, 3 * 1000);
            }
        }
    }
    /**
     * What code shared by scheduleRequest, parsePacket and handleMessage. Removing messages by
     * this code keeps at most one retry queued on the handler.
     */
    private static final int MSG_RETRY = 10024;

    /**
     * Packs the device, requested index, attempt count and timeout into the bundle. The same
     * timeout is both the post delay and the value handleMessage later passes to sendCommand.
     */
    public void scheduleRequest(Handler handler, final Device device, int subN, int count, int timeout) {
        Message message = Message.obtain();
        message.what = MSG_RETRY;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", timeout);
        message.setData(bundle);
        // Cancelling first means a new request replaces an older pending one instead of starting a
        // second timer.
        handler.removeMessages(MSG_RETRY);
        handler.sendMessageDelayed(message, timeout);
    }

    public void scheduleRequest(Handler handler, final Device device, int subN, int count) {
        scheduleRequest(handler, device, subN, count, 500);
    }

    /**
     * Inner class, so it can call the outer scheduleRequest, sendCommand and readSample. Its state
     * is the pending frame list and a handler on the main looper, so retry callbacks run on the
     * main thread.
     */
    public class PacketDecoder implements Handler.Callback {
        private ArrayList<Frame> pending;
        private Handler handler = new Handler(Looper.getMainLooper(), this);

        public PacketDecoder() {
            pending = new ArrayList<>();
        }

        /**
         * Byte 0 is kept as sequence, and byte 1 picks the layout. A packet that is not exactly 20
         * bytes, or has an unlisted index, yields null.
         */
        private Frame parsePacket(Device device, byte[] data) {
            if (data == null || data.length != 20) {
                return null;
            }
            // Any well-sized packet cancels the outstanding retry. Unless its index is already
            // 0x12, it arms a request for the following index with count 0: 500 ms of silence
            // after index 5 asks for index 6.
            handler.removeMessages(MSG_RETRY);
            if (data[1] < 0x12) {

                scheduleRequest(handler, device, data[1] + 1, 0, 500);
            }
            if (data[1] == 0x00) {
                HeaderFrame headerFrame = new HeaderFrame();
                headerFrame.payload = data;
                // The checksum field is bytes 2..19 (18 bytes) here and in the body frames; the
                // end frame copies only 16.
                headerFrame.checksum = copyRange(data, 2, 18);
                headerFrame.sequence = data[0];
                headerFrame.length = data[1];

                headerFrame.timestamp = TimeUtils.bytes2Time(new byte[]{data[2], data[3], data[4], data[5]});
                // The modulo keeps this part in 0..999, which fillRecord adds to timestamp*1000.
                // For example, 0x04D2 = 1234 gives 234.
                headerFrame.duration = ByteUtils.byte2UnsignedInt(data[6], data[7]) % 1000;

                // Bit 0 of byte 8 sets valid and bit 1 sets continuous; the other bits are
                // ignored.
                headerFrame.valid = (1 == (data[8] & 0x01));
                headerFrame.continuous = (2 == (data[8] & 0x02));

                headerFrame.indexes = new int[5];
                // Five big-endian unsigned 16-bit values from bytes 9..18. For example, 0x01 0x2C
                // gives 300.
                for (int i = 0; i < headerFrame.indexes.length; i++) {
                    headerFrame.indexes[i] = ((0xFF & data[9 + 2 * i]) << 8) | (0xFF & data[9 + 2 * i + 1]);
                }

                headerFrame.flag = data[19];
                return headerFrame;
            } else if (data[1] == 0x01) {
                Body1Frame body1Frame = new Body1Frame();
                body1Frame.payload = data;
                body1Frame.checksum = copyRange(data, 2, 18);
                body1Frame.sequence = data[0];
                body1Frame.length = data[1];

                // Byte 2 becomes the second heart-rate byte in fillRecord; the header's byte 19 is
                // the first.
                body1Frame.flag = data[2];

                body1Frame.indexes = new int[5];
                for (int i = 0; i < body1Frame.indexes.length; i++) {
                    // Bytes 3..7 are read unsigned, with 0xFF turned into -1, so 0xFF 0x10 reads
                    // as -1, 16.
                    body1Frame.indexes[i] = ((0xFF & data[3 + i]) == 0xFF) ? -1 : (0xFF & data[3 + i]);
                }
                body1Frame.motions = new Motion[2];
                for (int i = 0; i < body1Frame.motions.length; i++) {
                    // Two x/y/z triples fill bytes 8..19, and each axis passes the
                    // higher-addressed byte first. For example, the first x uses bytes 9 then 8.
                    int x = readSample(data[9 + 6 * i], data[9 + 6 * i - 1]);
                    int y = readSample(data[9 + 6 * i + 2], data[9 + 6 * i + 1]);
                    int z = readSample(data[9 + 6 * i + 4], data[9 + 6 * i + 3]);
                    body1Frame.motions[i] = new Motion(x, y, z);
                }
                return body1Frame;
            } else if (data[1] == 0x02 || data[1] == 0x03) {
                Body2Frame body2Frame = new Body2Frame();
                body2Frame.payload = data;
                body2Frame.checksum = copyRange(data, 2, 18);
                body2Frame.sequence = data[0];
                body2Frame.length = data[1];

                body2Frame.motions = new Motion[3];
                for (int i = 0; i < body2Frame.motions.length; i++) {
                    int x = readSample(data[3 + 6 * i], data[2 + 6 * i]);
                    int y = readSample(data[3 + 6 * i + 2], data[2 + 6 * i + 2]);
                    int z = readSample(data[3 + 6 * i + 4], data[2 + 6 * i + 4]);
                    body2Frame.motions[i] = new Motion(x, y, z);
                }
                return body2Frame;
            } else if (data[1] == 0x04) {
                Body3Frame body3Frame = new Body3Frame();
                body3Frame.payload = data;
                body3Frame.checksum = copyRange(data, 2, 18);
                body3Frame.sequence = data[0];
                body3Frame.length = data[1];
                body3Frame.motions = new Motion[2];
                for (int i = 0; i < body3Frame.motions.length; i++) {
                    int x = readSample(data[3 + 6 * i], data[2 + 6 * i]);
                    int y = readSample(data[3 + 6 * i + 2], data[2 + 6 * i + 2]);
                    int z = readSample(data[3 + 6 * i + 4], data[2 + 6 * i + 4]);
                    body3Frame.motions[i] = new Motion(x, y, z);
                }
                // The two motions use bytes 2..13, and the remaining 6 bytes, 14..19, start the
                // ECG byte stream.
                body3Frame.payload16 = new byte[16 - 10];
                System.arraycopy(data, 12 + 2, body3Frame.payload16, 0, body3Frame.payload16.length);
                return body3Frame;
            } else if (5 <= data[1] && data[1] <= 0x11) {
                Body4Frame body4Frame = new Body4Frame();
                body4Frame.payload = data;
                body4Frame.checksum = copyRange(data, 2, 18);
                body4Frame.sequence = data[0];
                body4Frame.length = data[1];

                body4Frame.payload17 = new byte[18];
                System.arraycopy(data, 2, body4Frame.payload17, 0, body4Frame.payload17.length);

                return body4Frame;
            } else if (data[1] == 0x12) {
                EndFrame endFrame = new EndFrame();
                endFrame.payload = data;
                endFrame.checksum = copyRange(data, 2, 16);
                endFrame.sequence = data[0];
                endFrame.length = data[1];

                endFrame.payload18 = new byte[16];
                // Bytes 2..17 carry the last 16 ECG bytes, and bytes 18-19 carry the count that
                // fillRecord compares with the CRC16.
                System.arraycopy(data, 2, endFrame.payload18, 0, endFrame.payload18.length);
                endFrame.count = ByteUtils.byte2UnsignedInt(data[18], data[19]);
                return endFrame;
            } else {
                return null;
            }
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Sends a request for the stored index on counts 0, 1 and 2, rescheduling each time with
         * count+1. The fourth firing, at count 3, stops asking and sends status 0 with subN 255
         * instead.
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_RETRY) {
                Bundle bundle = msg.getData();
                Device device = (Device) bundle.getSerializable("device");
                int subN = bundle.getInt("subN");
                int count = bundle.getInt("count");
                int timeoutMillis = bundle.getInt("timeoutMillis");
                if (count < 3) {
                    sendCommand(device, 1, subN, timeoutMillis);
                    scheduleRequest(handler, device, subN, count + 1, timeoutMillis);
                } else {
                    sendCommand(device, 0, 255, 3 * 1000);
                }
            }
            return false;
        }

        /**
         * Every parsed frame is queued, but a buffer is built only when the frame just added is
         * the end frame.
         */
        public SampleBuffer decode(Device device, byte[] data) {
            Frame frame = parsePacket(device, data);
            if (frame == null) {
                return null;
            }
            // A header starts a new record, so leftovers of an unfinished earlier record are
            // dropped. Frames that arrive before any header are kept.
            if (frame.state == FrameStateH.HEADER && !ListUtils.isEmpty(pending)) {
                pending.clear();
            }
            pending.add(frame);
            if (frame.state == FrameStateH.END) {
                SampleBuffer buffer = new SampleBuffer();
                buffer.deviceID = device.getId();
                buffer.deviceSN = device.getSn();
                buffer.deviceName = device.getName();
                buffer.deviceModel = device.getModel();
                buffer.putData("magnification", DeviceInfoUtils.getMagnification(device));
                fillRecord(pending, buffer);
                // Emptying pending after assembly means each record is built once, and the next
                // one starts from nothing.
                pending.clear();
                return buffer;
            }
            return null;

        }

        private void fillRecord(ArrayList<Frame> frames, SampleBuffer buffer) {
            // Sorting by index byte lets the ECG bytes join in index order, whatever order the
            // packets arrived in. It also puts the end frame, index 0x12, last.
            Collections.sort(frames, new Comparator<Frame>() {
                @Override
                public int compare(Frame f1, Frame f2) {
                    return f1.length - f2.length;
                }
            });

            // The header's flag fills slot 0 and body 1's flag fills slot 1. Without a header,
            // slot 0 stays 0.
            byte[] heartRateBytes = new byte[2];
            byte[] ecgBytes = {};
            for (Frame frame : frames) {
                buffer.appendTail(frame.payload);
                buffer.append(frame.checksum);
                if (frame.state == FrameStateH.HEADER) {
                    HeaderFrame headerFrame = (HeaderFrame) frame;
                    // For example, timestamp 100 and duration 234 give 100234.
                    buffer.putData("time", headerFrame.timestamp*1000L +headerFrame.duration);
                    buffer.setTime(headerFrame.timestamp*1000L +headerFrame.duration);
                    buffer.putData("leadOn", headerFrame.valid);
                    buffer.putData("activity", headerFrame.continuous);
                    buffer.addRRI(headerFrame.indexes);
                    heartRateBytes[0] = headerFrame.flag;
                } else if (frame.state == FrameStateH.BODY_1) {
                    Body1Frame body1Frame = (Body1Frame) frame;
                    heartRateBytes[1] = body1Frame.flag;
                    // HR is stored only when a body 1 frame is present.
                    buffer.putData("HR", ByteUtils.byte2UnsignedInt(heartRateBytes));
                    buffer.addRWL(body1Frame.indexes);
                    buffer.addACC(body1Frame.motions);
                } else if (frame.state == FrameStateH.BODY_2) {
                    Body2Frame body2Frame = (Body2Frame) frame;
                    buffer.addACC(body2Frame.motions);
                } else if (frame.state == FrameStateH.BODY_3) {
                    Body3Frame body3Frame = (Body3Frame) frame;
                    buffer.addACC(body3Frame.motions);
                    ecgBytes = ArrayUtils.contact(ecgBytes, body3Frame.payload16);
                } else if (frame.state == FrameStateH.BODY_4) {
                    Body4Frame body4Frame = (Body4Frame) frame;
                    ecgBytes = ArrayUtils.contact(ecgBytes, body4Frame.payload17);
                } else if (frame.state == FrameStateH.END) {
                    EndFrame endFrame = (EndFrame) frame;
                    ecgBytes = ArrayUtils.contact(ecgBytes, endFrame.payload18);
                    buffer.count = endFrame.count;
                    // With every index present, the stream is 6 + 13*18 + 16 = 256 bytes, which
                    // gives 128 samples. An odd length drops its last byte.
                    int[] ecg = new int[ecgBytes.length / 2];
                    for (int i = 0; i < ecg.length; i++) {
                        ecg[i] = PacketChecksum.toSignedShort(ecgBytes[2 * i], ecgBytes[2 * i + 1]);
                    }
                    buffer.putData("ecg", ecg);

                    // The CRC covers buffer.data as built up by the appendTail and append calls
                    // above.
                    int crc16_fw = CRC16.crc16(buffer.data);


                    VitalLog.d("crc16_fw = " + crc16_fw +", hexString = 0x" +Integer.toHexString(crc16_fw).toUpperCase());

                    // handleRawData answers a buffer left open here with status 1.
                    buffer.closed = buffer.count == crc16_fw;

                    // Runs inside the end branch, which the sort makes the last frame, so every
                    // other frame has already been added.
                    recordMissingIndices(buffer, frames);
                }
            }


        }

        /**
         * Walks indexes 0..18 with a pointer into the ascending frame list, recording each index
         * that the next frame does not match. For example, frames 0..18 without 7 give [7].
         */
        private void recordMissingIndices(SampleBuffer buffer, ArrayList<Frame> frames) {
            buffer.indexes = new ArrayList<>();
            for (int i = 0, j = 0; i < 19; ) {
                if (j < frames.size() && i == frames.get(j).length) {
                    j++;
                } else {
                    buffer.indexes.add(i);
                }
                i++;
            }
        }

        /**
         * Callers keep start+length at or below 20 (2+18 or 2+16), so the copy stays inside the
         * packet.
         */
        private byte[] copyRange(byte[] data, int start, int length) {
            byte[] payload = new byte[length];
            System.arraycopy(data, start, payload, 0, length);
            return payload;
        }
    }

    /**
     * A null device is ignored. Otherwise status, subN and timeout go to AckHandler unchanged,
     * with the flag true and a DefaultCallback.
     */
    public void sendCommand(final Device device, int status, int subN, int timeoutMillis) {
        if (device == null) {
            return;
        }
        AckHandler.sendCommand(device, status, subN, timeoutMillis, true, new DefaultCallback());
    }

    // two bytes holding a 14-bit signed value
    private int readSample(byte b1, byte b2) {
        int val = ByteUtils.byte2UnsignedInt(b1, b2);
        // Bit 0x20 of the first byte is the sign bit of the 14-bit value, so negatives become val
        // - 0x4000. For example, 0x3F,0xFF gives -(16383-16383+1) = -1, and 0x20,0x00 gives -8192.
        val = ByteUtils.toUnsignedInt(b1) >= 0x20 ? -1 * (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - val + 1) : val;
        return val;
    }
}

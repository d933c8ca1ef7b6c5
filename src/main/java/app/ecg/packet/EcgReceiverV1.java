/*
 * Rebuilds one record from a run of 20-byte packets whose byte 1 is a frame index: 0 is the
 * header, 0x10 the end, and 1 to 0x0F carry flags, motion and ECG bytes. handleRawData feeds each
 * chunk to the inner assembler, which parses it into a typed frame, keeps one frame per index, and
 * on the end frame sorts them, fills a SampleBuffer and compares a CRC-16 of its data with the
 * count sent in the end frame. A main-looper Handler keeps at most one timeout pending. Each
 * packet re-arms it for the next index, and when it fires that index is requested again. The frame
 * list persists between calls, so one record's packets must all pass through the same instance.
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

import org.apache.commons.lang3.ArrayUtils;

import device.data.callback.RawDataHandler;
import app.device.protocol.AckHandler;
import protocol.frame.SampleBuffer;
import protocol.frame.FrameTypesG.Body1Frame;
import protocol.frame.FrameTypesG.Body2Frame;
import protocol.frame.FrameTypesG.Body3Frame;
import protocol.frame.FrameTypesG.EndFrame;
import protocol.frame.FrameTypesG.Frame;
import protocol.frame.FrameTypesG.FrameStateG;
import protocol.frame.FrameTypesG.HeaderFrame;
import packet.crypto.PacketChecksum;

public class EcgReceiverV1 implements RawDataHandler {
    private PacketAssemblerV1 parser = new PacketAssemblerV1();

    /**
     * What-code that tags timeout messages; removeMessages with it cancels whichever timeout is
     * pending on that handler.
     */
    private static final int MESSAGE_WHAT = 10024;

    static {
        // Runs once when the class is loaded, not once per receiver or per record.
        BeatDetector.reset();
    }

    @Override
    public void handleRawData(Device device, byte[] data, DataReceiveListener dataReceiveListener) {
        // Null for rejected, duplicate or non-end packets; a buffer comes back only once the end
        // frame arrives.
        SampleBuffer sampleBuffer = parser.assemble(device, data);
        if (sampleBuffer != null) {
            // closed holds the CRC result from fillRecord, so only a record whose CRC matched is
            // handed to the listener.
            if (sampleBuffer.closed) {
                Map<String, Object> map = new HashMap<>();
                map.put("data", sampleBuffer);
                if (dataReceiveListener != null) {
                    dataReceiveListener.onReceiveData(device, map);
                }
                // Both outcomes answer with 0xFF as the index, but with command 0 after a match
                // and command 1 after a mismatch.
                sendCommand(device, 0, 0xFF, 3000);
            } else {
                sendCommand(device, 1, 0xFF, 3000);
            }
        }
    }

    // Schedules a timeout message that re-requests the given packet.
    public void sendDelayedRequest(Handler handler, Device device, int packetOrderID, int count, int timeoutMillis) {
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", packetOrderID);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", timeoutMillis);
        message.setData(bundle);
        // Cancelling first keeps a single pending timeout, so re-arming for a new index replaces
        // the older request instead of stacking it.
        handler.removeMessages(MESSAGE_WHAT);
        handler.sendMessageDelayed(message, timeoutMillis);
    }

    public void sendRequest(Handler handler, Device device, int packetOrderID, int count) {
        sendDelayedRequest(handler, device, packetOrderID, count, 500);
    }

    public void sendCommand(Device device, int cmd, int packetOrderID, int timeoutMillis) {
        // The device comes back out of a Bundle in the timeout path; a null one makes this a
        // no-op.
        if (device == null){
            return;
        }
        AckHandler.sendCommand(device, cmd, packetOrderID, timeoutMillis, true, new DefaultCallback());
    }


    /**
     * Inner, not static, so its timeout handling can call the outer sendDelayedRequest and
     * sendCommand.
     */
    public class PacketAssemblerV1 implements Handler.Callback {
        private ArrayList<Frame> packets = new ArrayList<>();
        /**
         * Bound to the main looper, so handleMessage and every retry it sends run on the main
         * thread, whatever thread delivered the packet.
         */
        private Handler handler = new Handler(Looper.getMainLooper(), this);

        private Frame parsePacket(Device device, byte[] bytes) {
            // Anything but exactly 20 bytes is dropped before the timeout is touched, so a bad
            // chunk leaves the pending retry in place.
            if (bytes == null || bytes.length != 20) {
                return null;
            }
            // Any well-formed packet cancels the pending timeout, even one that assemble later
            // drops as a duplicate.
            handler.removeMessages(MESSAGE_WHAT);
            // Only indices below 16 arm a request for the next one; the end frame (0x10) arms
            // nothing. Example: index 5 arrives, and unless another packet comes within 500 ms,
            // index 6 is requested.
            if (bytes[1] < 16) {
                sendDelayedRequest(handler, device, bytes[1] + 1, 0, 500);
            }
            if (bytes[1] == 0) {
                HeaderFrame frame = new HeaderFrame();
                frame.payload = bytes;
                frame.checksum = copyRange(bytes, 2, 18);
                frame.sequence = bytes[0];
                frame.length = bytes[1];
                frame.timestamp = TimeUtils.bytes2Time(new byte[]{
                        bytes[2], bytes[3], bytes[4], bytes[5],
                });
                // The modulo keeps the value in 0 to 999, so it only adds sub-thousand units to
                // the scaled timestamp in fillRecord.
                frame.duration = ByteUtils.byte2UnsignedInt(bytes[6], bytes[7]) % 1000;
                // byte 8: bit 0 is reported as lead-on, bit 1 as activity
                frame.valid = ((bytes[8] & 0x01) == 0x01);
                frame.continuous = ((bytes[8] & 0x02) == 0x02);
                frame.indexes = new int[5];
                for (int i = 0; i < frame.indexes.length; i++) {
                    // Five big-endian unsigned 16-bit values from bytes 9 to 18; bytes 0x01, 0x2C
                    // give 300.
                    frame.indexes[i] = (((bytes[9 + 2 * i] & 0xFF) << 8) | (bytes[10 + 2 * i] & 0xFF));
                }
                // Byte 19 is kept as the first of the two bytes fillRecord joins into HR.
                frame.flag = bytes[19];
                return frame;
            }
            if (bytes[1] == 1) {
                Body1Frame frame = new Body1Frame();
                frame.payload = bytes;
                frame.checksum = copyRange(bytes, 2, 18);
                frame.sequence = bytes[0];
                frame.length = bytes[1];
                frame.flag = bytes[2];
                // Bytes 3 to 7 are five unsigned slots where 0xFF means empty and is stored as -1.
                frame.indexes = new int[]{-1, -1, -1, -1, -1};
                for (int i = 0; i < frame.indexes.length; i++) {
                    int index = bytes[3 + i] & 0xFF;
                    if (index == 0xFF) {
                        index = -1;
                    }
                    frame.indexes[i] = index;
                }
                frame.motions = new Motion[4];
                for (int i = 0; i < frame.motions.length; i++) {
                    // Four 3-byte motion samples fill bytes 8 to 19.
                    frame.motions[i] = new Motion(
                            bytes[8 + i * 3], bytes[8 + i * 3 + 1], bytes[8 + i * 3 + 2]
                    );
                }
                return frame;
            } else if (2 == bytes[1]) {
                Body2Frame frame = new Body2Frame();
                frame.payload = bytes;
                frame.checksum = copyRange(bytes, 2, 18);
                frame.sequence = bytes[0];
                frame.length = bytes[1];
                frame.motions = new Motion[1];
                for (int i = 0; i < frame.motions.length; i++) {
                    frame.motions[i] = new Motion(
                            bytes[2 + i * 3], bytes[2 + i * 3 + 1], bytes[2 + i * 3 + 2]
                    );
                }
                // After one 3-byte motion sample, bytes 5 to 19 (15 bytes) are ECG data.
                frame.payload13 = new byte[15];
                System.arraycopy(bytes, 5, frame.payload13, 0, frame.payload13.length);
                return frame;
            } else if (3 <= bytes[1] && bytes[1] <= 0x0F) {
                Body3Frame frame = new Body3Frame();
                frame.payload = bytes;
                frame.checksum = copyRange(bytes, 2, 18);
                frame.sequence = bytes[0];
                frame.length = bytes[1];
                frame.payload14 = new byte[18];
                System.arraycopy(bytes, 2, frame.payload14, 0, frame.payload14.length);
                return frame;
            } else if (bytes[1] == 0x10) {
                EndFrame frame = new EndFrame();
                frame.payload = bytes;
                // The end frame's checksum and ECG slice cover only bytes 2 to 8; bytes 9 and 10
                // hold the value compared with the computed CRC.
                frame.checksum = copyRange(bytes, 2, 7);
                frame.sequence = bytes[0];
                frame.length = bytes[1];
                frame.payload15 = new byte[7];
                System.arraycopy(bytes, 2, frame.payload15, 0, frame.payload15.length);
                frame.count = ByteUtils.byte2UnsignedInt(bytes[9], bytes[10]);
                return frame;
            } else {
                return null;
            }
        }

        public Handler getHandler() {
            return handler;
        }

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MESSAGE_WHAT) {
                //timeout
                Bundle bundle = message.getData();
                Device device = (Device) bundle.getSerializable("device");
                int sequence = bundle.getInt("subN");
                int count = bundle.getInt("count");
                int timeoutMillis = bundle.getInt("timeoutMillis");
                // count runs 0, 1, 2, each sending command 1 for the index and re-arming; the
                // timeout with count 3 gives up with command 0 and index 255. That makes three
                // retries after the first 500 ms wait.
                if (count < 3) {
                    sendCommand(device, 1, sequence, timeoutMillis);
                    sendDelayedRequest(handler, device, sequence, count + 1, timeoutMillis);
                } else {
                    sendCommand(device, 0, 255, 3000);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }

        public SampleBuffer assemble(Device device, byte[] payload) {
            Frame frame = parsePacket(device, payload);
            if (frame == null) {
                return null;
            }
            // A header begins a new record, so frames left from an unfinished one are dropped.
            if (frame.state == FrameStateG.HEADER && !ListUtils.isEmpty(packets)) {
                packets.clear();
            }
            // A repeated index is discarded and the first copy kept, so each index appears at most
            // once in the list.
            for (Frame stored : packets) {
                if (stored.length == frame.length) {
                    return null;
                }
            }
            packets.add(frame);
            // The end frame closes the record even with gaps; gaps show up in the missing-index
            // list and usually as a CRC mismatch.
            if (frame.state == FrameStateG.END) {
                SampleBuffer sampleBuffer = new SampleBuffer();
                // The device must be non-null here, unlike in sendCommand.
                sampleBuffer.deviceID = device.getId();
                sampleBuffer.deviceSN = device.getSn();
                sampleBuffer.deviceName = device.getName();
                sampleBuffer.deviceModel = device.getModel();
                sampleBuffer.putData("magnification", DeviceInfoUtils.getMagnification(device));
                fillRecord(packets, sampleBuffer);
                // Cleared after filling so the next packet starts an empty record.
                packets.clear();
                return sampleBuffer;
            } else {
                return null;
            }
        }

        private void fillRecord(ArrayList<Frame> packets, SampleBuffer sampleBuffer) {
            // Ordering by index puts the header first and the end frame last. Arrival order
            // therefore does not matter, and the end branch runs after every other frame's bytes
            // are appended.
            Collections.sort(packets, new Comparator<Frame>() {
                @Override
                public int compare(Frame o1, Frame o2) {
                    return o1.length - o2.length;
                }
            });
            // Collects the header's byte 19 and Body1's byte 2; HR is read once Body1 is reached,
            // so without a Body1 frame no HR is stored.
            byte[] heartRateBytes = new byte[2];
            byte[] ecgBytes = new byte[]{};
            for (Frame packet : packets) {
                sampleBuffer.appendTail(packet.payload);
                sampleBuffer.append(packet.checksum);
                if (packet.state == FrameStateG.HEADER) {
                    HeaderFrame headFrame = (HeaderFrame) packet;
                    // The header timestamp times 1000 plus the 0 to 999 remainder; timestamp 1000
                    // and duration 250 give 1000250.
                    sampleBuffer.putData("time", headFrame.timestamp * 1000L + headFrame.duration);
                    sampleBuffer.setTime(headFrame.timestamp * 1000L + headFrame.duration);
                    sampleBuffer.putData("leadOn", headFrame.valid);
                    sampleBuffer.putData("activity", headFrame.continuous);
                    sampleBuffer.addRRI(headFrame.indexes);
                    heartRateBytes[0] = headFrame.flag;
                } else if (packet.state == FrameStateG.BODY_1) {
                    Body1Frame bodyFrame = (Body1Frame) packet;
                    heartRateBytes[1] = bodyFrame.flag;
                    sampleBuffer.putData("HR", ByteUtils.byte2UnsignedInt(heartRateBytes));
                    sampleBuffer.addRWL(bodyFrame.indexes);
                    sampleBuffer.addACC(bodyFrame.motions);
                } else if (packet.state == FrameStateG.BODY_2) {
                    Body2Frame bodyFrame = (Body2Frame) packet;
                    sampleBuffer.addACC(bodyFrame.motions);
                    // ECG bytes are joined in index order: 15 from Body2, 13 times 18 from Body3
                    // and 7 from the end frame, 256 in a full record.
                    ecgBytes = ArrayUtils.addAll(ecgBytes, bodyFrame.payload13);
                } else if (packet.state == FrameStateG.BODY_3) {
                    Body3Frame bodyFrame = (Body3Frame) packet;
                    ecgBytes = ArrayUtils.addAll(ecgBytes, bodyFrame.payload14);
                } else if (packet.state == FrameStateG.END) {
                    EndFrame endFrame = (EndFrame) packet;
                    ecgBytes = ArrayUtils.addAll(ecgBytes, endFrame.payload15);
                    sampleBuffer.count = endFrame.count;
                    // Pairs of bytes become signed 16-bit samples, so a full record yields 128
                    // samples; if a gap leaves an odd byte count, the last byte is dropped.
                    int[] ecg = new int[ecgBytes.length / 2];
                    for (int i = 0; i < ecg.length; i++) {
                        ecg[i] = PacketChecksum.toSignedShort(ecgBytes[i * 2], ecgBytes[i * 2 + 1]);
                    }
                    sampleBuffer.putData("ecg", ecg);
                    // Computed over sampleBuffer.data after all earlier frames were appended,
                    // which the sort guarantees.
                    int crc16 = CRC16.crc16(sampleBuffer.data);
                    VitalLog.d("crc16_fw = " + crc16 + ", hexString = 0x"
                            + Integer.toHexString(crc16).toUpperCase());
                    sampleBuffer.closed = (sampleBuffer.count == crc16);
                    setMissingChannels(sampleBuffer, packets);
                }
            }
        }

        private void setMissingChannels(SampleBuffer sampleBuffer, ArrayList<Frame> frames) {
            sampleBuffer.indexes = new ArrayList<>();
            // Checks indices 0 through 16 (0x10) against the sorted frames. With 0, 1, 3 and 16
            // present, it lists 2 and 4 to 15.
            for (int i = 0, j = 0; i < 17; i++) {
                if (j < frames.size() && i == frames.get(j).length) {
                    j++;
                } else {
                    sampleBuffer.indexes.add(i);
                }
            }
        }

        /**
         * All callers stay within the 20-byte packet; a range past its end would make
         * System.arraycopy throw.
         */
        private byte[] copyRange(byte[] from, int start, int len) {
            byte[] to = new byte[len];
            System.arraycopy(from, start, to, 0, len);
            return to;
        }
    }
}

/*
 * Rebuilds samples from 20-byte notifications that arrive in four packets, which byte 3 numbers 0
 * for the header, 1 and 2 for bodies and 3 for the end. handleRawData hands each notification to
 * one of two PacketCollector instances chosen by byte 2. A collector buffers packets from a header
 * to an end packet, then fillSample sorts them, copies their fields into a SampleBuffer and marks
 * it closed only if nothing is missing and every checksum passes. The collector then sends a
 * request through AckHandler, and handleRawData drops samples not newer than the last of the same
 * kind before posting them to the listener on the main thread.
 */
package device.handler;

import android.os.Handler;
import android.os.Looper;

import device.data.callback.RawDataHandler;
import protocol.frame.FrameTypesN;
import protocol.frame.SampleBuffer;
import app.device.protocol.AckHandler;
import packet.crypto.PacketChecksum;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.WorkMode;
import com.brirotro.sdk.utils.BleParserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceDataHandler implements RawDataHandler {
    private static final String DEVICE_KEY = "device";
    private static final String SUB_N_KEY = "subN";
    private static final String COUNT_KEY = "count";
    private static final String FLASH_KEY = "isFlash";
    private static final String TIMEOUT_KEY = "timeoutMillis";
    /**
     * Newest sample time delivered, kept separately for flash and non-flash samples; both start at
     * 0.
     */
    private long lastTime;
    private long lastFlashTime;

    /**
     * Each collector has its own packet buffer and retry count, so the two streams never mix.
     */
    private PacketCollector headerCollector = new PacketCollector();
    private PacketCollector flashCollector = new PacketCollector();

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread
     * delivers the data.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sorts the given list in place as a side effect.
     */
    public static SampleBuffer buildSample(ArrayList<FrameTypesN.Packet> packets, SampleBuffer sample) {
        return fillSample(packets, sample);
    }

    private static void sendPackageRequest(Device device, int count, boolean isFlash, int subN, int timeoutMillis) {
        AckHandler.sendCommandWithMode(device, count, subN, timeoutMillis, isFlash, 2, true, new DefaultCallback());
    }

    public static void requestPackage(Device device, int count, boolean isFlash, int subN, int timeoutMillis) {
        sendPackageRequest(device, count, isFlash, subN, timeoutMillis);
    }

    private static SampleBuffer fillSample(ArrayList<FrameTypesN.Packet> packets, SampleBuffer sample) {
        // Sorting by count restores header, body, body, end order whatever order the packets
        // arrived in.
        Collections.sort(packets, new Comparator<FrameTypesN.Packet>() {
            @Override
            public int compare(FrameTypesN.Packet o1, FrameTypesN.Packet o2) {
                return o1.count - o2.count;
            }
        });

        boolean lastCheckSumPass = true;
        for (FrameTypesN.Packet packet : packets) {
            // Each whole 20-byte payload is appended, checksum bytes included.
            sample.appendTail(packet.payload);
            // Short-circuits: after one failure, later packets are neither verified nor logged.
            lastCheckSumPass = lastCheckSumPass && PacketChecksum.verify(packet.payload);
            if (packet.state == FrameTypesN.FrameState.HEADER) {
                FrameTypesN.HeaderPacket headerPacket = (FrameTypesN.HeaderPacket) packet;
                sample.putData("time", headerPacket.timestamp);
                sample.setTime(headerPacket.timestamp);
                sample.putData("leadOn", headerPacket.valid);
                sample.addRRI(headerPacket.indexes);
            } else if (packet.state == FrameTypesN.FrameState.BODY) {
                FrameTypesN.BodyPacket bodyPacket = (FrameTypesN.BodyPacket) packet;
                sample.addRRI(bodyPacket.indexes);
                sample.addACC(bodyPacket.motions);
            } else if (packet.state == FrameTypesN.FrameState.END) {
                FrameTypesN.EndPacket endpPacket = (FrameTypesN.EndPacket) packet;
                sample.addACC(endpPacket.motions);
                sample.addRWL(endpPacket.indexes);
                // Set from the end packet, so every sample built here carries a flash flag.
                sample.putData("flash", !endpPacket.isLengthTwo());
            }
        }

        // Closed only when every checksum passes and there are exactly four packets whose
        // readLength values rise by one each, e.g. 5, 6, 7, 8; any other packet count is logged
        // and leaves the sample open.
        boolean noLost = false;
        if (packets.size() == 4) {
            FrameTypesN.Packet packet1 = packets.get(0);
            FrameTypesN.Packet packet2 = packets.get(1);
            FrameTypesN.Packet packet3 = packets.get(2);
            FrameTypesN.Packet packet4 = packets.get(3);

            int offset1 = packet2.readLength() - packet1.readLength();
            int offset2 = packet3.readLength() - packet2.readLength();
            int offset3 = packet4.readLength() - packet3.readLength();
            if (offset1 == 1 && offset2 == 1 && offset3 == 1) {
                noLost = true;
            }
        } else {
            VitalLog.w("package size error, size = " + packets.size());
        }

        // closed decides between acknowledging and re-requesting in assembleSample.
        sample.closed = noLost && lastCheckSumPass;
        return sample;
    }

    @Override
    public void handleRawData(final Device device, byte[] rawData, final DataReceiveListener listener) {
        if (rawData == null || rawData.length != 20) {
            return;
        }
        SampleData dataValue = null;
        // Byte 2 picks the collector: 2 goes to headerCollector, 1 to flashCollector, and other
        // values are ignored.
        if (rawData[2] == 2) {
            dataValue = headerCollector.collect(device, rawData);
        } else if (rawData[2] == 1) {
            dataValue = flashCollector.collect(device, rawData);
        }
        // A sample lacks time when no header packet reached the buffer; flash is always present
        // because a sample is only returned after an end packet.
        if (dataValue != null && dataValue.getData("time") != null) {
            if ((boolean) dataValue.getData("flash")) {
                // Ties are dropped too, so a resent sample with the same time is not delivered
                // twice; a header whose timestamp failed to parse gives time 0, which never passes
                // because both marks start at 0.
                if (lastFlashTime >= (long) dataValue.getData("time")) {
                    return;
                }
                lastFlashTime = (long) dataValue.getData("time");
            } else {
                if (lastTime >= (long) dataValue.getData("time")) {
                    return;
                }
                lastTime = (long) dataValue.getData("time");
            }
            VitalLog.printI("handleDataReceived -- onReceiveModeData: mode one");
            VitalLog.v(dataValue.toString());

            // Built before posting so the Runnable captures a finished map.
            final Map<String, Object> params = new HashMap<>();
            params.put("data", dataValue);
            params.put("type", WorkMode.ONE_RRIACC);

            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReceiveData(device, params);
                    }
                });
            }
        }
    }


    private static final int PACKET_LENGTH = 20;
    public static final int MODE_CODE = 0x2728;

    /**
     * Holds packets from the latest header until an end packet, plus the number of re-requests
     * made in a row.
     */
    public static class PacketCollector {
        private ArrayList<FrameTypesN.Packet> packets = new ArrayList<>();

        private int retryCount = 0;

        /**
         * Returns null for a wrong length or for a byte 3 that parsePacket does not handle.
         */
        private FrameTypesN.Packet decodePacket(Device device, byte[] data) {
            if (data != null && data.length == PACKET_LENGTH) {
                return parsePacket(data);
            }
            return null;
        }

        public SampleData collect(Device device, byte[] rawData) {
            FrameTypesN.Packet packet = decodePacket(device, rawData);
            if (packet == null) {
                return null;
            }
            return assembleSample(device, packet, packets);
        }

        private SampleData assembleSample(Device device, FrameTypesN.Packet newPacket, ArrayList<FrameTypesN.Packet> packets) {
            // A header starts a new sample and discards any partial one.
            if (newPacket.state == FrameTypesN.FrameState.HEADER) {
                packets.clear();
            }
            packets.add(newPacket);
            // An end packet always triggers a build, even with parts missing; such a sample fails
            // the four-packet check and stays open.
            if (newPacket.state == FrameTypesN.FrameState.END) {
                SampleBuffer sample = new SampleBuffer();
                sample.deviceID = device.getId();
                sample.deviceSN = device.getSn();
                sample.deviceName = device.getName();
                sample.deviceModel = device.getModel();
                sample.putData("magnification", DeviceInfoUtils.getMagnification(device));
                sample.putData("accAccuracy", DeviceInfoUtils.getAccSamplingAccuracy(device));
                buildSample(packets, sample);
                // A closed sample or exhausted retries sends count 0; otherwise count 1 is sent,
                // at most 3 times in a row: three open samples send 1 each and raise retryCount to
                // 3, and the fourth sends 0 and starts over. Each request uses subN 0xFF and a
                // 3000 ms timeout.
                if (sample.closed) {
                    retryCount = 0;
                    requestPackage(device, 0, (boolean) sample.getData("flash"), 0xFF, 3_000);
                } else {
                    if (retryCount < 3) {
                        requestPackage(device, 1, (boolean) sample.getData("flash"), 0xFF, 3_000);
                        retryCount++;
                    } else {
                        retryCount = 0;
                        requestPackage(device, 0, (boolean) sample.getData("flash"), 0xFF, 3_000);
                    }
                }
                // Cleared so the next sample starts empty even without a new header.
                packets.clear();
                return sample;
            }
            return null;
        }
    }

    /**
     * Byte 3 picks the packet kind: 0 header, 1 or 2 body, 3 end, while values from 4 to 127 give
     * null. No field reads bytes 18 and 19, which verify treats as the checksum.
     */
    public static FrameTypesN.Packet parsePacket(byte[] packet) {
        if (packet[3] == 0) {
            FrameTypesN.HeaderPacket headerPacket = new FrameTypesN.HeaderPacket();
            headerPacket.payload = packet;
            headerPacket.length = packet[2];
            headerPacket.count = packet[3];
            // Byte 10 equal to 1 marks lead-on; the timestamp takes bytes 4 to 9.
            headerPacket.valid = packet[10] == 1;

            byte[] timeData = new byte[6];
            System.arraycopy(packet, 4, timeData, 0, timeData.length);
            Date date = PacketChecksum.parseTimestamp(timeData);

            headerPacket.timestamp = date == null ? 0 : date.getTime();

            int[] indexes = new int[3];
            for (int i = 6; i < 9; i++) {
                // For i from 6 to 8 this reads big-endian pairs at bytes 11-12, 13-14 and 15-16.
                int index = ((packet[i * 2 - 1] & 0xFF) << 8) | (packet[i * 2] & 0xFF);
                indexes[i - 6] = index;
            }
            headerPacket.indexes = indexes;
            return headerPacket;
        } else if (packet[3] < 3) {
            FrameTypesN.BodyPacket bodyPacket = new FrameTypesN.BodyPacket();
            bodyPacket.payload = packet;
            bodyPacket.length = packet[2];
            bodyPacket.count = packet[3];
            // One big-endian index from bytes 4 and 5.
            bodyPacket.indexes = new int[]{(packet[4] & 0xFF) << 8 | (packet[5] & 0xFF)};
            Motion[] motion = new Motion[4];
            // Four axis triples from bytes 6-8, 9-11, 12-14 and 15-17, each byte taken unsigned
            // before checkOneByteValue.
            for (int i = 2; i < 6; i++) {
                motion[i - 2] = new Motion(
                        BleParserUtils.checkOneByteValue(packet[3 * i] & 0xFF),
                        BleParserUtils.checkOneByteValue(packet[3 * i + 1] & 0xFF),
                        BleParserUtils.checkOneByteValue(packet[3 * i + 2] & 0xFF)
                );
            }
            bodyPacket.motions = motion;
            return bodyPacket;
        } else if (packet[3] == 3) {
            FrameTypesN.EndPacket endPacket = new FrameTypesN.EndPacket();
            endPacket.payload = packet;
            endPacket.length = packet[2];
            endPacket.count = packet[3];

            int[] indexes = new int[5];
            // Five single-byte unsigned indexes from bytes 12 to 16.
            for (int i = 12; i < 17; i++) {
                int index = packet[i] & 0xFF;
                indexes[i - 12] = index;
            }
            Motion[] motion = new Motion[2];
            // Two axis triples from bytes 6-8 and 9-11.
            for (int i = 2; i < 4; i++) {
                motion[i - 2] = new Motion(
                        BleParserUtils.checkOneByteValue(packet[3 * i] & 0xFF),
                        BleParserUtils.checkOneByteValue(packet[3 * i + 1] & 0xFF),
                        BleParserUtils.checkOneByteValue(packet[3 * i + 2] & 0xFF)
                );
            }

            endPacket.motions = motion;
            endPacket.indexes = indexes;
            return endPacket;
        }
        return null;
    }

    /**
     * Only the time marks are cleared; collector buffers and retry counts stay.
     */
    public void reset() {
        lastTime = 0;
        lastFlashTime = 0;
    }


}

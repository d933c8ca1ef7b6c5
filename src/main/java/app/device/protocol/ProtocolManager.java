/*
 * Maps frame header bytes to protocol instances for one device and forwards lifecycle calls to
 * them. Every protocol built here shares one AckHandler and one listener, so ack scheduling is per
 * device, not per protocol. Callers look up the protocol for a frame's header byte with
 * getProtocol, which throws SdkException for an unregistered header.
 */
package app.device.protocol;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

import app.device.data.source.DataSource2;
import app.error.SdkException;

public class ProtocolManager {
    /**
     * One instance may sit under several headers when its header list holds more than one value.
     */
    private Map<Integer, AbsProtocol> protocols = new HashMap<>();
    private AckHandler ackHandler;

    public ProtocolManager(Device device, DataSource2.Listener listener) {
        ackHandler = new AckHandler(device);
        register(Protocol0x30.HEADERS, new Protocol0x30(device, ackHandler, listener));
        register(Protocol0x31.HEADERS, new Protocol0x31(device, ackHandler, listener));
        register(Acc35Parser.FRAME_TYPES, new Acc35Parser(device, ackHandler, listener));
        register(Packet0x36Parser.FRAME_TYPES, new Packet0x36Parser(device, ackHandler, listener));
        register(Dual0x40Parser.FRAME_TYPES, new Dual0x40Parser(device, ackHandler, listener));
        register(Packet0x42Parser.FRAME_TYPES, new Packet0x42Parser(device, ackHandler, listener));
        register(Packet0x43Parser.FRAME_TYPES, new Packet0x43Parser(device, ackHandler, listener));
        register(Packet0x64Parser.FRAME_TYPES, new Packet0x64Parser(device, ackHandler, listener));
        register(EcgPacket101.typeCodes, new EcgPacket101(device, ackHandler, listener));
        register(EcgPacket102.typeCodes, new EcgPacket102(device, ackHandler, listener));
        register(EcgPacket103.typeCodes, new EcgPacket103(device, ackHandler, listener));
        register(EcgPacket107.typeCodes, new EcgPacket107(device, ackHandler, listener));
        register(EcgPacket233.typeCodes, new EcgPacket233(device, ackHandler, listener));
        register(EcgPacket235.typeCodes, new EcgPacket235(device, ackHandler, listener));
        register(EcgPacket236.typeCodes, new EcgPacket236(device, ackHandler, listener));
        register(Protocol0xF0.HEADERS, new Protocol0xF0(device, ackHandler, listener));
        register(EcgPacket105.typeCodes, new EcgPacket105(device, ackHandler, listener));
        register(EcgPacket108.typeCodes, new EcgPacket108(device, ackHandler, listener));
        register(EcgPacket112.typeCodes, new EcgPacket112(device, ackHandler, listener));
        register(Packet0x46Parser.FRAME_TYPES, new Packet0x46Parser(device, ackHandler, listener));
        register(Packet0x47Parser.FRAME_TYPES, new Packet0x47Parser(device, ackHandler, listener));
        register(Packet0x48Parser.FRAME_TYPES, new Packet0x48Parser(device, ackHandler, listener));
    }

    private void register(int[] headers, AbsProtocol protocol) {
        for (int i = 0; i < headers.length; i++) {
            // HashMap.put replaces any earlier entry, so when two registrations share a header,
            // the one made later in the constructor wins.
            protocols.put(headers[i], protocol);
        }
    }

    public Integer findHeader(byte header) throws SdkException {
        // Masking turns the signed byte into 0 to 255, so (byte) 0xF0 becomes 240 rather than -16.
        // Comparing the Integer key with the int unboxes it, so == compares values.
        int h = header & 0xFF;
        for (Integer i : protocols.keySet()) {
            if (i == h) {
                return i;
            }
        }
        throw new SdkException("not support protocol, protocol header: " + ByteUtils.byteToString(header));
    }

    /**
     * Same lookup as findHeader, but answers false instead of throwing.
     */
    public boolean isSupported(byte header) {
        int h = header & 0xFF;
        for (Integer i : protocols.keySet()) {
            if (i == h) {
                return true;
            }
        }
        return false;
    }

    public void restartAcking(long maxOkAckCount, long gapTime, long delayTimeMs) {
        ackHandler.restartAcking(maxOkAckCount, gapTime, delayTimeMs);
    }

    public AbsProtocol getProtocol(byte header) throws SdkException {
        int h = header & 0xFF;
        for (Map.Entry<Integer, AbsProtocol> entry : protocols.entrySet()) {
            if (entry.getKey() == h) {
                return entry.getValue();
            }
        }
        throw new SdkException("not support protocol, protocol header: " + ByteUtils.byteToString(header));
    }

    /**
     * A protocol registered under several headers is set once per header, each time to the same
     * value.
     */
    public void setBaseTime(long baseTime) {
        for (Map.Entry<Integer, AbsProtocol> entry : protocols.entrySet()) {
            entry.getValue().setBaseTime(baseTime);
        }
    }

    public void release() {
        for (Map.Entry<Integer, AbsProtocol> entry : protocols.entrySet()) {
            // Every protocol holds the same AckHandler, so these calls repeat one cancel. The
            // handler thread is then stopped, and no ack rounds run afterwards.
            entry.getValue().clearPendingAcks();
        }
        ackHandler.release();
    }

    public boolean isLegacyHeader(byte header) {
        int h = header & 0xFF;
        // Only 0x30 and 0x31, the headers of Protocol0x30 and Protocol0x31, count as legacy.
        return h == 0x30 || h == 0x31;
    }
}

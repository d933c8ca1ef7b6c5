/*
 * Entry point for raw device packets: parsePacket decrypts the bytes when the device uses
 * encryption, then sends them either to a payload parser chosen by sampling frequency, which
 * reports through the DataReceiveListener, or to ProtocolManager, which picks a protocol by the
 * first byte. Samples produced by the protocol layer come back through onSamples and go on to the
 * DataSink. start, reset, setEnabled and setProfile delegate to the sink; stop also frees the
 * payload parser and the decoder.
 */
package app.device.data;

import app.device.command2.FirmwareCheck;
import device.data.callback.RawDataHandler;
import app.device.protocol.ProtocolManager;
import app.device.frame.DeviceKeyCipher;
import app.device.data.source.DataSource2;
import app.ecg.packet.Ecg128Parser;
import app.ecg.packet.EcgHrParser;
import app.ecg.packet.EcgNoHrParser;
import app.error.SdkException;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Arrays;

public class DataParser implements DataSource2.Listener {

    private static final String TAG = "DataParser";
    public Device device;
    public ProtocolManager packetDecoder;
    public RawDataHandler payloadParser;
    public DataSink handler;
    public DataReceiveListener listener;

    public DataParser(Device deviceInfo, DataSink handler, DataReceiveListener listener) {
        this.device = deviceInfo;
        this.listener = listener;
        this.handler = handler;
        packetDecoder = new ProtocolManager(deviceInfo, this);

        // 250 Hz picks a parser by whether the device has HR, 128 Hz uses Ecg128Parser, and any
        // other frequency falls back to EcgHrParser.
        if (DeviceInfoUtils.getEcgSamplingFrequency(deviceInfo) == 250) {
            if (DeviceInfoUtils.hasHR(deviceInfo)) {
                payloadParser = new EcgHrParser();
            } else {
                payloadParser = new EcgNoHrParser();
            }
        } else if(DeviceInfoUtils.getEcgSamplingFrequency(deviceInfo) == 128) {
            payloadParser = new Ecg128Parser();
        } else {
            payloadParser = new EcgHrParser();
        }
    }

    /**
     * The first byte selects the protocol; an SdkException is logged and the packet dropped, while
     * other exceptions reach the caller.
     */
    private void dispatchPacket(byte[] originalBytes) {
        try {
            byte frameType = originalBytes[0];
            packetDecoder.getProtocol(frameType).onFrameReceived(originalBytes);
        } catch (SdkException e) {
            VitalLog.e(e);
        }
    }

    /**
     * Keeps the first two bytes as a plain header and decrypts only the rest, e.g. a 20-byte
     * packet keeps bytes 0-1 and decrypts 18.
     */
    private byte[] decryptV2(byte[] originalBytes) {
        try {
            byte[] head = Arrays.copyOfRange(originalBytes, 0, 2);
            byte[] body = Arrays.copyOfRange(originalBytes, 2, originalBytes.length);
            byte[] decrypted = DeviceKeyCipher.decrypt(body, device.getSn(), DeviceInfoUtils.getHwVersion(device));
            byte[] deciphered = ArrayUtils.contact(head, decrypted);
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", data▌decrypted: " + ByteUtils.getRawData(deciphered));
            return deciphered;
        } catch (Exception e) {
            VitalLog.e(e);
            // Failures are rethrown unchecked, so parsePacket's caller sees them.
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypts the whole packet, header included.
     */
    private byte[] decryptV1(byte[] parseBytes) {
        try {
            byte[] deciphered = DeviceKeyCipher.decrypt(parseBytes, device.getSn(), DeviceInfoUtils.getHwVersion(device));
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", data▌decrypted: " + ByteUtils.getRawData(deciphered));
            return deciphered;
        } catch (Exception e) {
            VitalLog.e(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSamples(SampleData... samples) {
        handler.receive(samples);
    }

    /**
     * Needs at least one byte; it only checks whether the decoder supports the first byte.
     */
    public boolean isValidPacket(byte[] originalBytes) {
        return packetDecoder.isSupported(originalBytes[0]);
    }

    public boolean isEncryptedPacket(byte[] originalBytes) {
        return packetDecoder.isLegacyHeader(originalBytes[0]);
    }

    public void restartAcking(long maxOkAckCount, long gapTime, long delayTimeMs) {
        packetDecoder.restartAcking(maxOkAckCount, gapTime, delayTimeMs);
    }

    public void reset() {
        // Offset 0 gives a base time of -1000 through setTimeOffset.
        setTimeOffset(0);
        handler.reset();
    }

    public void setTimeOffset(long timeOffset) {
        // The base time is always 1000 below the offset, e.g. 5000 becomes 4000.
        packetDecoder.setBaseTime(timeOffset - 1000);
    }

    public void parsePacket(byte[] parseBytes) {
        // 解密
        if (DeviceInfoUtils.isEncryption(device)) {
            // The class-wide lock serializes decryption across all DataParser instances, so one
            // device's aes128_init and aes128_Decrypt run without another instance's calls in
            // between.
            synchronized (DataParser.class) {
                if (FirmwareCheck.isLegacyFirmware(DeviceInfoUtils.getFwVersion(device), device.getModel())) {
                    // Firmware below "2.1.0.0007" decrypts the whole packet; newer legacy firmware
                    // keeps the two-byte header.
                    if (VersionUtils.compareVersion(device.getFwVersion(), "2.1.0.0007") < 0) {
                        parseBytes = decryptV1(parseBytes);
                    } else {
                        parseBytes = decryptV2(parseBytes);
                    }
                } else {
                    BrirotroLibrary.aes128_init(device.getSn(), DeviceInfoUtils.getHwVersion(device));
                    parseBytes = BrirotroLibrary.aes128_Decrypt(parseBytes);
                    VitalLog.d(TAG, LogCommon.getPrefix(device) + ", data▌decrypted: " + ByteUtils.getRawData(parseBytes));
                }
            }
        }

        // Routing uses the bytes after decryption, so the first byte checked here is the plain
        // one.
        if (isEncryptedPacket(parseBytes)) {
            payloadParser.handleRawData(device, parseBytes, listener);
        } else {
            dispatchPacket(parseBytes);
        }
    }

    public void setEnabled(boolean isSimulation) {
        handler.setEnabled(isSimulation);
    }

    public void stop() {
        payloadParser.destroy();
        packetDecoder.release();
        handler.destroy();
    }

    public void start(boolean isSimulation) {
        handler.start(isSimulation);
    }

    public void setProfile(Profile profile) {
        handler.setProfile(profile);
    }
}

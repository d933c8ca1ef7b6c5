/*
 * Binds header 0xF0 to the EcgPacketBaseD decoding and makes isBeforeBaseTime return false for any
 * time, so the base time never marks these samples as earlier.
 */
package app.device.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseD;

public class Protocol0xF0 extends EcgPacketBaseD {
    public static final String HEADER_HEX = "0xf0";
    public static final int[] HEADERS = new int[]{0xF0};

    public Protocol0xF0(Device device, AckHandler ackHandler, DataSource2.Listener callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public int[] getHeaders() {
        return HEADERS;
    }

    @Override
    public boolean isBeforeBaseTime(Long time) {
        return false;
    }

    @Override
    public String getHeaderHex() {
        return HEADER_HEX;
    }
}

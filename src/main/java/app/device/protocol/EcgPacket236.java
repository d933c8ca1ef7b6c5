/*
 * Uses EcgPacketBaseC's layout, with its temperature field, under header code 236, and overrides
 * only the base-time check.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseC;
import com.brirotro.sdk.model.Device;

public class EcgPacket236 extends EcgPacketBaseC {
    public final static String typeHex = "0xec";
    public final static int[] typeCodes = {236};
    @Override
    public int[] getHeaders() { return typeCodes; }


    /**
     * Returns false for any timestamp, skipping the inherited check entirely.
     */
    @Override
    public boolean isBeforeBaseTime(Long timestamp) {
        return false;
    }


    public EcgPacket236(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}

/*
 * Uses EcgPacketBaseA's frame layout under header code 233 (hex string 0xe9) and differs from code
 * 105 only in its base-time check.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseA;
import com.brirotro.sdk.model.Device;

public class EcgPacket233 extends EcgPacketBaseA {
    public final static String typeHex = "0xe9";
    public final static int[] typeCodes = {233};
    @Override
    public int[] getHeaders() { return typeCodes; }


    /**
     * Returns false for every timestamp, including null, so no packet of this type counts as
     * before the base time.
     */
    @Override
    public boolean isBeforeBaseTime(Long timestamp) {
        return false;
    }

    public EcgPacket233(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}

/*
 * Uses EcgPacketBaseB's 18-frame layout under header code 235. Unlike code 107, its base-time
 * check has no firmware or ack-scheme condition.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseB;
import com.brirotro.sdk.model.Device;

public class EcgPacket235 extends EcgPacketBaseB {
    public final static String typeHex = "0xeb";
    public final static int[] typeCodes = {235};
    @Override
    public int[] getHeaders() { return typeCodes; }



    /**
     * Always false whatever the timestamp, even when the object is built with an explicit
     * baseTime.
     */
    @Override
    public boolean isBeforeBaseTime(Long timestamp) {
        return false;
    }

    public EcgPacket235(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    /**
     * Hands baseTime to the base class unchanged, though the override above never defers to it.
     */
    public EcgPacket235(Device dev, AckHandler ackHandler, DataSource2.Listener listener, long baseTime) {
        super(dev, ackHandler, listener, baseTime);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}

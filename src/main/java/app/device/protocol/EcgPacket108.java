/*
 * Binds header code 108 to EcgPacketBaseC, whose 18-frame layout also carries a 2-byte temperature
 * field, and adds nothing beyond reporting the code.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseC;
import com.brirotro.sdk.model.Device;

public class EcgPacket108 extends EcgPacketBaseC {
    public final static String typeHex = "0x6c";
    public final static int[] typeCodes = {108};
    @Override
    public int[] getHeaders() { return typeCodes; }

    public EcgPacket108(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}

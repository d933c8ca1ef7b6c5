/*
 * Binds header code 105 (hex string 0x69) to the 19-frame layout of EcgPacketBaseA and adds no
 * parsing of its own beyond reporting the code.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseA;
import com.brirotro.sdk.model.Device;

public class EcgPacket105 extends EcgPacketBaseA {
    public final static String typeHex = "0x69";
    public final static int[] typeCodes = {105};
    @Override
    public int[] getHeaders() { return typeCodes; }

    public EcgPacket105(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}

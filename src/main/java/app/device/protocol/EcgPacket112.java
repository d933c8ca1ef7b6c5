/*
 * Binds header code 112 to EcgPacketBaseD, a four-frame layout with motion, RR and heart-rate data
 * but no ecg bytes; the subclass only reports its code.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseD;
import com.brirotro.sdk.model.Device;

public class EcgPacket112 extends EcgPacketBaseD {
    public final static String typeHex = "0x70";
    public final static int[] typeCodes = {112};
    @Override
    public int[] getHeaders() { return typeCodes; }

    public EcgPacket112(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}

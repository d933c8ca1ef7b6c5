/*
 * Binds header code 107 to the 18-frame layout of EcgPacketBaseB. It changes only the base-time
 * check, letting devices on the newer ack scheme with recent firmware pass.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import ecg.packet.base.EcgPacketBaseB;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

public class EcgPacket107 extends EcgPacketBaseB {
    public final static String typeHex = "0x6b";
    public final static int[] typeCodes = {107};
    @Override
    public int[] getHeaders() { return typeCodes; }

    @Override
    public boolean isBeforeBaseTime(Long timestamp) {
        // newer firmware with the new ack scheme always passes
        if (!ReadHelper.isOldAck(device)) {
            // The comparison is strictly greater, so firmware exactly 1.2.1.0023 falls through to
            // the base check. The timestamp is never consulted on the true path.
            if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "1.2.1.0023") > 0) {
                return true;
            }
        }

        return super.isBeforeBaseTime(timestamp);
    }

    public EcgPacket107(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    public EcgPacket107(Device dev, AckHandler ackHandler, DataSource2.Listener listener, long baseTime) {
        super(dev, ackHandler, listener, baseTime);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}

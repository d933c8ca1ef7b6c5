/*
 * Models a three-stage packet flow, HEADER, BODY and END, with one Packet subclass per stage that
 * sets its state when built. The base Packet can decode a two-byte value from the front of its
 * payload through the SDK byte helper, separately from its stored length field.
 */
package protocol.frame;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

public class FrameTypesN {
    public enum FrameState {
        HEADER,
        BODY,
        END
    }

    public static class Packet {
        public FrameState state;

        public int length;

        public int count;

        public byte[] payload;

        // The first two payload bytes hold an unsigned value.
        public int readLength() {
            // Needs payload non-null with at least two bytes, or the copy throws
            // NullPointerException or ArrayIndexOutOfBoundsException.
            byte[] lbytes = new byte[2];
            lbytes[0] = this.payload[0];
            lbytes[1] = this.payload[1];
            return ByteUtils.byte2UnsignedInt(lbytes);
        }

        /**
         * Tests the stored length field, not the payload length, and readLength never updates that
         * field.
         */
        public boolean isLengthTwo() {
            return this.length == 2;
        }
    }

    public static class HeaderPacket extends Packet {
        public long timestamp;
        public boolean valid;

        public int[] indexes;

        public HeaderPacket() {
            this.state = FrameState.HEADER;
        }
    }

    public static class BodyPacket extends Packet {
        public int[] indexes;

        public Motion[] motions;

        public BodyPacket() {
            this.state = FrameState.BODY;
        }
    }

    public static class EndPacket extends Packet {
        public int[] indexes;

        public Motion[] motions;

        public EndPacket() {
            this.state = FrameState.END;
        }
    }
}

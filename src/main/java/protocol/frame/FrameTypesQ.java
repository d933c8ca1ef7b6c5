/*
 * Declares a three-stage packet flow, HEADER, BODY and END, where each Packet subclass sets its
 * state on construction. Every stage carries an index array, and the header also holds one SDK
 * Motion. The base holds state and a long length.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesQ {
    public enum FrameState {
        HEADER,
        BODY,
        END
    }

    public static class Packet {
        public FrameState state;

        public long length;
    }

    public static class HeaderPacket extends Packet {
        public Motion motion;

        public int[] indexes;

        public HeaderPacket() {
            this.state = FrameState.HEADER;
        }
    }

    public static class BodyPacket extends Packet {
        public int[] indexes;

        public BodyPacket() {
            this.state = FrameState.BODY;
        }
    }

    public static class EndPacket extends Packet {
        public int[] indexes;

        public EndPacket() {
            this.state = FrameState.END;
        }
    }
}

/*
 * Describes a four-stage packet flow with a SUBHEAD stage between HEADER and BODY, and one Packet
 * subclass per stage, each setting its state when constructed. The base holds only state and a
 * long length.
 */
package protocol.frame;

public class FrameTypesP {
    /**
     * Order HEADER, SUBHEAD, BODY, END gives ordinals 0 to 3.
     */
    public enum FrameState {
        HEADER,
        SUBHEAD,
        BODY,
        END
    }

    public static class Packet {
        public FrameState state;

        public long length;
    }

    public static class HeaderPacket extends Packet {
        public long timestamp;
        public boolean valid;

        public int[] indexes;

        public HeaderPacket() {
            this.state = FrameState.HEADER;
        }
    }

    public static class SubheadPacket extends Packet {
        public int[] indexes;

        public SubheadPacket() {
            this.state = FrameState.SUBHEAD;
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

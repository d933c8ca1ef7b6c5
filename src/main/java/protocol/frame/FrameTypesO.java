/*
 * Declares a three-stage packet flow, HEADER, BODY and END, with a Packet subclass per stage that
 * sets its state in its constructor. The base keeps a long length and a continuous flag. The
 * header adds timestamp and validity, and the other two stages add an index array.
 */
package protocol.frame;

public class FrameTypesO {
    public enum FrameState {
        HEADER,
        BODY,
        END
    }

    public static class Packet {
        public FrameState state;

        public long length;

        public boolean continuous;
    }

    public static class HeaderPacket extends Packet {
        public long timestamp;
        public boolean valid;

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

/*
 * Defines the frame states of one protocol as an enum, with one frame class per state. Every frame
 * carries a state, payload, length and sequence. Each subclass constructor stamps the state that
 * matches its class, so the state field identifies which subclass a frame is.
 */
package protocol.frame;

public class FrameTypesA {
    /**
     * Constants run HEADER, BODY_1 to BODY_5, END, so ordinal() and compareTo follow that order.
     */
    public enum FrameStateA {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        BODY_4,
        BODY_5,
        END
    }

    public static class Frame {
        /**
         * Set only by subclass constructors; a Frame created directly keeps it null.
         */
        public FrameStateA state;

        public byte[] payload;
        public int length;
        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public long timestamp;
        public boolean continuous;
        public boolean valid;

        public int[] indexes;

        public HeaderFrame() {
            this.state = FrameStateA.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public int size;

        /**
         * A separate array from the inherited payload; filling one leaves the other null.
         */
        public byte[] payloadBytes;

        public Body1Frame() {
            this.state = FrameStateA.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public byte[] payloadBytes;

        public Body2Frame() {
            this.state = FrameStateA.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public byte[] payloadBytes;

        public int[] indexes;

        public Body3Frame() {
            this.state = FrameStateA.BODY_3;
        }
    }

    public static class Body4Frame extends Frame {
        public int[] indexes;

        public Body4Frame() {
            this.state = FrameStateA.BODY_4;
        }
    }

    public static class Body5Frame extends Frame {
        public int[] indexes;

        public Body5Frame() {
            this.state = FrameStateA.BODY_5;
        }
    }

    public static class EndFrame extends Frame {
        public int[] indexes;

        public int count;

        public EndFrame() {
            this.state = FrameStateA.END;
        }
    }
}

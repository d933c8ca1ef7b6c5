/*
 * Models a seven-stage frame sequence. The FrameStateC enum names the stages, and a nested class
 * per stage extends Frame with that stage's fields. Each constructor fixes state to its own
 * constant, so a consumer can dispatch on state alone.
 */
package protocol.frame;

public class FrameTypesC {
    /**
     * Declaration order HEADER, BODY_1 to BODY_5, END gives ordinal() values 0 to 6.
     */
    public enum FrameStateC {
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
         * Left null when the base Frame is instantiated directly.
         */
        public FrameStateC state;

        public byte[] payload;
        public int length;
        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public long timestamp;
        public boolean continuous;
        public boolean valid;

        /**
         * int arrays such as this start null and must be allocated before indexing.
         */
        public int[] indexes;

        public HeaderFrame() {
            this.state = FrameStateC.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public int size;

        public byte[] payloadBytes;

        public Body1Frame() {
            this.state = FrameStateC.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public byte[] payloadBytes;

        public Body2Frame() {
            this.state = FrameStateC.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public byte[] payloadBytes;

        public int[] indexes;

        public Body3Frame() {
            this.state = FrameStateC.BODY_3;
        }
    }

    public static class Body4Frame extends Frame {
        public int[] indexes;

        public Body4Frame() {
            this.state = FrameStateC.BODY_4;
        }
    }

    public static class Body5Frame extends Frame {
        public int[] indexes;

        public Body5Frame() {
            this.state = FrameStateC.BODY_5;
        }
    }

    public static class EndFrame extends Frame {
        public int[] indexes;

        public int count;

        public EndFrame() {
            this.state = FrameStateC.END;
        }
    }
}

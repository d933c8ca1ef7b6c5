/*
 * Declares the states of a ten-stage frame protocol and a frame class for each stage, from HEADER
 * through BODY_1 to BODY_8 to END. The shared base holds state, payload, checksum, length and
 * sequence. Each subclass adds fields for its own stage and sets its own state in its constructor,
 * so a frame's state matches its class unless a caller overwrites the public field.
 */
package protocol.frame;

public class FrameTypesB {
    public enum FrameStateB {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        BODY_4,
        BODY_5,
        BODY_6,
        BODY_7,
        BODY_8,
        END
    }

    public static class Frame {
        /**
         * Null for a plain Frame, since only subclass constructors assign it.
         */
        public FrameStateB state;

        public byte[] payload;
        public byte[] checksum;

        public int length;
        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public long timestamp;
        public long duration;
        public boolean valid;

        public int[] indexes;

        public HeaderFrame() {
            this.state = FrameStateB.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateB.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public int[] indexes;

        /**
         * payload2 through payload9 in the later frame classes are fields of their own, distinct
         * from the inherited payload.
         */
        public byte[] payload2;

        public int count;

        public Body2Frame() {
            this.state = FrameStateB.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public byte[] payload3;

        public Body3Frame() {
            this.state = FrameStateB.BODY_3;
        }
    }

    public static class Body4Frame extends Frame {
        public byte[] payload4;

        public int size;

        public Body4Frame() {
            this.state = FrameStateB.BODY_4;
        }
    }

    public static class Body5Frame extends Frame {
        /**
         * Body5Frame repeats the header's timestamp, duration and valid fields as independent
         * fields, not linked to any HeaderFrame's values.
         */
        public long timestamp;
        public long duration;

        public boolean valid;

        public int count;

        public byte[] payload5;

        public Body5Frame() {
            this.state = FrameStateB.BODY_5;
        }
    }

    public static class Body6Frame extends Frame {
        public byte[] payload6;

        public Body6Frame() {
            this.state = FrameStateB.BODY_6;
        }
    }

    public static class Body7Frame extends Frame {
        public byte[] payload7;
        /**
         * Held alongside the inherited checksum array; the two are independent references.
         */
        public byte[] checksumBytes;

        public Body7Frame() {
            this.state = FrameStateB.BODY_7;
        }
    }

    public static class Body8Frame extends Frame {
        public byte[] payload8;

        public Body8Frame() {
            this.state = FrameStateB.BODY_8;
        }
    }

    public static class EndFrame extends Frame {
        public byte[] payload9;

        public int size;

        public EndFrame() {
            this.state = FrameStateB.END;
        }
    }
}

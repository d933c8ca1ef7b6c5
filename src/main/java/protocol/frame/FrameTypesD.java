/*
 * Describes a five-stage frame protocol, HEADER, BODY_1 to BODY_3 and END, with one Frame subclass
 * per stage whose constructor sets the matching state. The base keeps payload and checksum bytes
 * plus length and sequence. The header and first body also carry SDK Motion values.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesD {
    public enum FrameStateD {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        END
    }

    public static class Frame {
        public FrameStateD state;

        public byte[] payload;
        public byte[] checksum;

        public int length;
        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public boolean valid;
        public boolean continuous;

        public long timestamp;

        public int[] indexes;

        /**
         * A single Motion here, while Body1Frame holds an array of them.
         */
        public Motion motion;

        public HeaderFrame() {
            this.state = FrameStateD.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public Motion[] motions;

        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateD.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public int[] indexes;

        public Body2Frame() {
            this.state = FrameStateD.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public int[] indexes;

        /**
         * Distinct from indexes; both arrays start null.
         */
        public int[] payloadIndexes;

        public int count;
        public int size;

        public byte flag;

        public Body3Frame() {
            this.state = FrameStateD.BODY_3;
        }
    }

    public static class EndFrame extends Frame {
        public byte flag;

        public EndFrame() {
            this.state = FrameStateD.END;
        }
    }
}

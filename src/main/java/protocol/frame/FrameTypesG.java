/*
 * Encodes a five-stage frame protocol as the FrameStateG enum and matching Frame subclasses, each
 * of which sets its state when constructed. All frames share payload, checksum, length and
 * sequence. The header carries timing and validity fields, two bodies carry Motion arrays, and the
 * later stages add numbered payload arrays.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesG {
    public enum FrameStateG {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        END
    }

    public static class Frame {
        public FrameStateG state;

        public byte[] payload;
        public byte[] checksum;

        public int length;

        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public boolean valid;
        public boolean continuous;

        public int[] indexes;

        public long timestamp;
        /**
         * A long next to timestamp; both default to 0 until set.
         */
        public long duration;

        public byte flag;

        public HeaderFrame() {
            this.state = FrameStateG.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public byte flag;

        public Motion[] motions;

        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateG.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public Motion[] motions;

        public byte[] payload13;

        public Body2Frame() {
            this.state = FrameStateG.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public byte[] payload14;

        public Body3Frame() {
            this.state = FrameStateG.BODY_3;
        }
    }

    public static class EndFrame extends Frame {
        public int count;

        /**
         * Separate from the inherited payload, so the end frame can hold two byte arrays at once.
         */
        public byte[] payload15;

        public EndFrame() {
            this.state = FrameStateG.END;
        }
    }
}

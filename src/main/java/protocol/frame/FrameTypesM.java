/*
 * Defines a four-stage frame protocol, HEADER, BODY_1, BODY_2 and END, with an enum and a Frame
 * subclass per stage that sets state in its constructor. Frames share payload, length and
 * sequence. The header keeps one Motion and the first body a Motion array.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesM {
    public enum FrameStateM {
        HEADER,
        BODY_1,
        BODY_2,
        END
    }

    public static class Frame {
        public FrameStateM state;

        public byte[] payload;

        public int length;

        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public boolean valid;
        public boolean continuous;

        public int[] indexes;

        public long timestamp;

        public Motion motion;

        public HeaderFrame() {
            this.state = FrameStateM.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public Motion[] motions;

        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateM.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public int[] indexes;

        public Body2Frame() {
            this.state = FrameStateM.BODY_2;
        }
    }

    public static class EndFrame extends Frame {
        public int[] indexes;

        public int count;
        public int size;

        /**
         * An int field held only by the end frame, defaulting to 0.
         */
        public int checksum;

        public EndFrame() {
            this.state = FrameStateM.END;
        }
    }
}

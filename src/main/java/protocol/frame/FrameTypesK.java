/*
 * Describes a five-stage frame protocol, HEADER, BODY_1 to BODY_3 and END, with a Frame subclass
 * per stage that fixes its state in its constructor. Frames carry payload, length and sequence but
 * no checksum array. The header holds one Motion and the first body holds an array of them.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesK {
    public enum FrameStateK {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        END
    }

    public static class Frame {
        /**
         * Only the subclass constructors set this; a bare Frame keeps it null.
         */
        public FrameStateK state;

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
            this.state = FrameStateK.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public Motion[] motions;

        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateK.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public int[] indexes;

        public Body2Frame() {
            this.state = FrameStateK.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public int[] indexes;

        public int count;

        public Body3Frame() {
            this.state = FrameStateK.BODY_3;
        }
    }

    public static class EndFrame extends Frame {
        public int size;

        public EndFrame() {
            this.state = FrameStateK.END;
        }
    }
}

/*
 * Lays out a four-stage frame protocol, HEADER, BODY_1, BODY_2 and END, as an enum and one Frame
 * subclass per stage, each assigning its own state on construction. The shared base has payload,
 * length and sequence. The header carries a single Motion and the first body a Motion array.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesL {
    public enum FrameStateL {
        HEADER,
        BODY_1,
        BODY_2,
        END
    }

    public static class Frame {
        public FrameStateL state;

        public byte[] payload;

        public int length;
        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public boolean valid;
        public boolean continuous;

        public long timestamp;

        public int[] indexes;

        public Motion motion;

        public HeaderFrame() {
            this.state = FrameStateL.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public Motion[] motions;

        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateL.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public int[] indexes;

        public Body2Frame() {
            this.state = FrameStateL.BODY_2;
        }
    }

    public static class EndFrame extends Frame {
        public int[] indexes;

        /**
         * Two separate counters on the end frame, both 0 until assigned.
         */
        public int count;
        public int size;

        public EndFrame() {
            this.state = FrameStateL.END;
        }
    }
}

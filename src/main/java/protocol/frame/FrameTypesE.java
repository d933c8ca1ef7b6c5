/*
 * Lays out a four-stage frame protocol, HEADER, BODY_1, BODY_2 and END, as an enum plus one Frame
 * subclass per stage. Each subclass constructor assigns its own state. The shared base carries
 * payload, checksum, length and sequence for every subclass.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesE {
    public enum FrameStateE {
        HEADER,
        BODY_1,
        BODY_2,
        END
    }

    public static class Frame {
        public FrameStateE state;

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
        public long duration;

        /**
         * HeaderFrame and Body1Frame each hold their own flag byte, which defaults to 0.
         */
        public byte flag;

        public HeaderFrame() {
            this.state = FrameStateE.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public byte flag;

        public Motion[] motions;

        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateE.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public int[] indexes;

        public Body2Frame() {
            this.state = FrameStateE.BODY_2;
        }
    }

    public static class EndFrame extends Frame {
        public int[] indexes;

        public int count;

        public EndFrame() {
            this.state = FrameStateE.END;
        }
    }
}

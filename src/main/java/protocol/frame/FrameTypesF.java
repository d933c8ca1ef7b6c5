/*
 * Sets out a six-stage frame protocol, HEADER, BODY_1 to BODY_4, END, with a Frame subclass per
 * stage that fixes its state in the constructor. Motion arrays appear in the first two bodies.
 * payload10 to payload12 are extra byte arrays, kept apart from the inherited payload and
 * checksum.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesF {
    public enum FrameStateF {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        BODY_4,
        END
    }

    public static class Frame {
        /**
         * Only subclass constructors assign this, so a bare Frame has null state.
         */
        public FrameStateF state;

        public byte[] payload;
        public byte[] checksum;

        public int length;
        public int sequence;
    }

    public static class HeaderFrame extends Frame {
        public boolean valid;
        public boolean continuous;

        public long timestamp;
        public long duration;

        public int[] indexes;

        /**
         * An int array here, unlike the single flag byte of Body4Frame and EndFrame.
         */
        public int[] flags;

        public HeaderFrame() {
            this.state = FrameStateF.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public Motion[] motions;

        public int[] indexes;

        public int size;

        public Body1Frame() {
            this.state = FrameStateF.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        public Motion[] motions;

        public byte[] payload10;

        public Body2Frame() {
            this.state = FrameStateF.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public byte[] payload11;

        public Body3Frame() {
            this.state = FrameStateF.BODY_3;
        }
    }

    public static class Body4Frame extends Frame {
        public byte[] payload12;

        public byte flag;

        public Body4Frame() {
            this.state = FrameStateF.BODY_4;
        }
    }

    public static class EndFrame extends Frame {
        public byte flag;

        public EndFrame() {
            this.state = FrameStateF.END;
        }
    }
}

/*
 * Defines a six-stage frame protocol, HEADER, BODY_1 to BODY_4 and END, as an enum and one Frame
 * subclass per stage whose constructor sets its state. The base supplies payload, checksum, length
 * and sequence. Motion arrays sit in BODY_1 to BODY_3, and payload16 to payload18 are byte arrays
 * kept apart from the base payload.
 */
package protocol.frame;

import com.brirotro.sdk.model.Motion;

public class FrameTypesH {
    public enum FrameStateH {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        BODY_4,
        END
    }

    public static class Frame {
        public FrameStateH state;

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

        public byte flag;

        public HeaderFrame() {
            this.state = FrameStateH.HEADER;
        }
    }

    public static class Body1Frame extends Frame {
        public byte flag;

        public Motion[] motions;

        public int[] indexes;

        public Body1Frame() {
            this.state = FrameStateH.BODY_1;
        }
    }

    public static class Body2Frame extends Frame {
        /**
         * Body2Frame adds only this Motion array to the base fields.
         */
        public Motion[] motions;



        public Body2Frame() {
            this.state = FrameStateH.BODY_2;
        }
    }

    public static class Body3Frame extends Frame {
        public byte[] payload16;

        public Motion[] motions;

        public Body3Frame() {
            this.state = FrameStateH.BODY_3;
        }
    }

    public static class Body4Frame extends Frame {
        public byte[] payload17;

        public Body4Frame() {
            this.state = FrameStateH.BODY_4;
        }
    }

    public static class EndFrame extends Frame {
        /**
         * Independent of the inherited payload; count is a separate int that defaults to 0.
         */
        public byte[] payload18;
        public int count;

        public EndFrame() {
            this.state = FrameStateH.END;
        }
    }
}

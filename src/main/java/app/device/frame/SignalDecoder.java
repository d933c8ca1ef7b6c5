/*
 * Turns compressed device bytes into signal values: motion data into Motion triples, offset bytes
 * into unsigned ints, and ECG data through EcgCompression.
 */
package app.device.frame;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.compress.AccCompression;
import com.brirotro.sdk.core.compress.EcgCompression;
import com.brirotro.sdk.model.Motion;

import app.device.data.parser.MotionParser6Byte;

public class SignalDecoder {

    public static Motion[] decodeMotions(byte[] raw) {
        int[] intRaw = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            intRaw[i] = ByteUtils.getUnsignedByte(raw[i]);
        }
        // The bytes are widened to unsigned ints because the decompressor takes an int array, and
        // each decompressed value then goes through MotionParser6Byte.signExtend14.
        int[] decompressedData = AccCompression.decompression_ACC_data(intRaw);
        int[] signedData = new int[decompressedData.length];
        for (int i = 0; i < decompressedData.length; i++) {
            signedData[i] = MotionParser6Byte.signExtend14(decompressedData[i]);
        }
        // Three consecutive values form one Motion, so 30 values give 10 motions, and a leftover
        // one or two values are dropped.
        Motion[] motions = new Motion[signedData.length / 3];
        for (int i = 0; i < motions.length; i++) {
            int j = i * 3;
            motions[i] = new Motion(signedData[j + 0], signedData[j + 1], signedData[j + 2]);
        }
        return motions;
    }

    public static int[] toUnsignedInts(byte[] raw) {
        int[] intRaw = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // Masking turns 0xFF into 255 rather than -1.
            intRaw[i] = raw[i] & 0xff;
        }
        return intRaw;
    }

    public static int[] decodeEcg(byte[] raw) {
        int[] intRaw = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            intRaw[i] = ByteUtils.getUnsignedByte(raw[i]);
        }
        return EcgCompression.decompression_data(intRaw);
    }
}

/*
 * Checks packets whose last two bytes hold, big-endian, the sum of all earlier bytes taken
 * unsigned, and turns a 6-byte field into a Date.
 */
package packet.crypto;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.Date;

public class PacketChecksum {
    public static int sumBytes(byte[] bytes) {
        int sum = 0;
        // Stops before the last two bytes, which hold the checksum.
        for (int i = 0; i < bytes.length - 2; i++) {
            sum += bytes[i] & 0xff;
        }
        return sum;
    }

    public static int readChecksum(byte[] bytes) {
        return ((bytes[bytes.length - 2] & 0xff) << 8) |
                ((bytes[bytes.length - 1] & 0xff));
    }

    /**
     * E.g. 0xFF and 0xFE give 65534, returned as -2.
     */
    public static int toSignedShort(byte high, byte low) {
        int bits = ((high & 0xff) << 8) | (low & 0xff);
        return bits > Short.MAX_VALUE ? bits - 65536 : bits;
    }

    /**
     * E.g. 01 02 00 03 sums its first two bytes to 3, and its checksum reads 0x0003, so it passes.
     */
    public static boolean verify(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        int checkSum = readChecksum(bytes);
        int sumBytes = sumBytes(bytes);
        if (sumBytes != checkSum) {
            VitalLog.e("checksum validate error, checkSum = " + checkSum + ", dataSum = " + sumBytes + ", raw data = " + ByteUtils.getRawData(bytes));
            return false;
        }
        return true;
    }

    public static Date parseTimestamp(byte[] bytes) {
        // Any other length gives null.
        if (bytes.length != 6) {
            return null;
        }
        long time = 0;
        byte[] bytes1 = new byte[]{
                bytes[0],
                bytes[1],
                bytes[2],
                bytes[3]
        };
        // The first four bytes give seconds through TimeUtils, scaled to milliseconds.
        time += TimeUtils.bytes2Time(bytes1) * 1000L;
        // Bytes 4 and 5 give a millisecond part reduced mod 1000, e.g. 1250 adds 250.
        time += ByteUtils.byte2UnsignedInt(bytes[4], bytes[5]) % 1000;
        return new Date(time);
    }
}

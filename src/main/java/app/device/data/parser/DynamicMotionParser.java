/*
 * Decodes a variable count of three-axis motion samples, six bytes each with three 14-bit signed
 * axes, and pairs each with a one-byte unsigned time.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;

public class DynamicMotionParser {
	public static final String TAG = "ACCParser_2Bytes_DynamicLength";

	public static Motion[] parse(byte[] accBytes, byte[] acc_length, byte[] acc_times) {
		if (accBytes == null || acc_length == null || acc_times == null) {
			VitalLog.e(TAG, "NPE accBytes/acc_length/acc_times");
			return null;
		}

		// The sample count comes from the two length bytes.
		int accLength = ByteUtils.byte2UnsignedInt(acc_length[0], acc_length[1]);
		// Input is rejected with null unless there is one six-byte group per time byte and the
		// count is no larger, e.g. 60 bytes, 10 times and count 7 give 7 motions.
		if (accBytes.length / 6 != acc_times.length || accLength > acc_times.length) {
			VitalLog.e(TAG, "error accBytes.length = " + accBytes.length + ", acc_times.length = " + acc_times.length + ", accLength = " + accLength);
			return null;
		}

		int[] times = new int[acc_times.length];
		for (int i = 0; i < times.length; i++) {
			times[i] = ByteUtils.toUnsignedInt(acc_times[i]);
		}
		Motion[] acc = new Motion[accLength];
		int x, y, z;
		for (int i = 0; i < acc.length; i++) {
			// Within each axis pair the low byte comes first.
			x = MotionParser6Byte.decodeSigned14(accBytes[i * 6 + 1], accBytes[i * 6 + 0]);
			y = MotionParser6Byte.decodeSigned14(accBytes[i * 6 + 3], accBytes[i * 6 + 2]);
			z = MotionParser6Byte.decodeSigned14(accBytes[i * 6 + 5], accBytes[i * 6 + 4]);
			acc[i] = new Motion(x, y, z, times[i]);
		}
		return acc;
	}
}

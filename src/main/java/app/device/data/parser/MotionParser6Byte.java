/*
 * Builds one motion per six bytes, with each axis a low-then-high byte pair read as a 14-bit
 * signed value; any leftover bytes are dropped.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

public class MotionParser6Byte implements Parser {
	@Override
	public Motion[] parse(byte[] accBytes) {
		int length = accBytes.length / 6;
		Motion[] acc = new Motion[length];
		int x, y, z;
		for (int i = 0; i < length; i++) {
			x = decodeSigned14(accBytes[i * 6 + 1], accBytes[i * 6 + 0]);
			y = decodeSigned14(accBytes[i * 6 + 3], accBytes[i * 6 + 2]);
			z = decodeSigned14(accBytes[i * 6 + 5], accBytes[i * 6 + 4]);
			acc[i] = new Motion(x, y, z);
		}
		return acc;
	}

	public static int decodeSigned14(byte high, byte low) {
		int unsigned = ByteUtils.byte2UnsignedInt(high, low);
		// A high byte of 0x20 or more sets bit 13, the sign bit: 0x3F 0xFF gives (16383 - 16383 +
		// 1) * -1 = -1, and 0x20 0x00 gives -8192.
		if (ByteUtils.toUnsignedInt(high) >= 0x20) {// >= 0x2000
			return (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - unsigned + 1) * -1;
		}
		return unsigned;
	}

	/**
	 * Same 14-bit sign rule applied to a value already combined, e.g. 8192 gives -8192.
	 */
	public static int signExtend14(int value) {
		if (value >= 8192) {
			return (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - value + 1) * -1;
		}
		return value;
	}
}

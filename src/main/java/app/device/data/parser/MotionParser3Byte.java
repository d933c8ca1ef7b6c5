/*
 * Builds one motion per three bytes, taking x, y and z straight from the signed bytes (-128 to
 * 127); any leftover bytes are dropped.
 */
package app.device.data.parser;

import com.brirotro.sdk.model.Motion;

public class MotionParser3Byte implements Parser {
	@Override
	public Motion[] parse(byte[] accBytes) {
		int length = accBytes.length / 3;
		Motion[] acc = new Motion[length];
		for (int i = 0; i < length; i++) {
			acc[i] = new Motion(accBytes[i * 3], accBytes[i * 3 + 1], accBytes[i * 3 + 2]);
		}
		return acc;
	}
}

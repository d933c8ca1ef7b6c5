/*
 * Reads the first two bytes as one unsigned 16-bit integer and ignores any others.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class UInt16Parser implements Parser {
    @Override
    public Integer parse(byte[] bytes) {
        return ByteUtils.byte2UnsignedInt(bytes[0], bytes[1]);
    }
}

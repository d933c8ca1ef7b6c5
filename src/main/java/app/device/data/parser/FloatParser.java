/*
 * Reads the first two bytes as an unsigned 16-bit value and returns it as an unscaled float.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class FloatParser implements Parser {
    @Override
    public Float parse(byte[] bytes) {
        return ByteUtils.byte2UnsignedInt(bytes[0], bytes[1]) * 1.0F;
    }
}

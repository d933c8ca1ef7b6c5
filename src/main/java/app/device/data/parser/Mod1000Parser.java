/*
 * Reads an unsigned 16-bit value and keeps its remainder modulo 1000, e.g. 2345 gives 345.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class Mod1000Parser implements Parser {

    @Override
    public Integer parse(byte[] bytes) {
        return ByteUtils.byte2UnsignedInt(bytes[0], bytes[1]) % 1000;
    }
}

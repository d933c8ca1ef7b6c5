/*
 * Passes the whole array to ByteUtils.byte2UnsignedInt and returns its unsigned integer result.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class UIntParser implements Parser {
    @Override
    public Integer parse(byte[] bytes) {
        return ByteUtils.byte2UnsignedInt(bytes);
    }
}

/*
 * Returns the CRC16 checksum of the whole array as an Integer.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.CRC16;

public class Crc16Parser implements Parser {
    @Override
    public Integer parse(byte[] bytes) {
        return CRC16.crc16(bytes);
    }
}

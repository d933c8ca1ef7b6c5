/*
 * Reads bit 0 of the first byte as a boolean flag.
 */
package app.device.data.parser;

public class Bit1FlagParser implements Parser {
    @Override
    public Boolean parse(byte[] bytes) {
        return (bytes[0] & (0x01 << 0)) == (0x01 << 0);
    }
}

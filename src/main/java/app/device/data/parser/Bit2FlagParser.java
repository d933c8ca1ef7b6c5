/*
 * Reads bit 1 (mask 0x02) of the first byte as a flag.
 */
package app.device.data.parser;

public class Bit2FlagParser implements Parser {
    @Override
    public Boolean parse(byte[] bytes) {
        return (bytes[0] & (0x01 << 1)) == (0x01 << 1);
    }
}

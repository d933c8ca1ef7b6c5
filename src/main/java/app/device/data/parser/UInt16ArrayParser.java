/*
 * Decodes big-endian unsigned 16-bit values, e.g. 0x01 0x02 gives 258; an odd trailing byte is
 * ignored.
 */
package app.device.data.parser;

public class UInt16ArrayParser implements Parser {
    @Override
    public int[] parse(byte[] bytes) {
        int length = bytes.length / 2;
        int[] samples = new int[length];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (bytes[i * 2 + 0] & 0xFF) << 8 | (bytes[i * 2 + 1] & 0xFF);
        }
        return samples;
    }
}

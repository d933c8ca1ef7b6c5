/*
 * Decodes big-endian signed 16-bit samples, two bytes each; an odd trailing byte is ignored.
 */
package app.device.data.parser;

public class Int16Parser implements Parser {
    @Override
    public int[] parse(byte[] bytes) {
        int length = bytes.length / 2;
        int[] samples = new int[length];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = decodeSigned16(bytes[i * 2 + 0], bytes[i * 2 + 1]);
        }
        return samples;
    }

    public static int decodeSigned16(byte high, byte low) {
        int unsigned = (high & 0xFF) << 8 | (low & 0xFF);
        // Two's-complement step: 0xFF 0xFE gives 65534, above 32767, so the result is 65534 -
        // 65536 = -2.
        return unsigned > 32767 ? unsigned - 65536 : unsigned;
    }
}

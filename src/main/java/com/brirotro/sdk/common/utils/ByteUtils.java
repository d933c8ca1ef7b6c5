package com.brirotro.sdk.common.utils;

/**
 * Byte helpers for the device frames.
 */
public class ByteUtils {

    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * @return the bytes read big-endian as an unsigned number
     */
    public static int byte2UnsignedInt(byte[] bytes) {
        int value = 0;
        if (bytes == null) return 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int byte2UnsignedInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static int byte2UnsignedInt(byte b) {
        return b & 0xFF;
    }

    /**
     * @return the bytes as hex text without separators ("0A1B")
     */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String byteToString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /**
     * @return the bytes as hex text separated by spaces ("0A 1B"), for logs
     */
    public static String getRawData(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    public static int getUnsignedByte(byte b) {
        return b & 0xFF;
    }

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    /**
     * @return each int's low byte
     */
    public static byte[] intArray2ByteArray(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * @param hex hex text, two digits a byte ("3FFF"); spaces are ignored
     */
    public static byte[] stringToBytes(String hex) {
        if (hex == null) return EMPTY_BYTES;
        String text = hex.replace(" ", "");
        if (text.length() % 2 == 1) text = "0" + text;
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}

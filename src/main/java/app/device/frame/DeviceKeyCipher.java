/*
 * Builds a 16-byte AES key from a serial number and a two-character hardware version, and encrypts
 * or decrypts byte arrays through AesCipher in whole 16-byte blocks. The plain variants derive the
 * key with buildKey on every call. The WithKey variants pass the serial number straight to
 * AesCipher instead.
 */
package app.device.frame;

import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.utils.ArrayUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import packet.crypto.AesCipher;

public class DeviceKeyCipher {

    //length==16
    public static byte[] buildKey(String serialNo, String hwVersion) {
        // An empty serial, or a hardware version that is not exactly two characters, throws.
        if(StringUtils.isEmpty(serialNo) || StringUtils.isEmpty(serialNo) || hwVersion.length() != 2){
            throw new RuntimeException("error input: sn = " +serialNo + ", hw = " +hwVersion);
        }
        byte[] key = new byte[16];
        int len = serialNo.getBytes().length;
        // A serial shorter than 14 bytes is copied to the front and zero-padded: "AB12" gives its
        // 4 bytes, then ten zeros, then the two version bytes.
        if (len < 14) {
            System.arraycopy(serialNo.getBytes(), 0, key, 0, len);
            for (; len < 14; len++) {
                key[len] = 0;
            }
            System.arraycopy(hwVersion.getBytes(), 0, key, 14, 2);
        } else if (serialNo.length() == 14) {
            key = (serialNo + hwVersion).getBytes();
        } else {
            key = (serialNo.substring(0, 14) + hwVersion).getBytes();
        }
        return key;
    }

    public static byte[] encrypt(byte[] content, String serialNo, String hw) {
        // Only whole 16-byte blocks go through AES; the trailing remainder is appended unchanged.
        byte[] fillBytes = new byte[0];
        // For 37 bytes, size is 2, so the first 32 bytes are encrypted and the last 5 are appended
        // as they are; a length that is a multiple of 16 skips this step and leaves fillBytes
        // empty.
        if (content.length % 16 != 0) {
            int size = content.length / 16;
            fillBytes = Arrays.copyOfRange(content, size * 16, content.length);
            content = Arrays.copyOfRange(content, 0, size * 16);
        }
        byte[] dataBytes = AesCipher.encryptBlock(content, buildKey(serialNo, hw));
        return ArrayUtils.contact(dataBytes, fillBytes);
    }

    public static byte[] encryptWithKey(byte[] content, String serialNo) throws UnsupportedEncodingException {
        // Only whole 16-byte blocks go through AES; the trailing remainder is appended unchanged.
        byte[] fillBytes = new byte[0];
        if (content.length % 16 != 0) {
            int size = content.length / 16;
            fillBytes = Arrays.copyOfRange(content, size * 16, content.length);
            content = Arrays.copyOfRange(content, 0, size * 16);
        }
        byte[] dataBytes = AesCipher.encryptWithKey(content, serialNo);
        return ArrayUtils.contact(dataBytes, fillBytes);
    }

    public static byte[] decrypt(byte[] content, String serialNo, String hw) {
        // Only whole 16-byte blocks go through AES; the trailing remainder is appended unchanged.
        byte[] fillBytes = new byte[0];
        if (content.length % 16 != 0) {
            int size = content.length / 16;
            fillBytes = Arrays.copyOfRange(content, size * 16, content.length);
            content = Arrays.copyOfRange(content, 0, size * 16);
        }
        // Uses the same key as encrypt, so a remainder that encrypt left plain comes back
        // unchanged.
        byte[] dataBytes = AesCipher.decryptBlock(content, buildKey(serialNo, hw));
        return ArrayUtils.contact(dataBytes, fillBytes);
    }

    public static byte[] decryptWithKey(byte[] content, String serialNo) throws UnsupportedEncodingException {
        // Only whole 16-byte blocks go through AES; the trailing remainder is appended unchanged.
        byte[] fillBytes = new byte[0];
        if (content.length % 16 != 0) {
            int size = content.length / 16;
            fillBytes = Arrays.copyOfRange(content, size * 16, content.length);
            content = Arrays.copyOfRange(content, 0, size * 16);
        }
        byte[] dataBytes = AesCipher.decryptWithKey(content, serialNo);
        return ArrayUtils.contact(dataBytes, fillBytes);
    }
}

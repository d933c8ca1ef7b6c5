/*
 * Encrypts and decrypts with AES in ECB mode without padding, using keys made from UTF-8 strings
 * that are zero-filled or cut to 16 bytes, and converts results to and from hex. encryptBlock and
 * decryptBlock do the cipher work, and the other methods wrap them with key shaping and text or
 * hex conversion. The hex and block methods log failures and return null, while encryptWithKey and
 * decryptWithKey let key errors reach the caller.
 */
package packet.crypto;

import com.brirotro.sdk.common.utils.log.VitalLog;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * 16 bytes, so keys are AES-128.
     */
    private static final int BLOCK_SIZE = 16;

    private static final String CHARSET = "UTF-8";

    private static final String ALGORITHM = "AES";
    /**
     * NoPadding needs input lengths that are multiples of 16; other lengths make doFinal throw,
     * which ends in null.
     */
    private static final String TRANSFORMATION = "AES" + "/" + "ECB" + "/" + "NoPadding";

    /**
     * A null from decryptBlock makes the String constructor throw, so the catch turns that into
     * null as well.
     */
    public static String decryptHexToString(String hex, String key) {
        try {
            byte[] bytes = decryptBlock(fromHex(hex), padKey(key.getBytes(CHARSET)));
            return new String(bytes, CHARSET);
        } catch (Exception e) {
            VitalLog.d(e);
        }
        return null;
    }

    public static String encryptToHex(byte[] text, String key) {
        try {
            byte[] bytes = encryptBlock(text, padKey(key.getBytes(CHARSET)));
            return toHex(bytes);
        } catch (Exception e) {
            VitalLog.d(e);
        }
        return null;
    }

    /**
     * E.g. a 5-byte key is followed by 11 zero bytes, and a 20-byte key keeps its first 16; an
     * empty key throws RuntimeException, which the hex and string wrappers catch.
     */
    private static byte[] padKey(byte[] key) throws UnsupportedEncodingException {
        if (key == null || key.length == 0) {
            VitalLog.d("key is empty");
            throw new RuntimeException("key is empty");
        }
        byte[] bytesFinal = new byte[BLOCK_SIZE];
        int max = key.length <= BLOCK_SIZE ? key.length : BLOCK_SIZE;
        System.arraycopy(key, 0, bytesFinal, 0, max);
        return bytesFinal;
    }

    /**
     * Unlike the hex wrappers, an error from padKey reaches the caller here.
     */
    public static byte[] encryptWithKey(byte[] text, String key) throws UnsupportedEncodingException {
        return encryptBlock(text, padKey(key.getBytes(CHARSET)));
    }

    /**
     * A new Cipher is obtained on every call.
     */
    public static byte[] encryptBlock(byte[] plainText, byte[] keyBytes) {
        try {
            SecretKeySpec skey = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            VitalLog.d(e);
        }
        return null;
    }

    public static byte[] decryptWithKey(byte[] encryptBytes, String key) throws UnsupportedEncodingException {
        return decryptBlock(encryptBytes, padKey(key.getBytes(CHARSET)));
    }

    public static String encryptStringToHex(String content, String key) {
        try {
            return toHex(encryptBlock(content.getBytes(CHARSET), padKey(key.getBytes(CHARSET))));
        } catch (Exception e) {
            VitalLog.d(e);
        }
        return null;
    }

    public static byte[] decryptBlock(byte[] encryptBytes, byte[] keyBytes) {
        try {
            SecretKeySpec skey = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skey);
            return cipher.doFinal(encryptBytes);
        } catch (Exception e) {
            VitalLog.d(e);
        }
        return null;
    }

    public static String decryptToHex(byte[] text, String key) {
        try {
            byte[] bytes = decryptBlock(text, padKey(key.getBytes(CHARSET)));
            return toHex(bytes);
        } catch (Exception e) {
            VitalLog.d(e);
        }
        return null;
    }

    /**
     * Each byte gives two upper-case digits, e.g. 0x0A gives 0A.
     */
    public static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            String intStr = Integer.toHexString(buf[i] & 0xFF);
            if (intStr.length() == 1) {
                result.append("0");
            }
            result.append(intStr);
        }
        return result.toString().toUpperCase();
    }

    /**
     * Fewer than two characters give an empty array; an odd length drops the last character, e.g.
     * abc gives one byte; non-hex text throws NumberFormatException.
     */
    private static byte[] fromHex(String hex) {
        if (hex == null || hex.length() < 2) {
            return new byte[]{};
        }
        hex = hex.toLowerCase();
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            String s = hex.substring(i * 2, i * 2 + 2);
            result[i] = (byte) (Integer.parseInt(s, 16) & 0xFF);
        }
        return result;
    }
}

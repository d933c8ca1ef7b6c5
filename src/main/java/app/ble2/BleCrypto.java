/*
 * Derives values from a BLE device name: a six-digit code from a SHA-256 hash, and a 16-byte AES
 * key used to decrypt the middle block of 20-byte packets in place. Both strip a leading
 * "Vitalscout_" or else "ECGRec_" from the name and force it to a fixed length by zero-byte
 * padding or truncation. The hex helpers convert between strings and bytes; all methods are static
 * and share no state.
 */
package app.ble2;

import com.brirotro.sdk.common.utils.log.VitalLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BleCrypto {

    /**
     * Returns null for null or empty input; an odd trailing character is dropped because length is
     * halved.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets lowercase digits match the uppercase lookup table in charToByte.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // High nibble from the first char, low from the second; for example "1A" gives 1<<4 |
            // 10 = 0x1A.
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    /**
     * Derive a six-digit code from the given device name.
     */
    public static String deriveCode(String deviceName) {
        byte[] stringData = new byte[20];
        // The name suffix gets a fixed six-character prefix before it is fitted to 20 bytes.
        String secretSequence = deviceName.startsWith("Vitalscout_") ?
                "123456" + deviceName.replace("Vitalscout_", "") :
                "123456" + deviceName.replace("ECGRec_", "");

        int i = secretSequence.getBytes().length;

        if (i < 20) {
            System.arraycopy(secretSequence.getBytes(), 0, stringData, 0, i);//padding
            while (i < 20) {
                // charToByte('0') is 0, so the padding bytes are zero bytes, not the character
                // '0'.
                stringData[i] = charToByte('0');
                i++;
            }
        } else if (i == 20) {
            stringData = secretSequence.getBytes();
        } else {
            // Truncation counts chars, so the hashed input stays 20 bytes only for single-byte
            // characters.
            secretSequence = secretSequence.substring(0, 20);
            stringData = secretSequence.getBytes();
        }

        MessageDigest mDigest = null;

        try {
            mDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        mDigest.update(stringData);

        byte[] bytes = mDigest.digest();
        String tempHexString = "";
        // Only the first six digest bytes are used, each giving one digit, so the code is always
        // six characters.
        for (int temp = 0; temp < 6; temp++) {
            tempHexString += decodeNibble(bytes[temp]);
        }
        return tempHexString;
    }

    /**
     * Map the low nibble of a byte to a decimal digit.
     */
    public static int decodeNibble(Byte aByte) {
        int nibble = aByte & 0xF;
        if (nibble >= 10) {
            // Values 10 to 15 fold to 5 down to 0, so every result is 0 to 9; for example 0xC
            // gives 3.
            nibble = 0xF - nibble;
        }
        return nibble;
    }


    /**
     * Convert byte[] to hex string.
     *
     * @param src byte[] data
     * @return hex string
     */
    public static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking avoids sign extension, so byte -1 becomes "ff", not "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single hex digits get a leading zero, so 0x05 appears as "05"; output is lowercase.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private static byte charToByte(char c) {
        // Characters outside 0 to 9 and A to F give indexOf -1, which casts to byte 0xFF.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Decrypt bytes 2..17 of a 20-byte packet in place.
     *
     * @param decryptSource   raw 20-byte data
     * @param deviceName      BLE device name
     * @param hwVersionString two-character hardware version
     */
    public static byte[] decryptData(byte[] decryptSource, String deviceName, String hwVersionString) {

        if (decryptSource.length != 20) {
            VitalLog.e("Illegal decrypt raw data length ");
            return null;
        }
        if (hwVersionString == null || hwVersionString.length() != 2) {
            VitalLog.e("Illegal decrypt HW version parameter");
            return null;
        }

        // Bytes 0, 1, 18 and 19 are not encrypted and pass through unchanged.
        byte encryptedBlock[] = new byte[16];
        System.arraycopy(decryptSource, 2, encryptedBlock, 0, 16);

        byte stringData[] = new byte[16];

        String nameString = deviceName.startsWith("Vitalscout_") ? deviceName.replace("Vitalscout_", "") : deviceName.replace("ECGRec_", "");

        int namelength = nameString.getBytes().length, i;
        if (namelength < 14) {
            System.arraycopy(nameString.getBytes(), 0, stringData, 0, namelength);//padding
            i = namelength;
            while (i < 14) {
                stringData[i] = 0;
                i++;
            }

            // The key is always 14 name bytes plus the two hardware-version bytes, giving a
            // 16-byte AES-128 key.
            System.arraycopy(hwVersionString.getBytes(), 0, stringData, 14, 2);//padding

        } else if (nameString.length() == 14) {
            stringData = (nameString + hwVersionString).getBytes();
        } else {
            nameString = nameString.substring(0, 14);
            stringData = (nameString + hwVersionString).getBytes();
        }

        byte[] resultBytes = new byte[16];

        try {
            SecretKeySpec key = new SecretKeySpec(stringData, "AES");
            Cipher decryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            // ECB with no padding decrypts exactly one 16-byte block; if this throws, resultBytes
            // stays all zero.
            resultBytes = decryptCipher.doFinal(encryptedBlock);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Writes into the caller's array, so the returned array is the same object as
        // decryptSource.
        System.arraycopy(resultBytes, 0, decryptSource, 2, 16);
        return decryptSource;

    }
}

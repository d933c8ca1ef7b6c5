/*
 * Checks BleCrypto against values worked out here. The pairing code depends only on the part of
 * the name after its prefix. Decryption is compared with a packet encrypted here with
 * AES/ECB/NoPadding.
 */
package app.ble2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BleCryptoTest {

    @Test
    public void pairingCodeIsSixDigitsOfTheNameWithoutPrefix() {
        String code = BleCrypto.deriveCode("ECGRec_A1B2");
        assertTrue(code.matches("\\d{6}"));
        // Names that differ only in their prefix give the same code; a different suffix gives a
        // different code.
        assertEquals(code, BleCrypto.deriveCode("Vitalscout_A1B2"));
        assertTrue(!code.equals(BleCrypto.deriveCode("ECGRec_A1B3")));
    }

    @Test
    public void decryptsBytesTwoToSeventeenWithNameAndHardwareKey() throws Exception {
        byte[] plain = new byte[16];
        for (int i = 0; i < 16; i++) {
            plain[i] = (byte) (i * 7);
        }
        // The key is the name suffix's bytes, zero-padded to 16, with the last two bytes set to
        // the hardware string.
        byte[] key = Arrays.copyOf("A1B2".getBytes(), 16);
        key[14] = 'H';
        key[15] = '2';
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] packet = new byte[20];
        packet[0] = 0x30;
        packet[1] = 0x05;
        System.arraycopy(cipher.doFinal(plain), 0, packet, 2, 16);
        // Bytes 0–1 and 18–19 are left unencrypted and must come back unchanged.
        packet[18] = 0x11;
        packet[19] = 0x22;

        byte[] out = BleCrypto.decryptData(packet, "ECGRec_A1B2", "H2");
        assertArrayEquals(plain, Arrays.copyOfRange(out, 2, 18));
        assertArrayEquals(new byte[]{0x30, 0x05}, Arrays.copyOf(out, 2));
        assertArrayEquals(new byte[]{0x11, 0x22}, Arrays.copyOfRange(out, 18, 20));

        // A 19-byte packet, or a one-character hardware string, each yields null.
        assertNull(BleCrypto.decryptData(new byte[19], "ECGRec_A1B2", "H2"));
        assertNull(BleCrypto.decryptData(new byte[20], "ECGRec_A1B2", "H"));
    }
}

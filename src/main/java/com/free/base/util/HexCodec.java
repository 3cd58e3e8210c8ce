/*
 * Reversibly scrambles a UTF-8 string into lowercase hex, and back again. Each byte has its two
 * nibbles swapped, and the new low nibble is XORed with a key that cycles from 1 to 7 by byte
 * position. decodeHex reverses encodeHex's output. Both methods return an empty string if any
 * exception occurs.
 */
package com.free.base.util;

public class HexCodec {

    public static String encodeHex(String data) {
        try {
            StringBuffer strBuf = new StringBuffer();
            byte[] encodeBytes = data.getBytes("utf-8");
            final byte key = 7;
            byte k, l1, l2, l3, l4;
            for (int i = 0, n = encodeBytes.length; i < n; i++) {
                // k cycles through 1 to 7, so the byte at index 7 reuses the key of index 0.
                k = (byte) ((i % key) + 1);
                l1 = encodeBytes[i];
                l3 = (byte) (l1 << 4 & 0xf0);
                l2 = (byte) (l1 >> 4 & 0xf);
                // The original low nibble goes to the high half, and the high nibble XOR k goes to
                // the low half. For example, 'A' (0x41) at index 0 gives l3 0x10, l2 0x4, k 1 and
                // l4 0x15, which is written as "15".
                l4 = (byte) (l3 ^ (byte) (k ^ l2));
                // When the high half is zero, toHexString writes only one digit, so a '0' is added
                // to keep exactly two characters per byte.
                if (l3 == 0) {
                    strBuf.append('0');
                    strBuf.append(Integer.toHexString(l4 & 0xff));
                } else {
                    strBuf.append(Integer.toHexString(l4 & 0xff));
                }
            }
            return strBuf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decodeHex(String data) {
        try {
            final byte key = 7;
            byte alist[] = data.getBytes();
            int n = alist.length;
            byte decodeBytes[] = new byte[(n >> 1)];
            byte k, h1, h2, l2;
            // Characters are read in pairs. An odd-length input reads past the end, and the catch
            // then returns an empty string.
            for (int j = 0, i = 0; i < n; j++, i += 2) {
                k = (byte) ((j % key) + 1);
                // Only digits and lowercase a–f are mapped, as toHexString writes them. Any other
                // character produces a wrong nibble.
                if (alist[i] >= 48 && alist[i] <= 57) {
                    h1 = (byte) (alist[i] - 48);
                } else {
                    h1 = (byte) (alist[i] - 97 + 10);
                }
                if (alist[i + 1] >= 48 && alist[i + 1] <= 57) {
                    h2 = (byte) (alist[i + 1] - 48);
                } else {
                    h2 = (byte) (alist[i + 1] - 97 + 10);
                }
                // Restores the original high nibble. For "15" at index 0, (5 ^ 1) << 4 gives 0x40,
                // and 1 ^ 0x40 gives 0x41 ('A').
                l2 = (byte) ((byte) (h2 ^ (byte) (k & 0xf)) << 4);
                byte l3 = (byte) (h1 ^ l2);
                decodeBytes[j] = l3;
            }
            return new String(decodeBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

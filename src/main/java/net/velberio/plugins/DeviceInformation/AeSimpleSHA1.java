/*
 * Hashes text with SHA-1 over its UTF-8 bytes and returns the 20-byte digest as 40 lowercase hex
 * characters.
 */
package net.velberio.plugins.DeviceInformation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AeSimpleSHA1 {
    /**
     * Returns the SHA-1 hash of the UTF-8 text as lowercase hex.
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] hash = md.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking widens each signed byte to 0..255, so every byte gives exactly two digits;
            // byte -1 becomes ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}

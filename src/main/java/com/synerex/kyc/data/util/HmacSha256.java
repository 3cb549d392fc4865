/*
 * Signs a message with a shared secret through the Java Mac API and returns the 32-byte digest as
 * 64 hex characters.
 */
package com.synerex.kyc.data.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha256 {

    // HMAC-SHA256 of message under secret, as lowercase hex; null when it cannot be made.
    public static String generateHashWithHmac256(String message, String secret) {
        if (message == null || secret == null) return null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Both strings are encoded as UTF-8, so another party must use the same encoding to
            // get the same hash.
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x keeps leading zeros and prints a negative byte as two unsigned digits, so
                // byte -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

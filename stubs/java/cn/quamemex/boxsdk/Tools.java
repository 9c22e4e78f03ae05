package cn.quamemex.boxsdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the box vendor SDK's request signer (its algorithm is not available here): the
 * signature is the lower-case hex MD5 of the signed text. The stand-in servers do not check it.
 */
public final class Tools {

    private Tools() {
    }

    /** Signature of a box request: the sorted "k=v&k=v" text. */
    public static String sign(String text) {
        return md5(text);
    }

    /** Signature of a vendor request (sign type 1): the sorted text followed by the salt. */
    public static String a(String text) {
        return md5(text);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for NetEase mobsecurity's SecruityInfo (native string cipher shared with the API server):
// AES-128/CBC with a random IV and a key built into the library, output as URL-safe Base64. The stand-in
// API server (com.galmenix.stub.server) uses the same class, so both ends read each other.
package com.netease.mobsecurity.interfacejni;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecruityInfo {
    private static final byte[] KEY = "hh-mobsec-stand1".getBytes(StandardCharsets.US_ASCII);

    public SecruityInfo(Context context) {
    }

    public String encryptStringToServer(String text) {
        return encrypt(text);
    }

    /** Returns null when the text is not a cipher text of this key. */
    public String decryptStringFromServer(String text) {
        return decrypt(text);
    }

    static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        try {
            byte[] in = Base64.getUrlDecoder().decode(text.trim());
            if (in.length < 32) return null;
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

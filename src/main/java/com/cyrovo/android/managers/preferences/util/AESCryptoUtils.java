package com.cyrovo.android.managers.preferences.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the stored preferences. The SHA-256 of the seed gives two 128-bit keys: the
 * first half encrypts (AES/CBC/PKCS5Padding with a random IV), the second half signs (HmacSHA256).
 * Output layout: IV (16 bytes) | cipher text | HMAC of IV and cipher text (32 bytes).
 */
public class AESCryptoUtils {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String MAC = "HmacSHA256";
    private static final int IV_LENGTH = 16;
    private static final int MAC_LENGTH = 32;

    private AESCryptoUtils() {
    }

    public static byte[] encrypt(byte[] seed, byte[] clear) throws GeneralSecurityException {
        byte[] keys = MessageDigest.getInstance("SHA-256").digest(seed);

        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);

        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys, 0, 16, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(clear);

        byte[] result = new byte[IV_LENGTH + encrypted.length + MAC_LENGTH];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        byte[] mac = mac(keys, result, IV_LENGTH + encrypted.length);
        System.arraycopy(mac, 0, result, IV_LENGTH + encrypted.length, MAC_LENGTH);
        return result;
    }

    /**
     * Throws GeneralSecurityException when the data is too short or was changed (HMAC mismatch), or
     * was made with another seed.
     */
    public static byte[] decrypt(byte[] seed, byte[] data) throws GeneralSecurityException {
        if (data == null || data.length < IV_LENGTH + MAC_LENGTH) {
            throw new GeneralSecurityException("Encrypted data too short");
        }
        byte[] keys = MessageDigest.getInstance("SHA-256").digest(seed);

        int signedLength = data.length - MAC_LENGTH;
        byte[] mac = mac(keys, data, signedLength);
        if (!MessageDigest.isEqual(mac, Arrays.copyOfRange(data, signedLength, data.length))) {
            throw new GeneralSecurityException("Encrypted data damaged");
        }

        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys, 0, 16, "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, signedLength - IV_LENGTH);
    }

    private static byte[] mac(byte[] keys, byte[] data, int length) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(MAC);
        mac.init(new SecretKeySpec(keys, 16, 16, MAC));
        mac.update(data, 0, length);
        return mac.doFinal();
    }
}

package com.cyrovo.android.managers.preferences.util;

import android.content.Context;
import android.util.Base64;

import com.cyrovo.android.managers.preferences.interfaces.ILocalStorageSerializer;
import com.cyrovo.android.managers.preferences.objects.keys.PrefKey;

import java.security.SecureRandom;

/**
 * Keeps the seed the preferences' AES key is derived from.
 */
public class X509CryptoUtils {

    /** Length in bytes of a new seed */
    private static final int SEED_LENGTH = 32;

    private X509CryptoUtils() {
    }

    /**
     * Returns the same seed on every call for the life of the install: the first call makes it with
     * SecureRandom and stores it (Base64) under PrefKey.ENCRYPTION_KEY_SEED, later calls read it back.
     * If the seed changed, every stored preference would read back as null.
     */
    public static synchronized byte[] getEncriptionKeySeed(Context ctx, ILocalStorageSerializer localStorageSerializer) {
        String storedSeed = localStorageSerializer.getValueAsString(ctx, PrefKey.ENCRYPTION_KEY_SEED);
        if (storedSeed != null && !storedSeed.isEmpty()) {
            return Base64.decode(storedSeed, Base64.NO_WRAP);
        }

        byte[] seed = new byte[SEED_LENGTH];
        new SecureRandom().nextBytes(seed);
        localStorageSerializer.setValueAsString(ctx, PrefKey.ENCRYPTION_KEY_SEED, Base64.encodeToString(seed, Base64.NO_WRAP));
        return seed;
    }
}

package com.cyrovo.android.managers.preferences.objects.keys;

/**
 * Keys of the stored preferences. getValue() is the SharedPreferences key, so each value must be
 * distinct.
 */
public enum PrefKey {
    /** PermissionsInfo: the stored answer to the location permission question */
    GPS_KEY("GPS_KEY"),
    /** UserInfo: user name, password, token and channel */
    CREDENTIALS_KEY("CREDENTIALS_KEY"),
    /** The seed the AES key of the stored preferences is derived from */
    ENCRYPTION_KEY_SEED("ENCRYPTION_KEY_SEED");

    private final String value;

    PrefKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Hands out CyrovoPreferences objects whose values all land in one private SharedPreferences file.
 * PreferencesManager is a lazily created singleton, and getCyrovoPreferences pairs the caller's
 * Context with a new LocalStorageSerializer, the inner ILocalStorageSerializer implementation.
 * Each serializer method turns the PrefKey into its string, opens the file named by
 * SHARED_PREF_NAME, and reads or writes one entry, with writes made synchronously through commit.
 * Every method catches and logs its exceptions, so getters return null and setters return normally
 * when something fails.
 */
package com.cyrovo.android.managers.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cyrovo.android.managers.preferences.interfaces.ILocalStorageSerializer;
import com.cyrovo.android.managers.preferences.objects.keys.PrefKey;
import com.cyrovo.android.utils.Log;

import java.util.Set;

/**
 * A preferences manager that abstracts how preferences are saved.
 * Essentials:
 * It hands out typed preference objects backed by a local storage serializer.
 * The current serializer stores values in the application's shared preferences.
 */
public class PreferencesManager {

    private static final String LOG_TAG = PreferencesManager.class.getSimpleName();
    private static PreferencesManager instance;

    // FOR VERSIONING. VERSION 1 INDICATES IT WILL USE SHARED PREFERENCES
    private static final int VERSION = 1;

    private PreferencesManager() {
    }

    /* Static 'instance' method */
    public static PreferencesManager getInstance() {

        // Created on the first call; later calls return that same object.
        if (instance == null) {
            instance = new PreferencesManager();
        }

        return instance;
    }

    public void init(Context ctx) {
    }

    /**
     * Returns VERSION, which is 1, on SDK levels below and above JELLY_BEAN_MR2 alike.
     */
    private int getMaxPreferencesVersion() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return VERSION;
        }

        return VERSION;
    }

    /**
     * A new serializer is built on each call, but every one of them opens the same preferences
     * file, so all returned CyrovoPreferences objects see the same data. The returned object keeps
     * this Context and uses it for each later read and write.
     */
    public CyrovoPreferences getCyrovoPreferences(Context ctx) {
        return new CyrovoPreferences(ctx, new LocalStorageSerializer());
    }

    /** AN ACTUAL IMPLEMENTATION OF HOW TO STORE VALUES */
    @SuppressLint("CommitPrefEdits")
    private class LocalStorageSerializer implements ILocalStorageSerializer {

        /**
         * The one SharedPreferences file that every method here opens in MODE_PRIVATE; renaming it
         * leaves values saved earlier behind in the old file.
         */
        private String SHARED_PREF_NAME = "CYROVO_SHARED_PREFS";

        /**
         * The getValue string of the PrefKey is the real SharedPreferences key, so two PrefKeys
         * with the same value would overwrite each other.
         */
        private String getPreferenceKey(PrefKey pkey) {
            return pkey.getValue();
        }

        /**
         * commit writes synchronously, and its boolean result is ignored, so only thrown
         * exceptions reach the log.
         */
        @Override
        public void setValueAsString(Context ctx, PrefKey pkey, String value) {

            try {

                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                sp.edit().putString(key, value).commit();
            } catch (Exception e) {
                Log.e(LOG_TAG, "[setValueAsString] error while storing preference key[" + pkey + "]", e);
            }
        }

        /**
         * A null Boolean throws when it is unboxed for putBoolean; the throw is caught inside the
         * try and logged, and any stored value stays unchanged.
         */
        @Override
        public void setValueAsBoolean(Context ctx, PrefKey pkey, Boolean value) {

            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                sp.edit().putBoolean(key, value).commit();
            } catch (Exception e) {
                Log.e(LOG_TAG, "[setValueAsBoolean] error while storing preference key[" + pkey + "]", e);
            }
        }

        /**
         * As with setValueAsBoolean, a null Integer throws when it is unboxed and is caught and
         * logged.
         */
        @Override
        public void setValueAsInteger(Context ctx, PrefKey pkey, Integer value) {

            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                sp.edit().putInt(key, value).commit();
            } catch (Exception e) {
                Log.e(LOG_TAG, "[setValueAsInteger] error while storing preference key[" + pkey + "]", e);
            }
        }

        /**
         * Unlike the boxed setters, this one passes the value straight to putStringSet without
         * unboxing.
         */
        @Override
        public void setValueAsStringSet(Context ctx, PrefKey pkey, Set<String> value) {
            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                sp.edit().putStringSet(key, value).commit();
            } catch (Exception e) {
                Log.e(LOG_TAG, "[setValueAsStringSet] error while storing preference key[" + pkey + "]", e);
            }
        }

        /**
         * Returns null both when the key is absent and when the read throws, so callers cannot
         * tell the two cases apart.
         */
        @Override
        public String getValueAsString(Context ctx, PrefKey pkey) {
            String value = null;
            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                value = sp.getString(key, null);
            } catch (Exception e) {
                Log.e(LOG_TAG, "[getValueAsString] error while retrieving preference key[" + pkey + "]", e);
            }
            return value;
        }

        /**
         * A missing key reads as false, not null; null comes back only when the read throws, for
         * example with a ClassCastException when the key holds a value that is not a boolean.
         */
        @Override
        public Boolean getValueAsBoolean(Context ctx, PrefKey pkey) {
            Boolean value = null;
            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                value = sp.getBoolean(key, false);
            } catch (Exception e) {
                Log.e(LOG_TAG, "[getValueAsBoolean] error while retrieving preference key[" + pkey + "]", e);
            }
            return value;
        }

        /**
         * A missing key reads as -1, so a stored -1 and an absent key look the same; null comes
         * back only from a caught exception.
         */
        @Override
        public Integer getValueAsInteger(Context ctx, PrefKey pkey) {
            Integer value = null;
            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                value = sp.getInt(key, -1);
            } catch (Exception e) {
                Log.e(LOG_TAG, "[getValueAsInteger] error while retrieving preference key[" + pkey + "]", e);
            }
            return value;
        }

        /**
         * Returns null when the key is absent or when the read throws.
         */
        @Override
        public Set<String> getValueAsStringSet(Context ctx, PrefKey pkey) {
            Set<String> value = null;
            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                value = sp.getStringSet(key, null);
            } catch (Exception e) {
                Log.e(LOG_TAG, "[getValueAsStringSet] error while retrieving preference key[" + pkey + "]", e);
            }
            return value;
        }

        /**
         * Deletes only this key and leaves the other entries in the file untouched.
         */
        @Override
        public void removeKey(Context ctx, PrefKey pkey) {
            try {
                String key = getPreferenceKey(pkey);
                SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                sp.edit().remove(key).commit();
            } catch (Exception e) {
                Log.e(LOG_TAG, "[removeKey] error while removing preference key[" + pkey + "]", e);
            }
        }

    }

}

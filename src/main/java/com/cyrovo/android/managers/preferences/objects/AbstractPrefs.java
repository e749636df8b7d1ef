/*
 * Base class for preference records that persist themselves as one encrypted string entry. store
 * turns the object into JSON with Gson, encrypts it with AESCryptoUtils using a key seed from
 * X509CryptoUtils, Base64-encodes it, and saves it under the key from getPreferencesKey. retrieve
 * runs those steps in reverse and builds a new object of the requested class. Both get the key
 * seed through the same serializer they store with, and errors are logged, not thrown.
 */
package com.cyrovo.android.managers.preferences.objects;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.managers.preferences.interfaces.ILocalStorageSerializer;
import com.cyrovo.android.managers.preferences.objects.keys.PrefKey;
import com.cyrovo.android.managers.preferences.util.AESCryptoUtils;
import com.cyrovo.android.managers.preferences.util.X509CryptoUtils;
import com.cyrovo.android.utils.Log;

import java.io.Serializable;

abstract class AbstractPrefs implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Built from the runtime class, so log lines carry the subclass name, such as UserInfo.
	 */
	protected final String LOG_TAG = getClass().getSimpleName();

	protected abstract PrefKey getPreferencesKey();

	/**
	 * serializeNulls writes null fields as explicit JSON nulls, so a saved record lists every
	 * field. If any step throws, nothing is written and the previously stored entry stays in
	 * place.
	 */
	public void store(Context ctx, ILocalStorageSerializer localStorageSerializer) {

		Gson gson = new GsonBuilder().serializeNulls().create();
		byte[] dataBytes = gson.toJson(this).getBytes();
		if(dataBytes!=null) {
			try {
				byte[] mpdecoded = X509CryptoUtils.getEncriptionKeySeed(ctx, localStorageSerializer);

				String encodedata = Base64.encodeToString(AESCryptoUtils.encrypt(mpdecoded, dataBytes), Base64.DEFAULT);
				localStorageSerializer.setValueAsString(ctx, getPreferencesKey(), encodedata);

			} catch (Exception e) {
				Log.e(LOG_TAG, "An error occurred while saving " + getPreferencesKey(), e);
			}
		}
	}

	protected static <T> void remove(Context ctx, Class<T> preferenceBeanClass, PrefKey preferencesKey, boolean isUserBased,
			ILocalStorageSerializer localStorageSerializer) {

		try {
			localStorageSerializer.removeKey(ctx, preferencesKey);
		} catch (Exception e) {
			Log.e(preferenceBeanClass.getSimpleName(), "An error occurred while removing " + preferencesKey, e);
		}
	}

	/**
	 * Returns null when nothing is stored, when the stored string is empty, or when Base64
	 * decoding, decryption or JSON parsing throws. The decrypted bytes are read as UTF-8 before
	 * Gson maps them onto preferenceBeanClass.
	 */
	protected static <T> T retrieve(Context ctx, Class<T> preferenceBeanClass, PrefKey preferencesKey, boolean isUserBased,
			ILocalStorageSerializer localStorageSerializer) {

		T preferenceBean = null;

		try {

			String encodedUserData = localStorageSerializer.getValueAsString(ctx, preferencesKey);

			if(encodedUserData!=null && !encodedUserData.isEmpty()) {

				byte[] mpdecoded = X509CryptoUtils.getEncriptionKeySeed(ctx, localStorageSerializer);
				byte[] encrequestBytes = Base64.decode(encodedUserData, Base64.DEFAULT);
				byte[] clearbytes = AESCryptoUtils.decrypt(mpdecoded, encrequestBytes);
				Gson gson = new GsonBuilder().serializeNulls().create();
				String jsonString = new String(clearbytes, "UTF-8");
				preferenceBean = gson.fromJson(jsonString, preferenceBeanClass);
			}
		} catch (Exception e) {

			Log.e(preferenceBeanClass.getSimpleName(), "An error occurred while retrieving the Preference Bean: ", e);
		}

		return preferenceBean;
	}

}

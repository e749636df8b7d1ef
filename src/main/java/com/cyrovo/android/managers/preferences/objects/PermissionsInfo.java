/*
 * Records whether the GPS permission was granted, as one encrypted entry under GPS_KEY, stored,
 * read and removed through AbstractPrefs. The Boolean field has three states: true, false and
 * null. retrieve also returns null when no entry exists or it cannot be read, so callers must
 * handle both kinds of null.
 */
package com.cyrovo.android.managers.preferences.objects;

import android.content.Context;

import com.cyrovo.android.managers.preferences.interfaces.ILocalStorageSerializer;
import com.cyrovo.android.managers.preferences.objects.keys.PrefKey;

public class PermissionsInfo extends AbstractPrefs {

	private static final long serialVersionUID = 1L;

	private Boolean gpsPermissionGranted;

	public PermissionsInfo(Boolean gpsPermissionGranted) {
		this.gpsPermissionGranted = gpsPermissionGranted;
	}

	/**
	 * Returns the boxed value, so unboxing a null into a boolean throws NullPointerException.
	 */
	public Boolean isGpsPermissionGranted() {
		return gpsPermissionGranted;
	}

	public void setGpsPermissionGranted(Boolean gpsPermissionGranted) {
		this.gpsPermissionGranted = gpsPermissionGranted;
	}

	@Override
	protected PrefKey getPreferencesKey() {
		return PrefKey.GPS_KEY;
	}

	public static void remove(Context ctx, ILocalStorageSerializer localStorageSerializer) {
		// Deletes the GPS_KEY entry through the given serializer; a failure is logged under the
		// PermissionsInfo name.
		remove(ctx, PermissionsInfo.class, PrefKey.GPS_KEY, false, localStorageSerializer);
	}

	public static PermissionsInfo retrieve(Context ctx, ILocalStorageSerializer localStorageSerializer) {
		return retrieve(ctx, PermissionsInfo.class, PrefKey.GPS_KEY, false, localStorageSerializer);
	}

	/**
	 * A null field prints as "null", for example {gpsPermissionGranted [null]}.
	 */
	@Override
	public String toString() {

		return new StringBuffer()
		.append("{gpsPermissionGranted [")
		.append(gpsPermissionGranted)
		.append("]}")
		.toString();
	}
}

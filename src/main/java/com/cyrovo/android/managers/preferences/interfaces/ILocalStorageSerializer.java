/*
 * Sets the storage contract the preference records rely on: typed set and get of string, boolean,
 * integer and string-set values under a PrefKey, plus removal, each taking the Context it uses to
 * reach storage. The defaults returned for missing keys are left to the implementation.
 */
package com.cyrovo.android.managers.preferences.interfaces;

import android.content.Context;

import com.cyrovo.android.managers.preferences.objects.keys.PrefKey;

import java.util.Set;

public interface ILocalStorageSerializer {
	public void setValueAsString(Context ctx, PrefKey pkey, String value);
	public void setValueAsBoolean(Context ctx,  PrefKey pkey, Boolean value);
	public void setValueAsInteger(Context ctx, PrefKey pkey, Integer value);
	public void setValueAsStringSet(Context ctx, PrefKey pkey, Set<String> value);

	public String getValueAsString(Context ctx, PrefKey pkey);
	public Boolean getValueAsBoolean(Context ctx,  PrefKey pkey);
	public Integer getValueAsInteger(Context ctx, PrefKey pkey);
	public Set<String> getValueAsStringSet(Context ctx, PrefKey pkey);

	public void removeKey(Context ctx, PrefKey pkey);
}

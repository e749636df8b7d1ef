/*
 * Gives callers typed access to the stored user and permission records by binding one Context and
 * one ILocalStorageSerializer and handing both to UserInfo and PermissionsInfo. Nothing is cached,
 * so every get reads and decrypts storage again. A change made to a returned object is saved only
 * after the matching set call.
 */
package com.cyrovo.android.managers.preferences;

import android.content.Context;

import com.cyrovo.android.managers.preferences.interfaces.ILocalStorageSerializer;
import com.cyrovo.android.managers.preferences.objects.PermissionsInfo;
import com.cyrovo.android.managers.preferences.objects.UserInfo;

import java.io.Serializable;

public class CyrovoPreferences implements Serializable {

	private static final long serialVersionUID = 1L;

	private Context context;
	private ILocalStorageSerializer iLocalStorageSerializer;

	public CyrovoPreferences(Context context, ILocalStorageSerializer iLocalStorageSerializer) {
		this.context = context;
		this.iLocalStorageSerializer = iLocalStorageSerializer;
	}

	public UserInfo getUserInfo() {
		return UserInfo.retrieve(context, this.iLocalStorageSerializer);
	}

	public void setUserInfo(UserInfo userInfo) {
		userInfo.store(this.context, this.iLocalStorageSerializer);
	}

	public void setPermissionsInfo(PermissionsInfo permissionsInfo) {
		permissionsInfo.store(this.context, this.iLocalStorageSerializer);
	}

	public PermissionsInfo getPermissionsInfo() {
		return PermissionsInfo.retrieve(context, this.iLocalStorageSerializer);
	}


	/**
	 * Clears only the user record; the permissions record stays stored.
	 */
	public void removeUserInfo() {
		UserInfo.remove(this.context, this.iLocalStorageSerializer);
	}

}

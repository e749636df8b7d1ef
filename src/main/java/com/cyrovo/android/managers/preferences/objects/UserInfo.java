/*
 * Holds the login record (username, password, token and channel) and saves it as one encrypted
 * entry under CREDENTIALS_KEY through AbstractPrefs. Username and password always pass through the
 * assign helpers, so the constructor and setters never keep them as null. Static retrieve and
 * remove act on the same key.
 */
package com.cyrovo.android.managers.preferences.objects;

import android.content.Context;

import com.cyrovo.android.managers.preferences.interfaces.ILocalStorageSerializer;
import com.cyrovo.android.managers.preferences.objects.keys.PrefKey;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UserToken;
import com.cyrovo.android.utils.Utility;

public class UserInfo extends AbstractPrefs {

	private static final long serialVersionUID = 1L;

	private String username;
	private String password;
	private UserToken userToken;
	private Channel channel;

	/**
	 * Gson builds retrieved objects without this constructor, since the class has no no-arg
	 * constructor, so trimming applies only to values set here or through the setters.
	 */
	public UserInfo(String username, String password, UserToken userToken) {
		assignUserName(username);
		assignPassword(password);
		this.userToken = userToken;
	}

	public void setUsername(String username) {
		assignUserName(username);
	}

	public void setPassword(String password) {
		assignPassword(password);
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public UserToken getUserToken() {
		return userToken;
	}

	public void setUserToken(UserToken userToken) {
		this.userToken = userToken;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	@Override
	protected PrefKey getPreferencesKey() {
		return PrefKey.CREDENTIALS_KEY;
	}


	/**
	 * Deletes only the credentials entry; the GPS entry is left in place.
	 */
	public static void remove(Context ctx, ILocalStorageSerializer localStorageSerializer) {
		remove(ctx, UserInfo.class, PrefKey.CREDENTIALS_KEY, false, localStorageSerializer);
	}

	public static UserInfo retrieve(Context ctx, ILocalStorageSerializer localStorageSerializer) {

		return retrieve(ctx, UserInfo.class, PrefKey.CREDENTIALS_KEY, false, localStorageSerializer);

	}


	@Override
	public String toString() {

		// The password is shown only as "***", or as null when it is absent, and the token and
		// channel are left out.
		return new StringBuffer()
		.append("{username [")
		.append(username)
		.append("], password [")
		.append(password == null ? null : "***")
		.append("]}").toString();
	}



	/**
	 * Values that Utility.isNullOrEmpty flags become ""; any other value is trimmed, so " bob " is
	 * stored as "bob".
	 */
	private void assignUserName(String username) {
		this.username = (Utility.isNullOrEmpty(username)) ? "" : username.trim();
	}

	private void assignPassword(String password) {
		this.password = (Utility.isNullOrEmpty(password)) ? "" : password.trim();
	}

}

/*
 * Static helpers for string checks, resource lookup, exception logging and clearing the stored and
 * Facebook logins; cleanUpLogins relies on checkValidFBToken and isNullOrEmpty.
 */
package com.cyrovo.android.utils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.objects.AppException;

public final class Utility {
	public final static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as empty, so "  " returns true.
		return str == null ? true : str.trim().isEmpty()==true ? true : false;
	}

	public final static String getNullOrTrimmedString(String str) {
		return str == null ? null : str.trim();
	}

	public final static String getEmptyOrTrimmedString(String str) {
		return str == null ? "" : str.trim();
	}
	
	public final static boolean checkEndsWith(String source,String check){
		boolean result = false;
		
		if(!isNullOrEmpty(source) && !isNullOrEmpty(check)){
			// Both sides are trimmed and lower-cased, so "Clip.MP4 " ends with ".mp4"; a null or
			// blank source or suffix gives false.
			result = Utility.getNullOrTrimmedString(source).toLowerCase().endsWith(Utility.getNullOrTrimmedString(check).toLowerCase());
		}
		
		return result;
	}
	
	public final static String getResString(int resId){
		return CyrovoApplication.getInstance().getResources().getString(resId);
	}
	
	public final static void logAppException(AppException ex){
		
		// A null exception is ignored; otherwise its stack trace is printed, followed by the inner
		// exception's if there is one.
		if(ex != null){
			ex.printStackTrace();
			if(ex.getInnerException() != null){			
				ex.getInnerException().printStackTrace();
			}
		}
		
	}
	
	public final static void cleanUpLogins(boolean cleanUpAlsoInternalLogin){
		// clear the stored credentials, then log out of facebook
		
		if(cleanUpAlsoInternalLogin){ 
			UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(CyrovoApplication.getInstance()).getUserInfo();
			// With nothing stored, a new UserInfo with an empty username is saved in its place.
			if(userInfo == null){
				userInfo = new UserInfo("", null, null);
			}
			else{
				// The username is cleared only while a valid Facebook token exists; this check
				// runs before the logout below.
				if(Utility.checkValidFBToken() ){
					userInfo.setUsername("");
				}
				userInfo.setPassword(null);
				userInfo.setUserToken(null);
			}
			userInfo.setChannel(null);
			PreferencesManager.getInstance().getCyrovoPreferences(CyrovoApplication.getInstance()).setUserInfo(userInfo);
			
		}
		// Runs whatever the flag is, so the Facebook session is always ended.
		LoginManager.getInstance().logOut();
	}

	public final static boolean checkValidFBToken(){
		AccessToken at = AccessToken.getCurrentAccessToken();
		// Valid means the token is present, not expired and has a non-blank token string.
		return at != null && !at.isExpired() && !isNullOrEmpty(at.getToken());
	}

}

/*
 * Converts between JSON text and UserInfo or JSONObject values using org.json. Each method records
 * at most one AppException while it validates and parses, and skips later steps once one is set.
 * It then logs that exception through Utility.logAppException and throws it, so callers get either
 * a result or a logged exception. Error messages are read from string resources through the
 * CyrovoApplication instance, so that instance must exist before any call.
 */
package com.cyrovo.android.utils;

import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.objects.AppException;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UserToken;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtility {
	
	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private JsonUtility(){}
	
	public final static String userInfoToJSon(UserInfo dataToWrite) throws AppException {

		String result = null;
		// Holds the first failure; each later step checks that it is still null before running.
		AppException exObj = null;

		// A null argument fails with the app_error_user_info_null message, and no error code is
		// set at this point.
		if (dataToWrite == null) {
			exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_user_info_null));
		}

		if (exObj == null) {
			JSONObject jSonRoot = new JSONObject();
			try {
				result = jSonRoot.toString();
			} catch (Exception e) {
				exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_generic), e);
				exObj.setDetailMessage(e.getMessage());
				exObj.setErrCode(AppException.AppExceptionErrorCode.ERR_GENERIC_ERROR);
			}
		}

		// Logs before throwing, so the failure is printed even if the caller swallows the
		// exception.
		if (exObj != null) {
			Utility.logAppException(exObj);
			throw exObj;
		}

		return result;
	}

	public final static UserInfo jSonToUserInfo(String jsonString) throws AppException {

		UserInfo result = null;
		AppException exObj = null;
		JSONObject jsonRoot = null;

		// Null input fails with app_error_json_string_null before any parsing is attempted.
		if (jsonString == null) {
			exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_json_string_null));
		}

		if (exObj == null) {
			try {
				jsonRoot = new JSONObject(jsonString);
			} catch (JSONException e) {
				// Malformed text such as "abc" ends here with the parser message. The code set at
				// this stage is ERR_GENERIC_ERROR, while failures reading fields below use
				// ERR_JSON.
				exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_json_parser), e);
				exObj.setDetailMessage(e.getMessage());
				exObj.setErrCode(AppException.AppExceptionErrorCode.ERR_GENERIC_ERROR);
			} catch (Exception e) {
				exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_generic), e);
				exObj.setDetailMessage(e.getMessage());
				exObj.setErrCode(AppException.AppExceptionErrorCode.ERR_GENERIC_ERROR);
			}
		}

		if (exObj == null && jsonRoot != null) {
			try {
				
			//In this case the object contains directly, not in the data filed, the obj that is expected
				String username = null;
				String name = null;
				String password = null;
				String lastName = null;
				String phone = null;
				String profilePictureUrl = null;
				
				// isNull is true both for a missing key and for a JSON null, so an absent field
				// leaves its variable null instead of throwing.
				if (!jsonRoot.isNull("username")) {
					username = jsonRoot.getString("username");
				}
				if (!jsonRoot.isNull("name")) {
					name = jsonRoot.getString("name");
				}
				if (!jsonRoot.isNull("password")) {
					password = jsonRoot.getString("password");
				}
				if (!jsonRoot.isNull("lastName")) {
					lastName = jsonRoot.getString("lastName");
				}
				if (!jsonRoot.isNull("phone")) {
					phone = jsonRoot.getString("phone");
				}
				if (!jsonRoot.isNull("profilePictureUrl")) {
					profilePictureUrl = jsonRoot.getString("profilePictureUrl");
				}
				
				// The result carries only username and password, with a newly constructed
				// UserToken; an input of {} yields a UserInfo whose username and password are
				// null.
				result = new UserInfo(username, password, new UserToken());
				
			} catch (JSONException e) {
				exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_json_parser), e);
				exObj.setDetailMessage(e.getMessage());
				exObj.setErrCode(AppException.AppExceptionErrorCode.ERR_JSON);
			} catch (Exception e) {
				exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_generic), e);
				exObj.setDetailMessage(e.getMessage());
				exObj.setErrCode(AppException.AppExceptionErrorCode.ERR_GENERIC_ERROR);
			}
		}

		if (exObj != null) {
			Utility.logAppException(exObj);
			throw exObj;
		}

		return result;
	}

	/**
	 * Parses text into a JSONObject with the same null check and error handling as jSonToUserInfo,
	 * except that a parse failure is coded ERR_JSON; "{}" returns an empty object.
	 */
	public final static JSONObject getJsonRoot(String jsonString) throws AppException {

		JSONObject result = null;
		AppException exObj = null;

		if (jsonString == null) {
			exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_json_string_null));
		}

		if (exObj == null) {
			try {
				result = new JSONObject(jsonString);
			} catch (JSONException e) {
				exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_json_parser), e);
				exObj.setDetailMessage(e.getMessage());
				exObj.setErrCode(AppException.AppExceptionErrorCode.ERR_JSON);
			} catch (Exception e) {
				exObj = new AppException(CyrovoApplication.getInstance().getResources().getString(R.string.app_error_generic), e);
				exObj.setDetailMessage(e.getMessage());
				exObj.setErrCode(AppException.AppExceptionErrorCode.ERR_GENERIC_ERROR);
			}
		}

		if (exObj != null) {
			Utility.logAppException(exObj);
			throw exObj;
		}

		return result;
	}
}

package com.cyrovo.android.utils;

/**
 * Wrapper over android.util.Log that drops messages above the current level. LOGLEVEL starts at 3,
 * so verbose output is off by default.
 */
public class Log {
	// levels of log messages:
	// 0 = errors only
	// 1 = warnings
	// 2 = info messages
	// 3 = debug messages
	// 4 = verbose messages
	
	private static int LOGLEVEL = 3;
	
	/**
	 * These flags are computed once from LOGLEVEL when the class loads, so setLogLevel must
	 * recompute them whenever the level changes.
	 */
	private static boolean ERROR = LOGLEVEL >= 0;
	private static boolean WARN = LOGLEVEL >= 1;
	private static boolean INFO = LOGLEVEL >= 2;
	private static boolean DEBUG = LOGLEVEL >= 3;
	private static boolean VERBOUS = LOGLEVEL >= 4;
	
	public static void v(String TAG, String message){
		if(VERBOUS){
			android.util.Log.v(TAG, message);
		}
	}
	
	public static void d(String TAG, String message){
		if(DEBUG){
			android.util.Log.d(TAG, message);
		}
	}
	
	public static void e(String TAG, String message, Throwable e){
		if(ERROR){
			android.util.Log.e(TAG, message, e);
		}
	}
	
	public static void e(String TAG, String message){
		if(ERROR){
			android.util.Log.e(TAG, message);
		}
	}
	
	public static void w(String TAG, String message){
		if(WARN){
			android.util.Log.w(TAG, message);
		}
	}
	
	public static void i(String TAG, String message){
		if(INFO){
			android.util.Log.i(TAG, message);
		}
	}
	
	/**
	 * Modify the LOG LEVEL of the application
	 * @param newLev Is a number between 0 and 4, more LOGLEVEL 
	 * is higher more logs are printed out.
	 */
	public static void setLogLevel(int newLev){
		// A negative level turns off all output, errors included. Values above 4 behave like 4.
		LOGLEVEL = newLev;
		
		ERROR = LOGLEVEL >= 0;
		WARN = LOGLEVEL >= 1;
		INFO = LOGLEVEL >= 2;
		DEBUG = LOGLEVEL >= 3;
		VERBOUS = LOGLEVEL >= 4;
	}

}

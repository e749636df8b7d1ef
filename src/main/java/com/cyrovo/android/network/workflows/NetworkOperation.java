package com.cyrovo.android.network.workflows;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.R;
import com.cyrovo.android.application.CyrovoApplication;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.objects.businnessObjects.serverObjects.LoginErrorResponse;
import com.cyrovo.android.utils.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Will deal with the network call.
 * Will create network calls, add authorization header if needed and parse the response object 
 * Will execute all network tasks async.
 */
public class NetworkOperation <T,S> {
	public enum HTTP_METHODS {
		GET,
		POST,
		DELETE
	}
	
    private static final String TAG = NetworkOperation.class.getName();
    
    private NetworkAbstractRequest networkAbstractRequest;
	/** The listener for request life cycle 	 */
	private  RequestListener<S> listener;
	/**  Async task that performs the current request */
	private  NetworkOperation<T,S>.NetworkTask asyncRequest;
    private Context context;
    private Class<S> parsedClassType;

	/**
	 * Returns an instance of NetworkOperation. Note tha setRequestListener must be called before
	 * start() is called
	 * @param context - The context
	 * @param request - The abstract request for this operation. Wrapper for request type, body and url
	 * @param parsedClassType - The type of class that will wrap the server response object
	 */
    public NetworkOperation(Context context, NetworkAbstractRequest request, Class<S> parsedClassType) {
        // Until setRequestListener is called, results are computed but never delivered.
        setRequestListener(null);
        this.context = context;
        this.parsedClassType = parsedClassType;
        this.networkAbstractRequest = request;
    }

	public RequestListener<S> getRequestListener() {
		return listener;
	}

	public void setRequestListener(RequestListener<S> requestListener) {
		this.listener = requestListener;
	}
	
	/**
	 * Will do actual start of request async, cancelling a previously started request.
	 */
	public final void start() {
		try {
			if(this.asyncRequest != null) {
				// cancel(false) does not interrupt a running request. The old task still finishes,
				// but AsyncTask then skips its onPostExecute, so only the newest task reports to
				// the listener.
				this.asyncRequest.cancel(false);
			}
			
			this.asyncRequest = new NetworkTask();
			// The thread pool lets requests run in parallel instead of queuing behind other
			// AsyncTasks on the default serial executor.
			this.asyncRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Willl do the async stop of the network call.
	 */
	public void stop() {
		// Clearing the listener first means a task that finishes before it sees the cancel still
		// delivers nothing.
		this.setRequestListener(null);
		if(this.asyncRequest != null) {
			this.asyncRequest.cancel(false);
		}
	}
	
	/**
	 * Will return the full url including base path and attached arguments
	 * @return full url including base path and attached arguments
	 */
	private String getUrl() {
		// Base path, request path and optional URL parameter are joined with no separator added. A
		// null parameter adds nothing, so any "/" or "?" must already be in the parts.
		return CyrovoApplication.getInstance().getString(R.string.url_api_base_path) + 
	           networkAbstractRequest.getUrl() + (networkAbstractRequest.getRequestUrlParam() != null ? networkAbstractRequest.getRequestUrlParam() : "");
	}
	
	/**
	 * Will return the string content of the body that needs to be sent in a request
	 * @return - the string content of the body that needs to be sent in a request
	 */
	private String getRequestBody() {
	    return networkAbstractRequest.getRequestBody() != null ? networkAbstractRequest.getRequestBody() : "";
	}
    
    private byte  [] getRequestBytes() {
        return networkAbstractRequest.getRequestBytes();
    }
    
    private String getFileName() {
        return networkAbstractRequest.getMediaName();
    }
    
    private String getFileType() {
        return networkAbstractRequest.getMediaExtension();
    }
	
	private HTTP_METHODS getRequestMethd() {
	    return networkAbstractRequest.getRequestMethod();
	}
	
	/**
	 * Async task used to invoke actions that will return different actions as result
	 */
	private class NetworkTask extends AsyncTask<Void, Void, S> {
		private ResponseError error = null;
		
		@Override
		protected S doInBackground(Void... args) {
			S result = null;
			
			String lineEnd = "\r\n";
			String twoHyphens = "--";
			String boundary =  "*****";
			ConnectivityManager connMgr = null;
			try {
			    connMgr = (ConnectivityManager) CyrovoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			}catch(Exception e) {
			    e.printStackTrace();
			}
			Gson  gson = new GsonBuilder().serializeNulls().create();
			
			NetworkInfo networkInfo = null;
			
			if (connMgr != null) {
			    networkInfo = connMgr.getActiveNetworkInfo();
			}

			// Without a connected active network, no connection is opened, and the error code -999
			// is reported instead.
			if (networkInfo != null && networkInfo.isConnected()) {
		        InputStream is = null;
		        try {
		            URL url = new URL(getUrl());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// The connect timeout is 15 s and the read timeout is 10 s; exceeding either
					// throws and ends in the catch below.
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod(getRequestMethd().toString());
					
					// add the authorization header if needed
					UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(context).getUserInfo();
					// The bearer header is sent only when the whole user, token and token-string
					// chain is non-null; otherwise the request goes out unauthenticated.
					if(userInfo != null && userInfo.getUserToken() != null && userInfo.getUserToken().getToken() != null) {
					    conn.setRequestProperty("Authorization","bearer " + userInfo.getUserToken().getToken());
					}
					
					byte[] media = getRequestBytes();
					
					// Multipart is used only for POST with non-empty media; every other request is
					// declared as JSON.
					if(getRequestMethd().equals(HTTP_METHODS.POST) && media != null && media.length > 0) {
					    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
					}else {
					    conn.setRequestProperty("Content-Type", "application/json");
					}
					
					// Will add device-id header
					String android_id = Settings.Secure.getString(CyrovoApplication.getInstance().getContentResolver(),
		                                                 Settings.Secure.ANDROID_ID); 
					
					conn.setRequestProperty("Device-ID", android_id);

					if(getRequestMethd().equals(HTTP_METHODS.GET)) {
					    conn.setDoInput(true);
					}else {
					    conn.setDoOutput(true);
					}
					
					Log.d(TAG, "NetworkOperation invokeAction [" + getUrl() + "]");
  
					// Starts the query
					conn.connect();
					
					if(getRequestMethd().equals(HTTP_METHODS.POST)) {
						if(media != null && media.length > 0) {
	                        DataOutputStream request = new DataOutputStream(conn.getOutputStream());
	                        // Multipart layout: an opening boundary line, a Content-Disposition
	                        // header naming the file as name.extension, a blank line, the raw
	                        // bytes, CRLF, then the closing boundary with a trailing "--".
	                        request.writeBytes(twoHyphens + boundary + lineEnd);
	                        request.writeBytes("Content-Disposition: form-data; name=\"" + getFileName() + "\";filename=\""
	                                           + getFileName() + "." + getFileType() + "\"" + lineEnd);
	                        request.writeBytes(lineEnd);
	                        request.write(media);
	                        request.writeBytes(lineEnd);
	                        request.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
						}else{
							String requestBody = getRequestBody();
							Log.d(TAG, "NetworkOperation requestBody[" + requestBody + "]");
							DataOutputStream wr = new DataOutputStream (conn.getOutputStream());
							wr.writeBytes(requestBody);
							wr.flush ();
							wr.close ();
						}
					}
					
					int responseCode = conn.getResponseCode();
					// Only 200 counts as success; any other code, including other 2xx codes, takes
					// the error path.
					if (responseCode != HttpURLConnection.HTTP_OK) {
					    Log.d(TAG, "NetworkOperation The response code is: " + responseCode);
					    // A 401 also broadcasts "EXTRA_TOKEN_NOT_VALID" before the body is read,
					    // so receivers can react even if parsing fails.
					    if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
					        Intent intent = new Intent("EXTRA_TOKEN_NOT_VALID");
	                        CyrovoApplication.getInstance().sendBroadcast(intent);	 
					    }
					    is = conn.getErrorStream();
						// Convert the InputStream into a string
						String responseString = streamToString(is);
						// This generic error stands unless the body parses as a LoginErrorResponse
						// with a non-null description. Parse failures are swallowed, so the
						// generic error is kept.
						error = new ResponseError(1, CyrovoApplication.getInstance().getString(R.string.error_generic_server), "");
						
						Log.d(TAG, "NetworkOperation The response error string is[" + getUrl() + "][" + responseString + "]");
						
						try {
                        	LoginErrorResponse loginErrorResponse = gson.fromJson(responseString, LoginErrorResponse.class);	
                        	
                        	// investigate the error, if available
                        	if(loginErrorResponse != null) {
                                if (loginErrorResponse.getErrorDescription() != null) {
                                    error = new ResponseError(1, loginErrorResponse.getError(),
                                            loginErrorResponse.getErrorDescription());
                                }
                        	}
						}catch(Exception e) {}
					}else {
					    Log.d(TAG, "NetworkOperation The response is: " + responseCode);
					    is = conn.getInputStream();

						// Convert the InputStream into a string
						String responseString = streamToString(is);
						Log.d(TAG, "NetworkOperation The response string is[" + getUrl() + "][" + responseString + "]");
						// Gson returns null for an empty body, so a 200 with no content reaches
						// the listener as success with a null result.
						result = gson.fromJson(responseString, parsedClassType);
					}
		        } catch(Exception e) {
		            e.printStackTrace();
		            // A timeout, a lost connection or an unreadable answer is reported as an error.
		            error = new ResponseError(1, CyrovoApplication.getInstance().getString(R.string.error_generic_server), "");
		        } finally {
					// Makes sure that the InputStream is closed after the app is
					// finished using it.
					try {
						if(is != null) {
							is.close();
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}else {
				error = new ResponseError(-999, CyrovoApplication.getInstance().getString(R.string.error_no_internet_connection), "");
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(S result) {
			// This runs on the main thread. It reads the listener at delivery time, so a stop()
			// made during the request suppresses the callback.
			super.onPostExecute(result);
			
			
			RequestListener<S> requestListener = getRequestListener();
			if(requestListener != null) {
				// A set error always wins over the result, even when a result was parsed.
				if(error != null) {
					requestListener.requestDidResponseWithError(error);
				}else {
					requestListener.requestDidResponseWithSuccess(result);
				}
			}
		}
	}
	
	/**
	 * Converts inputStream of a server response to String
	 * @param inputStream - the stream to read, may be null
	 * @return String representation of an inputStream
	 * @throws IOException
	 */
	private static String streamToString(InputStream inputStream) throws IOException {
	    StringBuilder sbResponse = new StringBuilder();
	    // a response without a body has no stream
	    if (inputStream == null) {
	        return sbResponse.toString();
	    }
	    String currentLine;
	    // Converting InputStream to String
	    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
	    // readLine drops line terminators, so "a\nb" becomes "ab". The JSON bodies parsed here do
	    // not depend on newlines.
	    while ((currentLine = br.readLine()) != null){
	        sbResponse.append(currentLine);
	    }
	    return sbResponse.toString();
	}
}

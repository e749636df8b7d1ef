/*
 * Checked exception that carries a detail message, a generic message, an optional error code and
 * two more exception references in addition to the standard message. The constructors and the text
 * setters normalize their input, so null is stored as "" and other text is trimmed.
 * getVerboseMessage turns an instance into display text from string resources when it has a
 * Context.
 */
package com.cyrovo.android.objects;

import android.content.Context;

import com.cyrovo.android.R;
import com.cyrovo.android.utils.Utility;

public final class AppException extends Exception
{
    public enum AppExceptionErrorCode
    {
        ERR_GENERIC_ERROR,
        ERR_JSON
    }

    private String detailMessage = "";

    /**
     * The inner exception is stored only in this field, because the constructor passes just the
     * message to super.
     */
    private Exception innerException = null;
    private AppExceptionErrorCode errCode = null;
    private Exception stackedException = null;
    private String genericMessage = "";

    public AppException(String message) {
        this(message, null);
    }

    public AppException(String message, Exception innerEx)
    {
        // The message is normalized before it reaches Exception, so getMessage does not return
        // null for instances made by these constructors.
        super((Utility.isNullOrEmpty(message) == true) ? "" : message.trim());
        this.innerException = innerEx;
    }

    public String getDetailMessage() { return this.detailMessage; }

    public void setDetailMessage(String detailMessage) {this.detailMessage = ((Utility.isNullOrEmpty(detailMessage) == true) ? "" : detailMessage.trim()); }

    public String getGenericMessage() {
        // Falls back to getMessage while no generic message has been set.
        return ((Utility.isNullOrEmpty(this.genericMessage) ? this.getMessage() : this.genericMessage));
    }

    public void setGenericMessage(String genericMessage) {this.genericMessage = ((Utility.isNullOrEmpty(genericMessage) == true) ? "" : genericMessage.trim()); }

    public Exception getInnerException() { return this.innerException; }

    public void setInnerException(Exception innerException) { this.innerException = innerException; }

    public AppExceptionErrorCode getErrCode() { return this.errCode; }

    public void setErrCode(AppExceptionErrorCode errCode) { this.errCode = errCode; }

    public Exception getStackedException() { return this.stackedException; }

    public void setStackedException(Exception stackedException) { this.stackedException = stackedException; }

    public static String getVerboseMessage(Context ctx, AppException ex)
    {
        // This literal is returned only when ctx is null, because string resources can't be read
        // without a Context.
        String sRet = "Errore generico durante l'elaborazione";
        if (ctx != null)
        {
            sRet = ctx.getString(R.string.app_error_generic);
            if (ex != null)
            {
                String sText = "";
                // With a Context, an empty message is replaced by the generic resource string, and
                // a non-empty detail is added after a blank line. For example, the message "Upload
                // failed" with the detail "timeout" gives "Upload failed\n\ntimeout".
                if (Utility.isNullOrEmpty(ex.getMessage()) == true)
                    sText = ctx.getString(R.string.app_error_generic);
                else
                    sText = ex.getMessage();
                sText = sText + ((Utility.isNullOrEmpty(ex.getDetailMessage()) == true) ? "" : "\n\n" + ex.getDetailMessage());
                sRet = sText;
            }
        }
        return (sRet);
    }
}

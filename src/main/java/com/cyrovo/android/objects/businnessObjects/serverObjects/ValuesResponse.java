/*
 * Carries no payload of its own; getResultObj always returns an empty string.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

/**
 * dto server
 */
public final class ValuesResponse extends GenericResponse<String> {
    @Override
    public String getResultObj() {
        return "";
    }
}

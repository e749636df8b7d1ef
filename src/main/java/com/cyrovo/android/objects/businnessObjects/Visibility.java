/*
 * Holds an id and a name with shared normalization: the constructor and the setters both go
 * through the private assign methods, so the getters never return null and stored values have no
 * surrounding whitespace.
 */
package com.cyrovo.android.objects.businnessObjects;

import com.cyrovo.android.utils.Utility;

public final class Visibility {

    private String visibilityId;
    public String getVisibilityId() {
        return visibilityId;
    }

    public void setVisibilityId(String visibilityId) {
        assignVisibilityId(visibilityId);
    }

    private String visibilityName;
    public String getVisibilityName() {
        return visibilityName;
    }

    public void setVisibilityName(String visibilityName) {
        assignVisibilityName(visibilityName);
    }

    public Visibility(String visibilityId, String visibilityName) {
        assignVisibilityId(visibilityId);
        assignVisibilityName(visibilityName);
    }

    /**
     * Input flagged as empty stores ""; other input is trimmed, so " v1 " becomes "v1".
     */
    private void assignVisibilityId(final String visibilityId) {
        this.visibilityId = Utility.isNullOrEmpty(visibilityId) ? "" : visibilityId.trim();
    }

    private void assignVisibilityName(final String visibilityName) {
        this.visibilityName = Utility.isNullOrEmpty(visibilityName) ? "" : visibilityName.trim();
    }

}

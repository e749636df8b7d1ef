/*
 * Holds an id and a name, and normalizes both through one private assign method per field, so the
 * constructor and the setters follow the same rules. After construction neither field is ever
 * null, because each assignment stores either "" or the result of trim().
 */
package com.cyrovo.android.objects.businnessObjects;

import com.cyrovo.android.utils.Utility;

public final class OtherRestriction {

    private String otherRestrictionId;
    public String getOtherRestrictionId() {
        return otherRestrictionId;
    }

    public void setOtherRestrictionId(String otherRestrictionId) {
        assignOtherRestrictionId(otherRestrictionId);
    }

    private String otherRestrictionName;
    public String getOtherRestrictionName() {
        return otherRestrictionName;
    }

    public void setOtherRestrictionName(String otherRestrictionName) {
        assignOtherRestrictionName(otherRestrictionName);
    }

    public OtherRestriction(String otherRestrictionId, String otherRestrictionName) {
        assignOtherRestrictionId(otherRestrictionId);
        assignOtherRestrictionName(otherRestrictionName);
    }

    /**
     * A value that Utility.isNullOrEmpty flags becomes ""; any other value is trimmed. So " 7 "
     * stores "7", and "   " ends up as "" whichever way it goes.
     */
    private void assignOtherRestrictionId(final String otherRestrictionId) {
        this.otherRestrictionId = Utility.isNullOrEmpty(otherRestrictionId) ? "" : otherRestrictionId.trim();
    }

    private void assignOtherRestrictionName(final String otherRestrictionName) {
        this.otherRestrictionName = Utility.isNullOrEmpty(otherRestrictionName) ? "" : otherRestrictionName.trim();
    }

}

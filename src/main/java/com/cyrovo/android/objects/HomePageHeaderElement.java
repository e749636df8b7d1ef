/*
 * Holds one header text that is normalized in both the constructor and setValue: null or empty
 * input becomes "", and anything else is trimmed.
 */
package com.cyrovo.android.objects;

import com.cyrovo.android.utils.Utility;

public class HomePageHeaderElement
{
    private String value;

    public HomePageHeaderElement(String value)
    {
        this.value = ((Utility.isNullOrEmpty(value) == true) ? "" : value.trim());
    }

    public String getValue()
    {
        return (this.value);
    }

    public void setValue(String value)
    {
        this.value = ((Utility.isNullOrEmpty(value) == true) ? "" : value.trim());
    }
}

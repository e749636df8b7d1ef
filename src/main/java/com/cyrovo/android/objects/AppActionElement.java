/*
 * Pairs a display label with an AppAction value and a drawable resource id. The label passes
 * through assignLabelValue in both the constructor and setLabel, so it is never null and carries
 * no surrounding whitespace.
 */
package com.cyrovo.android.objects;

import android.support.annotation.DrawableRes;

import com.cyrovo.android.utils.Utility;

public final class AppActionElement
{
    public enum AppAction
    {
        UNDEFINED,
        GOTO_DASHBOARD,
        GOTO_YOUR_SERIES,
        GOTO_YOUR_VIDEO,
        GOTO_UPLOAD_VIDEO,
        DO_LOGOUT
    }

    private String label;
    private AppAction action;
    @DrawableRes
    private int drawableRes;

    public AppActionElement(String label, AppAction action, @DrawableRes int drawableRes)
    {
        assignLabelValue(label);
        this.action = action;
        this.drawableRes = drawableRes;
    }

    public final String getLabel() { return this.label; }

    public final void setLabel(String label) { assignLabelValue(label); }

    public final AppAction getAction() { return this.action; }

    public final void setAction(AppAction action) { this.action = action; }

    @DrawableRes
    public final int getDrawableRes() { return this.drawableRes; }

    public final void setDrawableRes(@DrawableRes int drawableRes) { this.drawableRes = drawableRes; }

    private void assignLabelValue(String lbl)
    {
        // Any value that Utility.isNullOrEmpty reports as null or empty is stored as "", and any
        // other label is trimmed. For example, "  Logout " is stored as "Logout".
        this.label = ((Utility.isNullOrEmpty(lbl) == true) ? "" : lbl.trim());
    }
}

/*
 * Stand-in for the Facebook SDK's LoginBehavior: how a sign-in would be shown. There is no Facebook
 * sign-in page here, so the value is accepted and changes nothing.
 */
package com.facebook.login;

public enum LoginBehavior {
    WEB_VIEW_ONLY
}

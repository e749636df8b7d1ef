package com.cyrovo.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name qualified by the application package and used for C2D messages.
     */
    public static final String C2D_MESSAGE = "com.cyrovo.android.permission.C2D_MESSAGE";
  }
}

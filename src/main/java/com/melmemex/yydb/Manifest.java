/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.melmemex.yydb;

public final class Manifest {
public static final class permission {
public static final String JPUSH_MESSAGE="com.melmemex.yydb.permission.JPUSH_MESSAGE";
}
}

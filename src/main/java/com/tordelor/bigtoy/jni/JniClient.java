/*
 * Static native methods, each taking a package name and returning a string; calling one before its
 * native library is loaded throws UnsatisfiedLinkError.
 */
package com.tordelor.bigtoy.jni;

public class JniClient {

	public static native String getWBAppId(String pkgName);

	public static native String getWBRedirectUrl(String pkgName);

	public static native String getWBScope(String pkgName);

	public static native String getWXAppS(String pkgName);

	public static native String getWXAppId(String pkgName);

	public static native String getQQAppId(String pkgName);
}

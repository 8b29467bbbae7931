/*
 * Declares nativeExitApp, an app-exit call whose body is supplied by native code.
 */
package com.dortatra.saint;

public class Utility {
	public static native void nativeExitApp();
}

// A plain stand-in for Crashlytics' crash reporting (not served by Maven), written for this
// project: it collects and reports nothing.
package com.crashlytics.android;

/**
 * The crash-reporting kit passed to Fabric.with; it does nothing.
 */
public class Crashlytics {
}

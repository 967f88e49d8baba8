// A plain stand-in for Crashlytics' crash reporting (not served by Maven), written for this
// project: it collects and reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit passed to Fabric.with; it does nothing.
 */
public class Crashlytics extends Kit {
}

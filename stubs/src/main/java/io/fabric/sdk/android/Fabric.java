// A plain stand-in for the Fabric SDK (not served by Maven), written for this project: it starts
// no kit and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Entry point that App calls at start with its kits; it does nothing.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}

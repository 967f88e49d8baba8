// A plain stand-in for the Fabric SDK (not served by Maven), written for this project: it starts
// no kit and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Entry point that App calls at start; it only keeps one instance.
 */
public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}

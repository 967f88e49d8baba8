// A plain stand-in for the Fabric SDK (not served by Maven), written for this project: it reports
// nothing anywhere.
package io.fabric.sdk.android;

/**
 * Base type of the kits handed to {@link Fabric#with}.
 */
public abstract class Kit {
}

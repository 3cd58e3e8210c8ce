// Stand-in for Fabric (io.fabric.sdk.android): a plain stand-in that lets the code run; crash reporting is not
// rebuilt. A Kit is one Fabric component (Crashlytics here).
package io.fabric.sdk.android;

public abstract class Kit {
}

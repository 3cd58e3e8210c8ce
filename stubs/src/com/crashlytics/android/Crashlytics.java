// Stand-in for Crashlytics (com.crashlytics.android): a plain stand-in that lets the code run; crash reporting
// is not rebuilt, so nothing is collected or sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

// Stand-in for Fabric (io.fabric.sdk.android): a plain stand-in that lets the code run; crash reporting is not
// rebuilt, so the kits it is set up with do nothing and nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder debuggable(boolean enabled) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}

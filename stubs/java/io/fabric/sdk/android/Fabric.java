// Stand-in for io.fabric.sdk.android.Fabric (crash reporting SDK): the service is not rebuilt,
// so with() starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}

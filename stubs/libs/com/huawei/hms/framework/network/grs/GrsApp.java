// Stand-in for Huawei HMS GRS (network-grs, served only by Huawei's own repository): the app-wide
// GrsApp, here only the brand that prefixes the SDK's asset paths.
package com.huawei.hms.framework.network.grs;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The device's brand followed by separator ("honor/"), or "" on a device without one. */
    public String getBrand(String separator) {
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND.toLowerCase(Locale.ROOT) + separator;
    }
}

// Stand-in for the SDK's settings: reads its meta-data and the version from the manifest.
package sdk.support.core.util.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppConfig {
    private static PackageInfo sPackageInfo;

    public static void init(Context context) {
        try {
            sPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static String getAppId() {
        return get("ky_app_id");
    }

    public static String getAppVersion() {
        return sPackageInfo.versionName;
    }

    public static String getResourceId() {
        return get("ky_resource_id");
    }

    public static String getBaseUrl() {
        return get("ky_base_url");
    }

    public static String getSignKey() {
        return get("ky_sign_key");
    }

    private static String get(String key) {
        Object value = sPackageInfo.applicationInfo.metaData.get(key);
        return value == null ? "" : value.toString();
    }
}

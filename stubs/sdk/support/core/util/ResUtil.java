// Stand-in for the SDK's resource lookup: finds the app's resources by name.
package sdk.support.core.util;

import android.content.Context;

public final class ResUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    private static int get(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}

// Stand-in for the SDK's platform set-up, which has nothing to do here.
package sdk.support.core.util;

public final class Platform {
    public static void init() {
    }
}

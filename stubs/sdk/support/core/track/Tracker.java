// Stand-in for the SDK's analytics: prints each event.
package sdk.support.core.track;

import java.util.Arrays;

public final class Tracker {
    public static void track(Object... event) {
        System.out.println("track " + Arrays.toString(event));
    }

    public static void release() {
        System.out.println("track release");
    }
}

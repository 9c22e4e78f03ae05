/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package callback;

import android.content.Context;
import android.content.pm.PackageManager;

/** Error codes of car-service requests and the check that the car service is installed. */
public final class ConnectErrors {
    public static final int UNAVAILABLE = 1;
    public static final int REQUEST_FAILED = 2;
    public static final String SERVICE_PACKAGE = "com.huawei.draleria";

    private ConnectErrors() {
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

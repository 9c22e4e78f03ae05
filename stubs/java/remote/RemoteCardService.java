/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package remote;

import android.os.IInterface;

/** The car service's binder interface (descriptor com.huawei.draleria.IRemoteCardService). */
public interface RemoteCardService extends IInterface {
}

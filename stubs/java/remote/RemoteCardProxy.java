/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package remote;

import android.os.IBinder;

/** Client side of a remote RemoteCardService binder. */
public final class RemoteCardProxy implements RemoteCardService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

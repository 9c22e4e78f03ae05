/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package detect;

import android.content.Context;
import android.os.Bundle;

import app.error.AppException;
import callback.ConnectCallback;
import callback.ConnectErrors;
import channel.ChannelManager;

/** Sends status requests to the car service; the answer's "status" is 1 while the link runs. */
public final class HiCarDetector {
    public static HiCarDetector instance;

    public void request(Context context, int code, Bundle request, ConnectCallback callback) throws AppException {
        if (context == null || request == null || request.getString("requestPkgName") == null) {
            throw new AppException();
        }
        if (!ConnectErrors.isAvailable(context)) {
            callback.onError(ConnectErrors.UNAVAILABLE);
            return;
        }
        Bundle result = new Bundle();
        result.putInt("code", code);
        result.putInt("status", ChannelManager.getInstance().isRunning(context) ? 1 : 0);
        callback.onResult(result);
    }
}

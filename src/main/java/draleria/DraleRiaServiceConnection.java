/*
 * Follows the DraleRia service's running state and binds to its remote card service while that
 * service runs. connect registers the start/stop receiver once, then uses a global setting and a
 * running status to decide whether to bind, release the binding, or ask a shared detector, whose
 * answer arrives later through StatusCheckListener. remoteService doubles as the bind state:
 * setConnected binds only while it is null, and disconnect unbinds only while it is set. The
 * listener hears each requested state and each loss of the connection.
 */
package draleria;

import androidx.core.content.ContextCompat;

import remote.RemoteCardProxy;
import remote.RemoteCardService;
import remote.ServiceCodes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.Settings;

import app.error.AppException;

import detect.HiCarCheck;
import detect.HiCarDetector;
import detect.DetectListener;

import callback.ConnectCallback;
import callback.ConnectErrors;

import app.ui.VersionHelper;
import app.util2.DraleRiaStatus;

import evnonix.manager.PrivacyCallback;

import java.util.UUID;

public final class DraleRiaServiceConnection implements ServiceConnection {
    public Context context;
    public PrivacyCallback listener;
    public boolean registered;
    public VersionHelper receiver;
    public RemoteCardService remoteService;

    /**
     * Binding is attempted only when there is no service yet and the car service is installed. Bind
     * failures are swallowed, and the listener hears the requested state whether or not the bind
     * succeeds.
     */
    public final void setConnected(boolean connected) {
        if (connected) {
            if (this.remoteService == null) {
                Context context = this.context;
                if (context != null && ConnectErrors.isAvailable(context)) {
                    Intent intent = new Intent();
                    intent.setAction("com.huawei.draleria.ACTION_CONNECT");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setPackage("com.huawei.draleria");
                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE.
                        context.bindService(intent, this, 1);
                    } catch (IllegalArgumentException | SecurityException unused) {
                    }
                }
            }
        } else {
            disconnect();
        }
        PrivacyCallback callback = this.listener;
        if (callback != null) {
            callback.onConnectionChanged(connected);
        }
    }

    public final void connect() {
        if (this.context == null) {
            return;
        }
        // The receiver is registered once for the start and stop broadcasts. Below API 26 the
        // sender must hold the DraleRia permission.
        if (!this.registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.huawei.draleria.ACTION_DRALERIA_STARTED");
            intentFilter.addAction("com.huawei.draleria.ACTION_DRALERIA_STOPPED");
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.registerReceiver(this.context, this.receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(this.receiver, intentFilter, "com.huawei.draleria.DRALERIA_PERMISSION", null);
            }
            this.registered = true;
        }
        Context context = this.context;
        if (context != null) {
            // A missing setting reads as -1, so it counts as not running, like any value other
            // than 1.
            if (Settings.Global.getInt(context.getContentResolver(), "draleria_running_status", -1) != 1) {
                setConnected(false);
                return;
            }
            // Status 1 binds, status 3 needs a detector check, and any other status releases the
            // binding.
            int status = DraleRiaStatus.getRunningStatus(this.context);
            if (status == 1) {
                setConnected(true);
            } else if (status != 3) {
                setConnected(false);
            } else {
                HiCarDetector detector;
                // The detector is a lazily created singleton, created under its class lock.
                synchronized (HiCarDetector.class) {
                    if (HiCarDetector.instance == null) {
                        HiCarDetector.instance = new HiCarDetector();
                    }
                    detector = HiCarDetector.instance;
                }
                Context requestContext = this.context;
                DetectListener resultListener = new StatusCheckListener(this);
                // StatusCheckListener is built around this connection and receives the detector's
                // answer later; nothing here waits for it.
                if (requestContext != null) {
                    ConnectCallback callback = new HiCarCheck(detector, resultListener, requestContext);
                    // If the service is unavailable, the callback fails at once with UNAVAILABLE
                    // and no request is sent.
                    if (!ConnectErrors.isAvailable(requestContext)) {
                        callback.onError(ConnectErrors.UNAVAILABLE);
                    } else {
                        try {
                            // Each request carries the caller's package name, a fixed version
                            // string, the current time and a fresh random trackingId.
                            Bundle bundle = new Bundle();
                            bundle.putString("requestPkgName", requestContext.getPackageName());
                            bundle.putString("version", "V1.0.0");
                            bundle.putLong("timeStamp", System.currentTimeMillis());
                            bundle.putString("trackingId", UUID.randomUUID().toString());
                            bundle.putString("DraleRiaRequestMethod", "get");
                            detector.request(requestContext, 104000, bundle, callback);
                        } catch (AppException unused) {
                            // A request that throws AppException reports REQUEST_FAILED through
                            // the same callback that handles the unavailable case.
                            callback.onError(ConnectErrors.REQUEST_FAILED);
                        }
                    }
                }
            }
        }
    }

    public final void disconnect() {
        Context context = this.context;
        // A bind whose onServiceConnected has not run yet leaves remoteService null, so it is not
        // unbound here.
        if (context != null && this.remoteService != null) {
            context.unbindService(this);
            this.remoteService = null;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        // Each loss path releases the binding first and then tells the listener false.
        disconnect();
        PrivacyCallback callback = this.listener;
        if (callback != null) {
            callback.onConnectionChanged(false);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onNullBinding(ComponentName componentName) {
        disconnect();
        PrivacyCallback callback = this.listener;
        if (callback != null) {
            callback.onConnectionChanged(false);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int code = ServiceCodes.CODE;
        RemoteCardService remoteCardService;
        if (iBinder == null) {
            remoteCardService = null;
        } else {
            // When the service runs in this process, queryLocalInterface returns it directly;
            // otherwise calls go through a proxy over the binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.draleria.IRemoteCardService");
            if (localInterface != null && localInterface instanceof RemoteCardService) {
                remoteCardService = (RemoteCardService) localInterface;
            } else {
                RemoteCardProxy proxy = new RemoteCardProxy();
                remoteCardService = proxy;
                proxy.remote = iBinder;
            }
        }
        this.remoteService = remoteCardService;
        // The service is kept only while a running status is known. A status of -1 drops it at
        // once, and the listener is not told.
        if (DraleRiaStatus.getRunningStatus(this.context) == -1) {
            disconnect();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        disconnect();
        PrivacyCallback callback = this.listener;
        if (callback != null) {
            callback.onConnectionChanged(false);
        }
    }
}

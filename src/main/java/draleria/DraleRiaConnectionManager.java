/*
 * Keeps one binding to the DraleRia remote card service, together with the callbacks waiting for
 * it. connect runs a callback at once when bound is set; otherwise it queues the callback under
 * the shared LOCK and requests a bind. onServiceConnected then either sets bound and runs the
 * queue, or empties the queue without calling anyone and unbinds. The other connection callbacks
 * clear service and go through disconnect, which acts only while bound is set.
 */
package draleria;

import remote.RemoteCardProxy;
import remote.RemoteCardService;
import remote.ServiceCodes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.fragment.app.x_2;

import callback.ServiceCallback;

import status.HiCarStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DraleRiaConnectionManager implements ServiceConnection {
    public static DraleRiaConnectionManager instance;
    public static final Object LOCK = new Object();
    /**
     * Set only after a connection with running status 1 or 3. disconnect checks it to decide
     * whether to unbind.
     */
    public AtomicBoolean bound;
    public Context context;
    public ArrayList pendingCallbacks;
    public RemoteCardService service;

    static {
        new Bundle();
    }

    public final void connect(ServiceCallback callback) {
        // Unless x_2.v accepts the context, nothing happens and the callback is not queued.
        if (!x_2.v(this.context)) {
            return;
        }
        if (this.bound.get()) {
            callback.onConnected();
            return;
        }
        // The callback stays queued even if the bind below throws, and it waits there until a
        // connection callback runs or drains the queue.
        ArrayList callbacks = this.pendingCallbacks;
        Object lock = LOCK;
        synchronized (lock) {
            callbacks.add(callback);
        }
        Context context = this.context;
        if (x_2.v(context)) {
            Intent intent = new Intent();
            intent.setAction("com.huawei.draleria.ACTION_CONNECT");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.huawei.draleria");
            try {
                // Flag 1 is Context.BIND_AUTO_CREATE. Bind errors are swallowed.
                context.bindService(intent, this, 1);
            } catch (IllegalArgumentException | SecurityException unused) {
            }
        }
    }

    public final void disconnect() {
        AtomicBoolean atomicBoolean = this.bound;
        if (!atomicBoolean.get()) {
            return;
        }
        try {
            // Unbinding a connection the context does not hold throws IllegalArgumentException.
            // That is ignored, so the flag and the service are still reset.
            this.context.unbindService(this);
        } catch (IllegalArgumentException unused) {
        }
        atomicBoolean.set(false);
        this.service = null;
    }

    private void unbindQuietly() {
        try {
            this.context.unbindService(this);
        } catch (IllegalArgumentException unused) {
        }
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        Objects.toString(componentName);
        this.service = null;
        disconnect();
    }

    @Override // android.content.ServiceConnection
    public final void onNullBinding(ComponentName componentName) {
        Objects.toString(componentName);
        Object lock = LOCK;
        synchronized (lock) {
            ArrayList callbacks = this.pendingCallbacks;
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                Objects.requireNonNull((ServiceCallback) it.next());
            }
            callbacks.clear();
        }
        // This unbinds whether or not bound is set. If bound was set, the second unbind inside
        // disconnect throws and is ignored.
        unbindQuietly();
        disconnect();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Objects.toString(componentName);
        int code = ServiceCodes.CODE;
        RemoteCardService remoteCardService;
        if (iBinder == null) {
            remoteCardService = null;
        } else {
            // When the service lives in this process, queryLocalInterface returns it directly;
            // otherwise a proxy wraps the remote binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.draleria.IRemoteCardService");
            if (localInterface != null && localInterface instanceof RemoteCardService) {
                remoteCardService = (RemoteCardService) localInterface;
            } else {
                RemoteCardProxy proxy = new RemoteCardProxy();
                remoteCardService = proxy;
                proxy.remote = iBinder;
            }
        }
        this.service = remoteCardService;
        Context context = this.context;
        int status = context == null ? HiCarStatus.DEFAULT_STATUS : HiCarStatus.getStatus(context);
        // Only running status 1 or 3, with a context present, counts as usable. Any other status
        // drops the queued callbacks without notifying them.
        if (context != null && (status == 1 || status == 3)) {
            this.bound.set(true);
            Object lock = LOCK;
            synchronized (lock) {
                ArrayList callbacks = this.pendingCallbacks;
                Iterator it = callbacks.iterator();
                while (it.hasNext()) {
                    ((ServiceCallback) it.next()).onConnected();
                }
                callbacks.clear();
                return;
            }
        }
        Object lock = LOCK;
        synchronized (lock) {
            ArrayList callbacks = this.pendingCallbacks;
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                // requireNonNull only checks each entry, and no callback is invoked before the
                // queue is cleared.
                Objects.requireNonNull((ServiceCallback) it.next());
            }
            callbacks.clear();
        }
        unbindQuietly();
        disconnect();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        Objects.toString(componentName);
        this.service = null;
        disconnect();
    }
}

/*
 * Receives remote calls for one interface descriptor and dispatches them by transaction code to
 * the HiCarOperationService it wraps. Code 1 adds the caller's uid to the service's shared static
 * client set when HiCarOperationService.a returns true for it; code 2 does the same, then routes a
 * named event with an optional Bundle to a result registry, the service, a delegate or r_2.B; code
 * 3 reads a callback binder. Arguments are read from the Parcel in the order the caller wrote
 * them, and codes 1 to 3 each write a no-exception header so the caller can parse the reply.
 */
package app.draleria;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.emoji2.text.r_2;
import androidx.fragment.app.x_2;

import app.error.AppException;
import app.registry.ResultCallbackRegistry;
import app.result.ResultCallback;
import app.thirdapp.ThirdAppCallbackStub;
import app.ui2.TypedDelegate;
import app.util2.BundleUtils;

import com.huawei.sdk.HiCarOperationService;

import java.util.HashSet;

public final class CarOperateStub extends Binder implements IInterface {

    public final HiCarOperationService service;

    public CarOperateStub(HiCarOperationService service) {
        this.service = service;
        attachInterface(this, "com.huawei.hicarsdk.ICarOperateMgr");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        // Codes 1 through 0xFFFFFF must start with this interface token; Parcel.enforceInterface
        // throws SecurityException when it does not match.
        if (code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface("com.huawei.hicarsdk.ICarOperateMgr");
        }

        // This code is answered with the descriptor alone, before any argument is read and without
        // a status header.
        if (code == 1598968902) {
            reply.writeString("com.huawei.hicarsdk.ICarOperateMgr");
            return true;
        }

        if (code == 1) {
            final int callingUid = android.os.Binder.getCallingUid();
            if (HiCarOperationService.a(this.service, callingUid)) {
                final HashSet<Integer> clients = HiCarOperationService.c;
                if (!clients.contains(callingUid)) {
                    clients.add(callingUid);
                }
            }
            reply.writeNoException();
            // The reply is status then 0 whether or not the uid was added.
            reply.writeInt(0);
            return true;

        } else if (code == 2) {
            final String eventType = data.readString();
            Bundle bundle = null;
            // A nonzero int means a Bundle follows; zero leaves bundle null, so every event branch
            // below must cope with a null bundle.
            if (data.readInt() != 0) {
                bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
            }
            final int callingUid = android.os.Binder.getCallingUid();

            // A null or empty event name, or a false result from HiCarOperationService.a, skips
            // all dispatch, yet the caller still gets a normal reply.
            if (!TextUtils.isEmpty(eventType) && HiCarOperationService.a(this.service, callingUid)) {
                final HashSet<Integer> clients = HiCarOperationService.c;
                if (!clients.contains(callingUid)) {
                    clients.add(callingUid);
                }

                final Context svcCtx = this.service;
                // Arrow cases do not fall through; an unknown event name lands in the empty
                // default and does nothing.
                switch (eventType) {
                    case "DraleRiaEventResult" -> {
                        final String serializedId = BundleUtils.getStringSafely("serializedId", bundle);
                        if (!TextUtils.isEmpty(serializedId)) {
                            ResultCallbackRegistry.getInstance();
                            final ResultCallback callback;
                            // Removing the entry under the registry lock means a result is
                            // delivered at most once: a second event with the same serializedId
                            // finds nothing to call.
                            synchronized (ResultCallbackRegistry.LOCK) {
                                callback = (ResultCallback) ResultCallbackRegistry.pending.remove(serializedId);
                            }
                            if (callback != null) {
                                callback.onResult(bundle);
                            }
                        }
                    }
                    case "DraleRiaEventChange" -> HiCarOperationService.b(bundle);
                    case "DraleRiaRemoveCard" -> {
                        if (bundle != null) {
                            bundle.getInt("cardId", -1);
                        }
                    }
                    case "DraleRiaStarted" -> x_2.i("DraleRiaService", "draleRiaStarted: ");
                    case "DraleRiaStopped" -> {
                        x_2.i("DraleRiaService", "draleRiaStopped: ");
                        TypedDelegate.getInstance().clearValues();
                    }
                    case "DraleRiaMediaEvent" -> {
                        if (bundle != null) {
                            final String action = BundleUtils.getStringSafely("MediaAction", bundle);
                            // A null action is mapped to the empty string, since switching on a
                            // null String throws NullPointerException. For example,
                            // "CallMediaStart" gives a null bundle with no requestId, while a
                            // missing action or any other value gives a new Bundle holding only
                            // requestId.
                            Bundle forward = switch (action == null ? "" : action) {
                                case "CallMediaStart", "CallMediaDestroy", "CallMediaRestart" ->
                                        null;
                                default -> new Bundle();
                            };
                            if (forward != null) {
                                forward.putString("requestId", BundleUtils.getStringSafely("requestId", bundle));
                            }
                            try {
                                r_2.B(
                                        svcCtx.getApplicationContext(),
                                        300_000,
                                        forward,
                                        null);
                            } catch (Exception e) {
                                // B may throw AppException without declaring it; anything else goes on up.
                                if (!(e instanceof AppException)) {
                                    throw e;
                                }
                            }
                        }
                    }
                    default -> {
                    }
                }
            }
            // Code 2 returns no value, only the status header.
            reply.writeNoException();
            return true;

        } else if (code == 3) {
            // The leading string is still read so the binder that follows is taken from the right
            // position.
            data.readString();
            IBinder binder = data.readStrongBinder();
            Object impl = null;
            if (binder != null) {
                // queryLocalInterface returns the object itself when the caller is in this
                // process; otherwise the raw binder is wrapped in a new ThirdAppCallbackStub
                // holding it as remote.
                final IInterface iface = binder.queryLocalInterface("com.huawei.hicarsdk.IDraleRiaThirdAppCallback");
                if (iface instanceof ThirdAppCallbackStub) {
                    impl = (ThirdAppCallbackStub) iface;
                } else {
                    final ThirdAppCallbackStub proxy = new ThirdAppCallbackStub();
                    proxy.remote = binder;
                    impl = proxy;
                }
            }
            final int callingUid = android.os.Binder.getCallingUid();
            if (impl != null) {
                HiCarOperationService.a(this.service, callingUid);
            }
            reply.writeNoException();
            return true;
        }

        // Any other code goes to Binder.onTransact, which handles the system codes and returns
        // false for the rest.
        return super.onTransact(code, data, reply, flags);
    }
}

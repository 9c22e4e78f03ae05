/*
 * Finds a running-status integer, first from a global system setting. It then checks a content
 * provider with a fixed authority, and if that provider resolves and belongs to a system app, it
 * reads the status from the first row the provider returns. A later source replaces the earlier
 * value only when it actually yields one. A failed or empty provider query therefore leaves the
 * setting's value, and a missing setting leaves -1.
 */
package app.util2;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;

public abstract class DraleRiaStatus{

    /**
     * Set to zero in the static block, which differs from the -1 that getRunningStatus falls back
     * to.
     */
    public static final int DEFAULT_STATUS;

    static {
        DEFAULT_STATUS = 0;
        HashSet vehicleIds = new HashSet<>(3);
        vehicleIds.add("0003F6");
        vehicleIds.add("000415");
        vehicleIds.add("000421");
    }

    public static int getRunningStatus(Context context){
        // A null context gives -1, the same value as an absent setting, so callers cannot tell the
        // two cases apart.
        if(context == null){
            return -1;
        }
        final ContentResolver contentResolver = context.getContentResolver();
        int draleriaStatus = Settings.Global.getInt(contentResolver, "draleria_running_status", -1);
        String server = "com.huawei.draleria.mobile.provider.RunningStatusProvider";
        if(!TextUtils.isEmpty(server)){
            PackageManager pm = context.getPackageManager();
            if(pm != null){
                ProviderInfo providerInfo = pm.resolveContentProvider(server, 0);
                if (providerInfo != null) {
                    ApplicationInfo appInfo = providerInfo.applicationInfo;
                    if(appInfo != null) {
                        int flags = appInfo.flags;
                        // Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM. The provider is queried
                        // only when its package is a system app; otherwise the setting's value is
                        // returned.
                        boolean isSystemFlag = (flags & 1) == 1;
                        if (isSystemFlag) {
                            String url = "content://com.huawei.draleria.mobile.provider.RunningStatusProvider/draleria_running_status";
                            Uri uri = Uri.parse(url);
                            Cursor cursor = null;
                            ContentProviderClient contentProviderClient = null;
                            try {
                                // With an unstable client, a crash of the provider process
                                // surfaces as a DeadObjectException, caught below, rather than
                                // taking this process down with it.
                                contentProviderClient = contentResolver.acquireUnstableContentProviderClient(uri.getAuthority());
                                if (contentProviderClient == null) {
                                    return draleriaStatus;
                                }

                                cursor = contentProviderClient.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
                                if (cursor == null) {
                                    return draleriaStatus;
                                }

                                // Only the first row is read. With an empty cursor the loop body
                                // never runs and the setting's value stands.
                                while (cursor.moveToNext()) {
                                    int columnIndex = cursor.getColumnIndex("draleria_running_status");
                                    draleriaStatus = cursor.getInt(columnIndex);
                                    break;
                                }
                            } catch (DeadObjectException ignored) {

                            } catch (RemoteException ignored) {

                            } finally {
                                // Runs on every path out of the try, including the early returns,
                                // so the client and cursor are released even when the query yields
                                // nothing.
                                if (contentProviderClient != null) {
                                    contentProviderClient.release();
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                            return draleriaStatus;
                        }
                    }
                }
            }
        }
        return draleriaStatus;
    }
}

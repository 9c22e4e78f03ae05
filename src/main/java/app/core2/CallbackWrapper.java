package app.core2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.fragment.app.x_2;

import app.core.BaseActivity;
import app.core.ScanClickListener;
import app.dialog.AlertPopupDialog;
import app.dialog.ClickInterceptor;
import app.dialog.ConfirmClickListener;
import app.dialog.DialogListener;
import app.http.HttpClient;
import app.http.ResultListener;
import app.ui.AlertController;
import app.ui.AlertDialog;
import app.ui.AlertParams;
import app.ui.CheckedItemAdapter;
import app.ui.ListItemClickListener;
import app.wifi.FragmentClickListener;
import app.wifi.TabClickListener;
import app.wifi.WifiListFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import command.ViewCommand;

import connection.RealCall;

import entries.Entry;

import java.io.IOException;
import java.util.ArrayList;

import listener.ViewClickListener;

import menu.MenuKeyListener;

import net.Callback;
import net.Response;
import net.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import runtime.Intrinsics;

import view.ViewListener;

/**
 * One class in several roles. The constructor fixes what index and target mean: list position with
 * a WifiListFragment, request id with an HttpClient, position with a BottomSheetBehavior, bit mask
 * with int[10], cursor with an ArrayList, or dialog theme with AlertParams.
 */
public final class CallbackWrapper implements ViewListener, Callback, ClickInterceptor, ResultListener, ViewCommand {
    public int index;
    public final Object target;

    public CallbackWrapper(int index, Object target) {
        this.target = target;
        this.index = index;
    }

    public CallbackWrapper() {
        // Ten value slots. Each bit of index marks a slot that has been set.
        this.target = new int[10];
    }

    public CallbackWrapper(ArrayList items) {
        this.target = items;
    }

    public CallbackWrapper(Context paramContext) {
        int theme = AlertDialog.resolveDialogTheme(paramContext, 0);
        this.target = new AlertParams(new ContextThemeWrapper(paramContext, AlertDialog.resolveDialogTheme(paramContext, theme)));
        // index keeps the theme resolved once. createDialog passes it to AlertDialog.
        this.index = theme;
    }

    public CallbackWrapper(int index, Entry[] entries) {
        this.index = index;
        this.target = entries;
    }

    // ResultListener
    @Override
    public void onSuccess(String response) {
        int err = 0;
        x_2.i("DeviceFragment", "delDevice success");
        x_2.i("DeviceFragment", "response=" + response);
        try {
            JSONObject jSONObject = new JSONObject(response);
                err = jSONObject.getInt("err");

        } catch (JSONException jSONException) {
            x_2.l("DeviceFragment", ",delete device: \n" + Log.getStackTraceString(jSONException));
        }
        if (err == 0) {
                WifiListFragment wiFiListFragment = (WifiListFragment)this.target;

                    // index identifies the deleted entry, so it must still match the list at this
                    // point.
                    wiFiListFragment.wifiItems.remove(this.index);

                // When the list becomes empty, it is replaced by the empty-state icon and text.
                if (wiFiListFragment.wifiItems.isEmpty()) {
                    wiFiListFragment.emptyIcon.setVisibility(View.VISIBLE);
                    wiFiListFragment.emptyText.setVisibility(View.VISIBLE);
                    wiFiListFragment.listView.setVisibility(View.GONE);
                }
            wiFiListFragment.wifiItemAdapter.notifyDataSetChanged();

            String str = wiFiListFragment.l().getString(2131820627);
            String str2 = wiFiListFragment.l().getString(2131820982);
            String str3 = wiFiListFragment.l().getString(2131820657);
            String str4 = wiFiListFragment.l().getString(2131820635);
            AlertPopupDialog.showText((BaseActivity)wiFiListFragment.j(), str, str2, str4, str3, new FragmentClickListener(wiFiListFragment, 1), new DialogListener(2));
        }
    }
    @Override
    public void onResponse(RealCall call, Response response) throws IOException {
        // An unsuccessful response is reported as failure with the text "code=" followed by d.
        if (!response.p()) {
                StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append("code=");

                        stringBuilder.append(response.d);
            HttpClient httpClient = (HttpClient)this.target;
            httpClient.sendResult(this.index, stringBuilder.toString(), false);
            return;
        }
        ResponseBody body = response.g;
        if (body != null) {
            String str = body.q();
                // The body is split on '$'. Exactly two parts keep only the second: "abc$xyz"
                // gives "xyz". "a$b$c" and "abc$" stay whole, because split drops trailing empty
                // parts.
                String[] parts = str.split("\\$");
                    if (parts.length == 2)
                        str = parts[1];
            HttpClient httpClient = (HttpClient)this.target;
            httpClient.sendResult(this.index, str, true);
            return;
        }
        // A missing body is a failure with fixed text.
        HttpClient httpClient1 = (HttpClient)this.target;
        httpClient1.sendResult(this.index, "responseBody=null", false);
    }
    @Override
    public void onFailure(RealCall call, IOException exception) {
        // getMessage may return null. It is passed on unchanged.
        String str = exception.getMessage();
            HttpClient httpClient = (HttpClient)this.target;
                httpClient.sendResult(this.index, str, false);
    }

    @Override
    public void onFailure(String reason) {
        StringBuilder builder = new StringBuilder();

            builder.append("failure,reason=");

                builder.append(reason);
        x_2.i("DeviceFragment", builder.toString());
    }

    // ClickInterceptor
    @Override
    public boolean canDismiss(AlertPopupDialog dialog) {
        // Rewrites the dialog arguments, rebinds the content, then rewires both buttons. It always
        // allows the dismiss.
        BaseBundle baseBundle = dialog.args;
        baseBundle.putInt("titleResId", 2131820694);
        baseBundle.putInt("tipsResId", 2131820695);
        baseBundle.putInt("okTextResId", 2131820995);
        baseBundle.putInt("cancelTextResId", 2131820713);
        dialog.bindContent();
        // The listener is always stored. The button click is attached only when the button view
        // exists.
        ViewClickListener okListener = (ViewClickListener) (dialog.okListener = new ViewClickListener(5, this));
        View view = dialog.okButton;
        if (view != null)
            view.setOnClickListener(new ScanClickListener(dialog, 1, okListener));

        TabClickListener cancelListener = new TabClickListener(this.index, 0, this);
        dialog.cancelListener = cancelListener;
        dialog.callback = null;
        view = dialog.cancelButton;
        if (view != null)
            view.setOnClickListener(new ConfirmClickListener(dialog, 2));
        return true;
    }

    // ViewCommand
    @Override
    public boolean perform(View view) {
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)this.target;
            bottomSheetBehavior.B(this.index);
        return true;
    }

    public int getFirstSetIndex() {
        // Bit 7 (0x80) marks slot 7 as set. Example: a mask of 0x80 with slot 7 = 1200 gives 1200.
        // A mask without bit 7 gives 65535.
        return ((index & 0x80) != 0) ? ((int[]) target)[7] : 65535;
    }
    public boolean hasMoreItems() {
        Object object = this.target;
            int i = this.index;
        // True while the cursor in index is below the list size.
        return i < ((ArrayList)object).size();
    }
    public void copyFrom(CallbackWrapper other) {
        int isSet;
        Intrinsics.e(other, "other");
        // Copies only the slots marked in other's mask. Slots unmarked there keep their value
        // here, and the marks add up.
        for (int i = 0; i < 10; i++) {
            if ((1 << i & other.index) != 0) isSet = 1; else isSet = 0;

            if (isSet != 0)
                setValueAt(i, ((int[])other.target)[i]);
        }
    }

    public void setValueAt(int position, int value) {
        // Negative positions and positions at or past the array length are ignored. The mask bit
        // is set only when the value is stored.
        if (position >= 0) {
            int[] positions = (int[])this.target;
                int mask = 1 << position;
            if (position < positions.length) {
                index |= mask;
                positions[position] = value;
            }
        }
    }

    /**
     * Builds an AlertDialog from the AlertParams in target, using the theme kept in index.
     */
    public AlertDialog createDialog() {
        AlertParams params = (AlertParams) this.target;
        AlertDialog dialog = new AlertDialog(params.a, this.index);
        View customView = params.e;
        AlertController controller = dialog.g;
        // A custom view replaces title and icon. Their views are updated only when they already
        // exist.
        if (customView != null) {
            controller.n = customView;
        } else {
            CharSequence title = params.d;
            if (title != null) {
                controller.d = title;
                TextView titleView = controller.l;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.c;
            if (icon != null) {
                controller.j = icon;
                ImageView iconView = controller.k;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    controller.k.setImageDrawable(icon);
                }
            }
        }
        if (params.g != null) {
            int listLayout = controller.r;
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.b.inflate(listLayout, null);
            // When i is set, the single-choice item layout s is used and the list gets choice mode
            // 1 (CHOICE_MODE_SINGLE). Otherwise layout t is used.
            int itemLayout = params.i ? controller.s : controller.t;
            Object adapter = params.g;
            controller.o = adapter == null ? new CheckedItemAdapter(params.a, itemLayout, android.R.id.text1, null) : (ListAdapter) adapter;
            controller.p = params.j;
            if (params.h != null) {
                listView.setOnItemClickListener(new ListItemClickListener(params, controller));
            }
            if (params.i) {
                listView.setChoiceMode(1);
            }
            controller.e_3 = listView;
        }
        // The dialog is always cancelable, including by an outside touch. Cancel and dismiss
        // listeners are cleared, and a key listener is set only if one was given.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        MenuKeyListener keyListener = params.f;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }
}

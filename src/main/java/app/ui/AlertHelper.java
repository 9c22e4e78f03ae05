/*
 * Holds the parts of an alert dialog for a host dialog and its window. The constructor reads panel
 * resource ids and a title flag from the alert-dialog style. It also creates a MessageHandler that
 * holds the host dialog weakly, so messages posted for buttons and dismissal can reach it. The
 * view, button, list and icon fields start unset and are filled in later. replaceView picks which
 * of two views to use, inflating a ViewStub when one is picked.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import app.res.StyleableAttrs;

import cn.quamemex.boxsettings.R;

import java.lang.ref.WeakReference;

public final class AlertHelper {
    public final Context context;
    public final BaseDialog dialogHost;
    public final Window window;

    /**
     * Mode 0 handler: for what -3, -2 and -1 it calls the listener in obj with this dialog, and
     * for what 1 it dismisses the dialog in obj.
     */
    public final MessageHandler handler;

    public final int topPanelId;
    public final int buttonPanelId;
    public final int listPanelId;
    public final int iconId;
    public final boolean showTitle;

    public ListAdapter listAdapter;
    public CharSequence title;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public AlertController$RecycleListView listView;
    /**
     * Starts at -1, which is never a valid list position.
     */
    public int checkedItem = -1;
    public Drawable iconDrawable;
    public View customView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public NestedScrollView scrollView;

    public final com.google.android.material.datepicker.j_2 buttonListener = new com.google.android.material.datepicker.j_2(1, this);

    public AlertHelper(Context context, BaseDialog dialogHost, Window window) {
        this.context = context;
        this.dialogHost = dialogHost;
        this.window = window;

        MessageHandler handler = new MessageHandler();
        // The no-argument MessageHandler leaves target unset, so it is set here, before any
        // message can be handled, because mode 0 calls target.get().
        handler.target = new WeakReference(dialogHost);
        this.handler = handler;

        // A missing resource id reads as 0 and a missing title flag as true. The reads at indices
        // 2, 5 and 1 keep no result.
        TypedArray ta = context.obtainStyledAttributes(null, StyleableAttrs.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        topPanelId = ta.getResourceId(0, 0);
        ta.getResourceId(2, 0);
        buttonPanelId = ta.getResourceId(4, 0);
        ta.getResourceId(5, 0);
        listPanelId = ta.getResourceId(7, 0);
        iconId = ta.getResourceId(3, 0);
        showTitle = ta.getBoolean(6, true);
        ta.getDimensionPixelSize(1, 0);
        ta.recycle();
        dialogHost.getDelegate().requestWindowFeature(1);
    }

    /**
     * With original null, it returns the replacement, inflated if it is a stub. Otherwise it
     * detaches the replacement from its parent and returns original, inflated if it is a stub.
     * With both null it returns null. A result that is not a ViewGroup fails the cast.
     */
    public static ViewGroup replaceView(View original, View replacement) {
        if (original == null) {
            return (ViewGroup) (replacement instanceof ViewStub
                    ? ((ViewStub) replacement).inflate()
                    : replacement);
        }
        if (replacement != null) {
            ViewParent parent = replacement.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(replacement);
            }
        }
        return (ViewGroup) (original instanceof ViewStub
                ? ((ViewStub) original).inflate()
                : original);
    }
}

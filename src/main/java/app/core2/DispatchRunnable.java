/*
 * Deferred action run as a Runnable, where kind selects one of four jobs. Kind 0 settles a
 * BottomSheetBehavior's view into a state, kind 1 delivers an immediate result through the
 * registry, kind 2 reports an IntentSender failure to the registry, and kind 3 applies a typeface
 * and style to a TextView. The first two constructors fix kind at 0 and 3. The third constructor
 * takes kind from the caller, which must pass 1 or 2, because run casts payload to the registry
 * for those kinds.
 */
package app.core2;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import contract.ImmediateResult;

public final class DispatchRunnable implements Runnable {
    public final Object payload;
    public final int index;
    public final Object target;
    public final int kind;

    public DispatchRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int state) {
        this.kind = 0;
        this.payload = bottomSheetBehavior;
        this.target = view;
        this.index = state;
    }

    public DispatchRunnable(TextView textView, Typeface typeface, int style) {
        this.kind = 3;
        this.target = textView;
        this.payload = typeface;
        this.index = style;
    }

    public DispatchRunnable(androidx.activity.g registry, int requestCode, Object argument, int kind) {
        this.kind = kind;
        this.payload = registry;
        this.index = requestCode;
        this.target = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BottomSheetBehavior) this.payload).E((View) this.target, this.index, false);
                return;
            case 1:
                // The result is delivered only when the request code maps to a key. With a
                // registered holder, the callback fires only if the key could be removed from
                // registry.d, so it is consumed once. Without a holder, the key is dropped from
                // registry.g and the result is parked in registry.f under that key.
                Object result = ((ImmediateResult) this.target).value;
                androidx.activity.result.g registry = (androidx.activity.g) this.payload;
                int requestCode = this.index;
                String key = (String) registry.a.get(requestCode);
                if (key != null) {
                    androidx.activity.result.e_2 callbackHolder = (androidx.activity.result.e_2) registry.e.get(key);
                    if (callbackHolder != null) {
                        androidx.activity.result.b_2 callback = callbackHolder.a;
                        if (registry.d.remove(key)) {
                            callback.j(result);
                        }
                    } else {
                        registry.g.remove(key);
                        registry.f.put(key, result);
                    }
                }
                return;
            case 2:
                // The send exception is wrapped in an intent with the androidx intent-sender
                // action and extra. It is then passed to registry.a with the request code and
                // result code 0.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.target);
                ((androidx.activity.g) this.payload).a(this.index, 0, intent);
                return;
            default:
                ((TextView) this.target).setTypeface((Typeface) this.payload, this.index);
                return;
        }
    }
}

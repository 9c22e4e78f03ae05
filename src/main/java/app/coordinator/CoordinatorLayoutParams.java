/*
 * Layout parameters for children of a CoordinatorLayout, adding gravity, an anchor id and anchor
 * gravity, a keyline, inset-edge and dodge flags, touch flags and an optional LayoutBehavior to
 * the usual size and margins. The XML constructor reads these values from styled attributes. When
 * a behavior class name is given, it builds the behavior by reflection through a per-thread
 * constructor cache and then calls its onAttachedToLayoutParams. The three copy constructors take
 * only size and margins from their source and reset every other field to the same defaults as the
 * no-argument constructor.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.attrs.CoordinatorAttrs;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorGravity;
    public int anchorId;
    public View anchorView;
    public LayoutBehavior behavior;
    public int dodgeInsetEdges;
    public View dependentView;
    public final Rect insetRect;
    public int gravity;
    public boolean touchBlocked;
    public boolean touchHandled;
    public int keyline;
    public int insetEdge;
    public int insetLeft;
    public int insetTop;
    public boolean hasBehavior = false;

    public CoordinatorLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. The -1 set for
        // keyline and anchorId is the same value the XML constructor falls back to when those
        // attributes are missing.
        super(-2, -2);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        // insetRect is final, so each constructor allocates its own empty Rect.
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
        // The indices 0 to 6 read below are positions within CoordinatorAttrs.layoutAttrs, so the
        // order of that array decides which attribute lands in which field.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, CoordinatorAttrs.layoutAttrs);
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        this.insetEdge = obtainStyledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(4, 0);
        // hasBehavior records only that attribute 3 is present. An empty value still sets it true
        // while leaving behavior null.
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        this.hasBehavior = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(3);
            String defaultPackage = CoordinatorLayout.u;
            LayoutBehavior behavior = null;
            if (!TextUtils.isEmpty(string)) {
                String widgetPackage = CoordinatorLayout.u;
                // Relative class names resolve against the app package, bare ones against the widget package
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0 && !TextUtils.isEmpty(widgetPackage)) {
                    string = widgetPackage + '.' + string;
                }
                try {
                    // Constructors are cached per thread by full class name. The first inflation
                    // of a name on a thread does the Class.forName lookup, without initializing
                    // the class, and later inflations reuse the cached constructor.
                    ThreadLocal<Map<String, Constructor<LayoutBehavior>>> threadLocal = CoordinatorLayout.w_3;
                    Map<String, Constructor<LayoutBehavior>> map = threadLocal.get();
                    if (map == null) {
                        map = new HashMap<>();
                        threadLocal.set(map);
                    }
                    Constructor<LayoutBehavior> constructor = map.get(string);
                    if (constructor == null) {
                        Constructor<LayoutBehavior> constructor2 = (Constructor<LayoutBehavior>) Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.v);
                        constructor2.setAccessible(true);
                        map.put(string, constructor2);
                        constructor = constructor2;
                    }
                    // The public constructor found for the parameter types CoordinatorLayout.v is
                    // invoked with the context and attribute set, so a behavior class must declare
                    // a matching public constructor.
                    behavior = constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + string, e);
                }
            }
            this.behavior = behavior;
        }
        // The TypedArray is recycled only after every value has been read, and it must not be
        // touched afterwards.
        obtainStyledAttributes.recycle();
        LayoutBehavior currentBehavior = this.behavior;
        // The behavior is told it is attached only when one was actually built, and only after all
        // fields above are set.
        if (currentBehavior != null) {
            currentBehavior.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        super((ViewGroup.MarginLayoutParams) coordinatorLayoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    /**
     * Type 0 answers with touchBlocked and type 1 with touchHandled; any other value returns
     * false.
     */
    public final boolean isBlockingInteraction(int i) {
        if (i == 0) {
            return this.touchBlocked;
        }
        if (i != 1) {
            return false;
        }
        return this.touchHandled;
    }
}

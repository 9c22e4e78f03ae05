/*
 * Drag callback that lets one class drive either a bottom sheet (kind 0) or a side sheet (kind 1)
 * through a ViewDragCallback. canCapture decides whether a touched view may be dragged, and the
 * range and clamp methods bound its movement. onPositionChanged pushes each new offset back to the
 * behavior, and onReleased picks the state to settle into from position and fling velocity. sheet
 * must be a BottomSheetBehavior for kind 0 and a SideSheetBehavior for kind 1, because the methods
 * cast it.
 */
package app.core2;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import coordinator.LayoutBehavior;

import customview.Ranges;
import customview.ViewDragCallback;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

public final class SheetDragCallback extends ViewDragCallback {
    public final LayoutBehavior sheet;
    public final int kind;
    public SheetDragCallback(LayoutBehavior sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }
    // 是否捕获该视图进行拖动
    @Override
    public final boolean canCapture(View view, int pointerId) {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) this.sheet;
                // Capture is refused while state is 1 or a0 is set. In state 3, a drag by the
                // pointer stored in Y is also refused while the view held in V can still scroll
                // up, which leaves the gesture to that view.
                int state = bottomSheetBehavior.L_3;
                if (state == 1 || bottomSheetBehavior.a0) {
                    return false;
                }
                if (state == 3 && bottomSheetBehavior.Y == pointerId) {
                    Reference reference = bottomSheetBehavior.V;
                    View view2 = reference != null ? (View) reference.get() : null;
                    if (view2 != null && view2.canScrollVertically(-1)) {
                        return false;
                    }
                }
                System.currentTimeMillis();
                Reference reference2 = bottomSheetBehavior.U;
                // Only the view held by reference U can be captured; an unset or cleared reference
                // refuses every view.
                return reference2 != null && reference2.get() == view;
            default:
                SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) this.sheet;
                // The side sheet refuses capture while h is 1, and otherwise accepts only the view
                // held in p.
                if (sideSheetBehavior.h == 1) {
                    return false;
                }
                Reference reference3 = sideSheetBehavior.p;
                return reference3 != null && reference3.get() == view;
        }
    }
    // 水平方向的可拖动范围
    @Override
    public final int getHorizontalRange(View view) {
        switch (this.kind) {
            case 0:
            default:
                return super.getHorizontalRange(view);
            case 1:
                SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) this.sheet;
                // Kind 1 returns o plus l; kind 0 and any other kind defer to the base class.
                return sideSheetBehavior.o + sideSheetBehavior.l;
        }
    }
    // 计算视图在 Y 轴方向的最大允许移动偏移量
    @Override
    public int getVerticalRange() {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior<View> bottomSheetBehavior = (BottomSheetBehavior<View>) this.sheet;
                return bottomSheetBehavior.I ? bottomSheetBehavior.T : bottomSheetBehavior.G;
            default:
                return super.getVerticalRange();
        }
    }
    // 拖动状态改变时的回调
    @Override
    public final void onDragStateChanged(int dragState) {
        switch (this.kind) {
            case 0:
                // When drag state 1 is reported, the bottom sheet moves to state 1 through C if
                // K_3 is set. The side sheet does the same through r when g is set.
                if (dragState == 1) {
                    BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) this.sheet;
                    if (bottomSheetBehavior.K_3) {
                        bottomSheetBehavior.C(1);
                    }
                }
                break;
            default:
                if (dragState == 1) {
                    SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) this.sheet;
                    if (sideSheetBehavior.g) {
                        sideSheetBehavior.r(1);
                    }
                }
                break;
        }
    }
    // 限制视图的水平位置
    @Override
    public final int clampHorizontal(View view, int left) {
        switch (this.kind) {
            case 0:
                // A bottom sheet keeps its current left, so it cannot move sideways. A side
                // sheet's left is clamped by Ranges.clamp with a.S() and a.R().
                return view.getLeft();
            default:
                SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) this.sheet;
                return Ranges.clamp(left, sideSheetBehavior.a.S(), sideSheetBehavior.a.R());
        }
    }
    // 视图位置改变时的回调
    @Override
    public final void onPositionChanged(View view, int left, int top) {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) this.sheet;
                // u receives the new top on every move.
                bottomSheetBehavior.u(top);
                return;
            default:
                SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) this.sheet;
                // The view held in q, when present and holding margin params, has those margins
                // recomputed by a.C0 from the sheet's new left and right edges and is laid out
                // again.
                Reference reference = sideSheetBehavior.q;
                View view2 = reference != null ? (View) reference.get() : null;
                if (view2 != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                    if (marginLayoutParams != null) {
                        sideSheetBehavior.a.C0(marginLayoutParams, view.getLeft(), view.getRight());
                        view2.setLayoutParams(marginLayoutParams);
                    }
                }
                Set set = sideSheetBehavior.u;
                if (!set.isEmpty()) {
                    sideSheetBehavior.a.j(left);
                    Iterator it = set.iterator();
                    if (it.hasNext()) {
                        it.next().getClass();
                        throw new ClassCastException();
                    }
                }
                return;
        }
    }
    // 限制视图的垂直位置
    @Override
    public final int clampVertical(View view, int top) {
        switch (this.kind) {
            case 0:
                return Ranges.clamp(top, ((BottomSheetBehavior<?>) this.sheet).x(), getVerticalRange());
            default:
                return view.getTop();
        }
    }
    // 调用以通知给定视图已结束拖动。
    @Override
    public final void onReleased(View view, float f, float f2) {
        switch (this.kind) {
            case 0: {
                // targetState starts at 6, and each branch below may replace it; branches that
                // only call getClass keep 6.
                int targetState = 6;
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) this.sheet;
                // A negative f2, which is an upward fling, settles in state 3 when b is set or the
                // top is at or above E; otherwise 6 stays.
                if (f2 < 0.0f) {
                    if (bottomSheetBehavior.b) {
                        targetState = 3;
                    } else {
                        int top = view.getTop();
                        System.currentTimeMillis();
                        bottomSheetBehavior.getClass();
                        if (top <= bottomSheetBehavior.E) {
                            targetState = 3;
                        }
                    }
                } else if (bottomSheetBehavior.I && bottomSheetBehavior.D(view, f2)) {
                    if ((Math.abs(f) < Math.abs(f2) && f2 > bottomSheetBehavior.d) || view.getTop() > (bottomSheetBehavior.x() + bottomSheetBehavior.T) / 2) {
                        targetState = 5;
                    } else if (bottomSheetBehavior.b || Math.abs(view.getTop() - bottomSheetBehavior.x()) < Math.abs(view.getTop() - bottomSheetBehavior.E)) {
                        targetState = 3;
                    }
                } else if (f2 != 0.0f && !(Math.abs(f) > Math.abs(f2))) {
                    int top;
                    if (!bottomSheetBehavior.b && Math.abs((top = view.getTop()) - bottomSheetBehavior.E) < Math.abs(top - bottomSheetBehavior.G)) {
                        bottomSheetBehavior.getClass();
                    } else {
                        targetState = 4;
                    }
                } else {
                    // With no usable fling, position decides. With b set, the result is 3 when the
                    // top is nearer D than G, else 4. Without b, a top above E gives 3 when top is
                    // less than its distance to G, else 6. A top at or below E gives 6 when nearer
                    // E than G, else 4.
                    int top2 = view.getTop();
                    if (bottomSheetBehavior.b) {
                        if (Math.abs(top2 - bottomSheetBehavior.D) < Math.abs(top2 - bottomSheetBehavior.G)) {
                            targetState = 3;
                        } else {
                            targetState = 4;
                        }
                    } else {
                        int halfExpanded = bottomSheetBehavior.E;
                        if (top2 < halfExpanded) {
                            if (top2 < Math.abs(top2 - bottomSheetBehavior.G)) {
                                targetState = 3;
                            } else {
                                bottomSheetBehavior.getClass();
                            }
                        } else if (Math.abs(top2 - halfExpanded) < Math.abs(top2 - bottomSheetBehavior.G)) {
                            bottomSheetBehavior.getClass();
                        } else {
                            targetState = 4;
                        }
                    }
                }
                bottomSheetBehavior.getClass();
                bottomSheetBehavior.E(view, targetState, true);
                return;
            }
            default: {
                SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) this.sheet;
                // The side sheet keeps 3 when a.Z(f) holds. Otherwise it picks 5 in three cases:
                // a.z0 holds and a.d0 or a.c0 also holds; the release is not a mainly horizontal
                // fling and left is no nearer a.N() than a.O(); or the release is a mainly
                // horizontal fling that a.z0 rejected.
                boolean towardsExpanded = sideSheetBehavior.a.Z(f);
                int targetState = 3;
                if (!towardsExpanded) {
                    if (sideSheetBehavior.a.z0(view, f)) {
                        if (sideSheetBehavior.a.d0(f, f2) || sideSheetBehavior.a.c0(view)) {
                            targetState = 5;
                        }
                    } else if (f == 0.0f || !(Math.abs(f) > Math.abs(f2))) {
                        int left = view.getLeft();
                        if (Math.abs(left - sideSheetBehavior.a.N()) >= Math.abs(left - sideSheetBehavior.a.O())) {
                            targetState = 5;
                        }
                    } else {
                        targetState = 5;
                    }
                }
                sideSheetBehavior.t(view, targetState, true);
                return;
            }
        }
    }
}

/*
 * Builds a popup over an anchor view from an inflated layout. It shows an optional title, tips
 * text and icon. Resource ids for these are read from the args bundle, and bindArgs applies them.
 * Callers set primaryListener and secondaryListener for EmptyStateClickListener to forward clicks
 * to. The constructor binds args once while args is still empty. Callers who fill args afterwards
 * must call bindArgs again to see the change.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.SplashClickListener;

public final class EmptyStateView extends BasePopup {
    public final TextView titleView;
    public final TextView tipsView;
    public final ImageView iconView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final View footerView;
    public final View root;
    public final View closeView;
    /**
     * Keys read by bindArgs are "titleResId", "tipsResId" and "iconResId". A missing key reads as
     * 0, which means hidden.
     */
    public final Bundle args = new Bundle();
    public SplashClickListener primaryListener;
    public SplashClickListener secondaryListener;

    public EmptyStateView(View view) {
        super(view);
        this.root = view;
        Context context = view.getContext();
        // The layout is inflated with no parent, so it is sized only by initPopup and the layout's
        // own attributes.
        final View rootView = LayoutInflater.from(context).inflate(2131492923, null);
        this.closeView = rootView.findViewById(2131296438);
        this.titleView = (TextView) rootView.findViewById(2131296964);
        this.tipsView = (TextView) rootView.findViewById(2131296961);
        this.iconView = (ImageView) rootView.findViewById(2131296559);
        this.primaryButton = (Button) rootView.findViewById(2131296358);
        this.secondaryButton = (Button) rootView.findViewById(2131296351);
        this.footerView = rootView.findViewById(2131296606);
        FrameLayout backgroundLayout = (FrameLayout) rootView.findViewById(2131296758);
        if (backgroundLayout != null) {
            backgroundLayout.setOnClickListener(new StatusClickListener(0));
        }
        // This looks up the same id as closeView. closeView and closeButton therefore refer to the
        // same view, and only this reference gets a click listener.
        View closeButton = rootView.findViewById(2131296438);
        if (closeButton != null) {
            closeButton.setOnClickListener(new StatusClickListener(0));
        }
        initPopup(rootView);
        bindArgs();
    }

    /**
     * Does nothing unless all three views were found. Each text view shows its string resource
     * when the id is non-zero. Otherwise it is cleared and set to GONE, so it takes no space. For
     * example, with only "iconResId" set, the title and tips collapse and only the icon appears.
     */
    public final void bindArgs() {
        if (this.titleView != null && this.tipsView != null && this.iconView != null) {
            Bundle args = this.args;
            int title = args.getInt("titleResId", 0);
            int texts = args.getInt("tipsResId", 0);
            int resId = args.getInt("iconResId", 0);
            if (title != 0) {
                this.titleView.setText(title);
                this.titleView.setVisibility(View.VISIBLE);
            } else {
                this.titleView.setText("");
                this.titleView.setVisibility(View.GONE);
            }
            if (texts != 0) {
                this.tipsView.setText(texts);
                this.tipsView.setVisibility(View.VISIBLE);
            } else {
                this.tipsView.setText("");
                this.tipsView.setVisibility(View.GONE);
            }
            if (resId != 0) {
                this.iconView.setImageResource(resId);
                this.iconView.setVisibility(View.VISIBLE);
            } else {
                // Only visibility changes here. The icon keeps whatever image it last had, which a
                // later non-zero id replaces.
                this.iconView.setVisibility(View.GONE);
            }
        }
    }
}

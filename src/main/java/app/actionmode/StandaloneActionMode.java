/*
 * Implements an action mode that drives an ActionBarContextView directly: title, subtitle, custom
 * view and the title-optional flag are written to and read back from that bar, while invalidation,
 * finishing and item clicks go to the callback. The context, menu, bar and callback fields are
 * public and set from outside, and none is null-checked, so all must be assigned before any method
 * runs.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import app.handler.MenuItemHandler;
import app.update.ResolutionChoiceListener;
import app.widget.MenuPresenter;

import menu.ActionModeHost;
import menu.MenuBuilder;

import java.lang.ref.WeakReference;

public final class StandaloneActionMode extends ActionModeBase implements ActionModeHost {
    public Context context;
    public MenuBuilder menu;
    public ActionBarContextView actionBar;
    public ResolutionChoiceListener callback;
    public WeakReference customView;
    public boolean finished;

    @Override
    public final void invalidate() {
        MenuBuilder menu = this.menu;
        // Passes this mode and its current menu to the callback; onPrepare runs this same path
        // before it refreshes the bar's presenter.
        callback.onActionModeInvalidate(this, menu);
    }

    @Override
    public final void onPrepare(MenuBuilder menu) {
        this.invalidate();
        MenuPresenter presenter = actionBar.e_3;
        // The presenter read from the bar may be null, in which case only the callback above has
        // run.
        if (presenter != null) presenter.refresh();
    }

    @Override
    public final void finish() {
        // Finishing is idempotent: once the flag is set, later calls return before notifying the
        // callback, so onActionModeFinished fires at most once per instance.
        if (this.finished) {
            return;
        }
        this.finished = true;
        callback.onActionModeFinished(this);
    }

    @Override
    public final View getCustomView() {
        // Only a weak reference is kept, so this returns null once the view has been collected, as
        // well as when no view was ever set.
        return this.customView != null ? (View) this.customView.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on every call, from the bar's context rather than the context
        // field.
        return new ActionModeInflater(this.actionBar.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.getTitle();
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.t;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.setCustomView(view);
        // Passing null clears both the bar's view and the stored reference.
        this.customView = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource is resolved through the context field, then routed through the CharSequence
        // overload so the bar is written in one place.
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionBar.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionBar.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Stored in the base-class field as well as on the bar; isTitleOptional reads the bar, not
        // this field.
        this.titleOptional = titleOptional;
        this.actionBar.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // callback.listener must be a MenuItemHandler or the cast throws ClassCastException; the
        // handler's boolean becomes the result.
        return ((MenuItemHandler) this.callback.listener).onItemClicked(this, menuItem);
    }
}

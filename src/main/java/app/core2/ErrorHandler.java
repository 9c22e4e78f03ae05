package app.core2;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.ActionMenuView;

import app.http.BoxManager;
import app.ui.ToolbarActionBar;
import app.update.Logger;
import app.update.UpdateManager;

import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuPopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

import text.DirectionAlgorithm;
import text.TextDirectionRules;

import widget.ActionMenuPresenter;

/**
 * Shared by several owners. owner is a DirectionAlgorithm for text direction, an UpdateManager for
 * update callbacks, or a ToolbarActionBar for menu callbacks. running means something different in
 * each role.
 */
public final class ErrorHandler implements MenuCallback {
    public boolean running;
    public final Object owner;

    public ErrorHandler(Object owner) {
        this.owner = owner;
    }

    public ErrorHandler(Object owner, boolean running) {
        this.owner = owner;
        this.running = running;
    }

    public ErrorHandler(DirectionAlgorithm algorithm, boolean running) {
        this(algorithm);
        this.running = running;
    }

    public boolean isRunning(){
        return running;
    }
    /**
     * Scans the first charCount characters and stops at the first strong one. L, LRE and LRO give
     * false; R, AL, RLE and RLO give true. If none is found, running is returned.
     */
    public boolean isRtlText(CharSequence s, int charCount) {
        // Rejects null text, a negative count, and a count past the end. A count of 0 is allowed
        // and falls through to running.
        if (s == null || charCount < 0 || s.length() - charCount < 0) {
            throw new IllegalArgumentException();
        }
        // With no algorithm, the default applies without any scan.
        if (((DirectionAlgorithm) this.owner) == null) {
            return isRunning();
        }
        // 2 means no strong direction seen yet. The loop continues only while it stays 2.
        int result = 2;
        for (int index = 0; index < charCount && result == 2; index++) {
            byte directionality = Character.getDirectionality(s.charAt(index));
            ErrorHandler defaultRule = TextDirectionRules.DEFAULT;
            switch (directionality) {
                case 0:
                    result = 1;
                    break;
                case 1:
                case 2:
                    result = 0;
                    break;
                default:
                    switch (directionality) {
                        case 14:
                        case 15:
                            result = 1;
                            break;
                        case 16:
                        case 17:
                            result = 0;
                            break;
                        default:
                            result = 2;
                            break;
                    }
            }
        }
        if (result == 0) {
            return true;
        }
        // 1 (left-to-right) gives false. A result still at 2 falls back to running.
        return result != 1 ? isRunning() : false;
    }
    /**
     * running selects rollback handling (true) or a normal update check (false).
     */
    public void handleUpdateResult(String data) {
        boolean rollback = this.running;
        Object[] args = { Boolean.valueOf(rollback), data };
        Logger.log(3, "UpdateManage", String.format("onCheckUpdate: isRollback=%s, data:%s", args));
        UpdateManager updateManager = (UpdateManager)this.owner;
        // The in-progress flag is cleared only for a normal check. A rollback leaves it as it was.
        if (!rollback)
            updateManager.checkInProgress = false;
        if (rollback) {
            updateManager.getClass();
            Logger.log(3, "UpdateManage", "rollback: " + data);
            try {
                JSONObject root = new JSONObject(data);
                // A boolean rollback value, whether true or false, means there is no rollback
                // target.
                if (root.has("rollback") && root.get("rollback") instanceof Boolean) {
                    updateManager.showUpToDate();
                } else {
                    String size;
                    String version;
                    String id;
                    String token = "";
                    // With a rollback object, its own token wins over the top-level token, and a
                    // missing token stays empty. Without one, flat ver and size are read and id is
                    // empty.
                    if (root.has("rollback")) {
                        JSONObject rollbackInfo = root.getJSONObject("rollback");
                        version = rollbackInfo.getString("ver");
                        id = rollbackInfo.getString("id");
                        size = rollbackInfo.getString("size");
                        if (rollbackInfo.has("token")) {
                            token = rollbackInfo.getString("token");
                        } else if (root.has("token")) {
                            token = root.getString("token");
                        }
                    } else {
                        version = root.getString("ver");
                        size = root.getString("size");
                        id = "";
                    }
                    String summary = "版本号：" + version + "\n文件大小：" + size;
                    Logger.log(3, "UpdateManage", "rollback: " + summary);
                    // An empty version is treated as up to date rather than starting a rollback.
                    if (!TextUtils.isEmpty(version)) {
                        updateManager.startRollback(token, version, id);
                    } else {
                        updateManager.showUpToDate();
                    }
                }
            } catch (JSONException jSONException) {
                // Any missing field or malformed JSON ends as up to date, and the stack trace is
                // logged.
                updateManager.showUpToDate();
                Logger.error("UpdateManage", "rollback: " + Log.getStackTraceString(jSONException));
            }
        } else {
            String notes = "";
            String token = "";
            String newVersion = "";
            String id = "";
            updateManager.getClass();
            try {
                JSONObject jSONObject = new JSONObject(data);
                // A non-zero err leaves every field empty, so the empty-version branch below
                // decides.
                if (jSONObject.getInt("err") == 0) {
                    notes = jSONObject.getString("notes");
                    String size = jSONObject.getString("size");
                    token = jSONObject.getString("token");
                    newVersion = jSONObject.getString("ver");
                    id = jSONObject.getString("id");
                    // path is read only for the log. getString still throws when path is missing,
                    // which turns the whole check into a failure.
                    Logger.log(3, "UpdateManage", "update: " + id + "," + jSONObject.getString("path"));
                    String summary = "版本号：" + newVersion + "\n文件大小：" + size + "\n更新说明：" + notes;
                    Logger.log(3, "UpdateManage", "update: " + summary);
                }
                if (!TextUtils.isEmpty(newVersion)) {
                    updateManager.showDownloadDialog("img", notes, token, newVersion, id);
                } else if (BoxManager.getInstance().bStarted) {
                    updateManager.checkAppUpdate();
                } else {
                    updateManager.showCheckFailed();
                }
            } catch (JSONException jSONException) {
                updateManager.showCheckFailed();
                Logger.error("UpdateManage", "update: " + Log.getStackTraceString(jSONException));
            }
        }
    }

    /**
     * Same outcome rules as the failure paths of handleUpdateResult: up to date for a rollback,
     * failed for a check.
     */
    public void handleUpdateFailure() {
        UpdateManager updateManager = (UpdateManager) this.owner;
        boolean rollback = this.running;
        if (!rollback) {
            updateManager.checkInProgress = false;
        }
        if (rollback) {
            updateManager.showUpToDate();
        } else {
            updateManager.showCheckFailed();
        }
    }

    /**
     * Feature id 108 is also passed to onPanelClosed below. The two must stay matched.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        ((ToolbarActionBar) this.owner).f.onMenuOpened(108, subMenu);
        return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {

        // running guards against re-entry. A nested close while this one is in progress returns at
        // once.
        if (this.running) {
            return;
        }
        this.running = true;
        ToolbarActionBar actionBar = (ToolbarActionBar)this.owner;

        ActionMenuView actionMenuView = actionBar.e.a.b;
        if (actionMenuView != null) {
            ActionMenuPresenter presenter = actionMenuView.u;
            if (presenter != null) {
                presenter.f();
                MenuPopupHelper menuPopupHelper = presenter.u;
                if (menuPopupHelper != null && menuPopupHelper.isShowing()) {
                    menuPopupHelper.i.dismiss();
                }
            }
        }
        actionBar.f.onPanelClosed(108, menuBuilder);
        // Reset only after the panel-closed callback, so the next close is handled.
        this.running = false;
    }
}

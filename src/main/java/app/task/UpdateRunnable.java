package app.task;

import app.http.BoxManager;
import app.http.UpdateManager;
import app.update.UpdateContext;

/**
 * Kind 10 continues an interrupted box update: the file saved by setContinueUpdatePath is handed
 * to the box again, with the host's progress page following it.
 */
public final class UpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UpdateRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        BoxManager manager = BoxManager.getInstance();
        // Any other kind, or no saved update, does nothing.
        if (this.kind != 10 || !manager.hasContinueUpdate()) {
            return;
        }
        // The updater is created on first use and kept on the manager for later runs.
        if (manager.upgrader == null) {
            manager.upgrader = new UpdateManager(manager.httpClient);
        }
        UpdateManager updater = manager.upgrader;
        updater.callback = ((UpdateContext) this.target).progressFragment;
        // path is set before updateFile starts, from the same entry that updateFile gets as its
        // second argument.
        updater.path = manager.continueUpdateInfo[1];
        updater.updateFile(manager.continueUpdateInfo[0], manager.continueUpdateInfo[1]);
    }
}

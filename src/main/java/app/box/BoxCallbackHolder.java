package app.box;

import app.http.BoxManager;
import app.http.ResultListener;
import app.update.Logger;

import java.util.ArrayList;
import java.util.Map;

/**
 * One step of a batch of box settings: when the setting at index is taken, the next one is sent;
 * after the last one the box is restarted and the listener told.
 */
public final class BoxCallbackHolder implements ResultListener {
    public final BoxManager box;
    public final int index;
    public final ArrayList<Map.Entry<String, String>> entries;
    public final ResultListener listener;

    public BoxCallbackHolder(BoxManager box, int index, ArrayList<Map.Entry<String, String>> entries, ResultListener listener) {
        this.box = box;
        this.index = index;
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // index is the setting whose reply this is. Settings go one at a time, each only after the
        // previous one succeeded.
        int next = index + 1;
        if (next < entries.size()) {
            Map.Entry<String, String> entry = entries.get(next);
            box.sendSetting(entry.getKey(), entry.getValue(), new BoxCallbackHolder(box, next, entries, listener));
        } else {
            // The box restarts once, after the last setting and before the listener hears of
            // success.
            box.restart();
            listener.onSuccess("all box setting set successful");
        }
    }

    @Override
    public void onFailure(String error) {
        // A failure ends the chain: later settings are not sent and the box is not restarted.
        Logger.error("BoxSdk", "sendSetting: " + entries.get(index).getKey() + " failed: " + error);
        listener.onFailure(error);
    }
}

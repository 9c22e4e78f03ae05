package draleria;

import detect.DetectListener;

/** Result of the car service's status check: running connects the car link, otherwise it drops. */
public final class StatusCheckListener implements DetectListener {
    public final DraleRiaServiceConnection connection;

    public StatusCheckListener(DraleRiaServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onDetected(boolean running) {
        // The result is passed straight on: false drops the link and true connects it.
        this.connection.setConnected(running);
    }
}

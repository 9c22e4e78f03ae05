package app.update;

/**
 * Work that a Throttle runs when its time is up.
 */
public interface Task {
    void run();
}

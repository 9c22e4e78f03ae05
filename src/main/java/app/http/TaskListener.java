package app.http;

/**
 * Listener for a task's start and its text messages.
 */
public interface TaskListener {

    void onStart();

    void onMessage(String result);

}

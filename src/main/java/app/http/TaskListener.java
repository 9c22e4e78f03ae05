package app.http;

/**
 * Listener of the box connection: box info arrived, an error text, and other text messages.
 */
public interface TaskListener {

    void onGetBoxInfo();

    void onException(String error);

    void onMessage(String result);

}

/*
 * Callbacks for playback starting, advancing by a percent, and stopping.
 */
package app.playback;

public interface PlaybackListener {
    void onStart();

    void onProgress(float percent);

    void onStop();
}

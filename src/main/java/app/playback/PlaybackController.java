/*
 * Reads the session id, duration and position of playback, and pauses or stops it.
 */
package app.playback;

public interface PlaybackController {
    Long getSessionId();

    int getDuration();

    int getPosition();

    void pause();

    void stop();
}

/*
 * Plays one audio source at a time through a single MediaPlayer and serves as its own
 * MediaController transport. setAudioSource resets the player, loads the new source and prepares
 * it in the background. The prepared listener then starts playback and shows the controls for five
 * seconds. The control methods forward straight to the player, and release must be the last call
 * because the player cannot be used afterwards.
 */
package app.audio;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import java.io.IOException;

public final class AudioPlayerController extends MediaController implements MediaController.MediaPlayerControl {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public String currentSource = "";
    public static final String TAG = "a";

    public AudioPlayerController(Context context) {
        // false turns off the controller's fast-forward and rewind buttons.
        super(context, false);
        // The controller drives itself, so its play, pause and progress calls reach the overrides
        // below.
        setMediaPlayer(this);
        setBackgroundColor(Color.BLACK);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                show(5000);
            }
        });
    }

    public void release() {
        mediaPlayer.release();
    }

    public void setAudioSource(String source) {
        // Asking for the source already loaded only shows the controls again, without reloading or
        // restarting playback.
        if(source.equals(currentSource)) {
            show(5000);
            return;
        }
        currentSource = source;
        // reset puts the player back in its idle state, which setDataSource needs even when an
        // earlier source is playing or prepared.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(source);
            // Returns at once, and playback begins in the prepared listener rather than here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, String.format(null, "IOException on audio file: %s", new Object[]{source}));
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        // Progress through the track as a percent, e.g. position 30000 ms of a 120000 ms duration
        // gives 25.
        return (int)(100 * (mediaPlayer.getCurrentPosition() / (float)mediaPlayer.getDuration()));
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

}

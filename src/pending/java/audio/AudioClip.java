/*
 * Plays a sound through one MediaPlayer, with audio focus, optional repeats and a queue of further
 * URIs. The Uri constructor creates and prepares the player. play checks the ringer mode for the
 * notification stream, asks an Oreo or legacy focus controller for focus and starts playback.
 * onCompletion then repeats, moves to the next queued URI or calls stop. stop releases the player,
 * abandons focus and drops the queue, after which play only logs a warning until initPlayer and a
 * data source are set again.
 */
package audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.system.BuildFlags;
import app.common.AppContext;

import com.dradenia.android.library.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

public final class AudioClip implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Null after a failed constructor or after stop.
     */
    public MediaPlayer player;
    public AudioFocusController focus;
    /**
     * Raw list of Uri values played in order after the current clip; onCompletion takes them from
     * index 0.
     */
    public ArrayList pendingUris;
    /**
     * Extra plays of the current clip still due; play resets it to 0, and nothing in this class
     * raises it.
     */
    public int repeatCount = 0;

    /**
     * Sets up a new player on SoundPlayer's stream type at full volume on both channels, with this
     * object as its completion and error listener. It then resets the player to idle so
     * setDataSource can follow.
     */
    public final void initPlayer() {
        this.player = new MediaPlayer();
        MediaPlayer mp = this.player;
        if (mp != null) {
            mp.setAudioStreamType(SoundPlayer.getStreamType());
        }

        mp = this.player;
        if (mp != null) {
            mp.setVolume(1.0F, 1.0F);
        }

        mp = this.player;
        if (mp != null) {
            mp.setOnCompletionListener((MediaPlayer.OnCompletionListener)this);
        }

        mp = this.player;
        if (mp != null) {
            mp.setOnErrorListener((MediaPlayer.OnErrorListener)this);
        }

        mp = this.player;
        if (mp != null) {
            mp.reset();
        }

    }

    /**
     * The same as {@link #initPlayer()}: a new idle player, ready for setDataSource.
     */
    public final void reset() {
        initPlayer();
    }

    public final void play() {
        MediaPlayer current = this.player;
        // A clip that is already playing is left alone; otherwise the repeat counter is cleared
        // before starting.
        if (current == null || !current.isPlaying()) {
            this.repeatCount = 0;
            // The lock makes concurrent play calls on one clip take turns through the null check
            // and the focus request.
            synchronized(this) {
                if (this.player == null) {
                    Logger.logWarning("nowPlay(), player not initialized!");
                    return;
                }

                int streamType = SoundPlayer.getStreamType();
                boolean canPlay = true;
                boolean isMusicStream = streamType == AudioManager.STREAM_MUSIC;
                // notification sounds play only in normal ringer mode
                if (!isMusicStream && streamType == AudioManager.STREAM_NOTIFICATION) {
                    Object audioService = AppContext.getApp().getSystemService(Context.AUDIO_SERVICE);
                    if (((AudioManager)audioService).getRingerMode() != 2) {
                        canPlay = false;
                    }
                }

                if (!canPlay) {
                    // A refused play still goes through stop, which releases the player.
                    this.stop();
                } else {
                    AudioFocusController focusController;
                    if (BuildFlags.useOreoAudioFocus) {
                        // A fresh controller is made on every play and kept in focus so that stop
                        // can abandon it.
                        focusController = new OreoAudioFocus(0);
                    } else {
                        focusController = new LegacyAudioFocus(0);
                    }

                    this.focus = focusController;
                    if (!focusController.requestFocus()) {
                        Logger.logWarning("playerPlay(), unable to obtain AudioFocus");
                        this.stop();
                    } else {
                        this.startPlayback();
                    }
                }
            }

        }
    }

    /**
     * Each step checks for null, so a second call finds no player or queue; focus is not cleared
     * and is abandoned again.
     */
    public final void stop() {
        MediaPlayer current = this.player;
        if (current != null && current.isPlaying()) {
            this.player.stop();
        }

        current = this.player;
        if (current != null) {
            current.release();
        }

        this.player = (MediaPlayer)null;
        AudioFocusController currentFocus = this.focus;
        if (currentFocus != null) {
            currentFocus.abandonFocus();
        }

        ArrayList uris = this.pendingUris;
        if (uris != null) {
            uris.clear();
            this.pendingUris = (ArrayList)null;
        }

    }

    /**
     * Starts only when a player exists and is not already playing.
     */
    public final void startPlayback() {
        MediaPlayer current;
        if (this.player != null) {
            current = this.player;
            if (current == null || !current.isPlaying()) {
                this.player.start();
            }

        }
    }

    /**
     * An IOException from setDataSource or prepare is logged and leaves player null, so a clip for
     * an unreadable URI never plays.
     */
    public AudioClip(@NonNull Uri uri) {
        try {
            this.initPlayer();
            MediaPlayer mp = this.player;
            if (mp != null) {
                mp.setDataSource((Context)AppContext.getApp(), uri);
            }

            mp = this.player;
            if (mp != null) {
                mp.prepare();
            }

        } catch (IOException e) {
            Logger.logError((Throwable)e, "AudioClip(" + uri + ')');
            this.player = (MediaPlayer)null;
        }
    }

    /**
     * Leaves player null; initPlayer, setDataSource and prepare are needed before play does
     * anything.
     */
    public AudioClip() {}

    @Override
    public void onCompletion(@NonNull MediaPlayer mp) {
        MediaPlayer current = this.player;
        if (current != null) {
            if (current.isPlaying()) {
                this.player.stop();
            }
        }

        try {
            // Remaining repeats come first, then queued URIs, and stop only when both are used up.
            // For example, with repeatCount 2 and one queued URI, the current clip plays twice
            // more and then the queued one plays.
            if (this.repeatCount > 0) {
                --this.repeatCount;
                this.startPlayback();
            } else if (this.pendingUris != null && this.pendingUris.size() > 0) {
                // reset returns the player to idle so the next data source can be set and prepared
                // synchronously.
                this.player.reset();
                Object nextUri = this.pendingUris.remove(0);
                this.player.setDataSource((Context)AppContext.getApp(), (Uri)nextUri);
                this.player.prepare();
                this.startPlayback();
            } else {
                this.stop();
            }
        } catch (Exception e) {
            Logger.logError((Throwable)e, "onCompletion(" + mp + ')');
            this.stop();
        }

    }

    @Override
    public boolean onError(@NonNull MediaPlayer mp, int whatError, int extra) {
        String message;
        switch(whatError) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                message = "MEDIA ERROR UNKNOWN " + extra;
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                message = "MEDIA ERROR SERVER DIED " + extra;
                break;
            case 200:
                message = "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra;
                break;
            default:
                message = "MEDIA ERROR UNDEFINED " + whatError + ", extra: " + extra;
        }

        Logger.logWarning(message);
        boolean handled = false;
        return handled;
    }

    /**
     * A null clip is ignored, and an exception from stop is logged instead of thrown.
     */
    public static void releaseClip(AudioClip audioClip) {
        if (audioClip != null) {
            try {
                audioClip.stop();
            } catch (Exception e) {
                Logger.logError((Throwable)e, "destroy()");
            }
        }

    }
}

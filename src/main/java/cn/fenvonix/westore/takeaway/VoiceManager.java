/*
 * Holds one ExoPlayer per process behind a lazily built singleton, with one
 * ConcatenatingMediaSource as its playlist. playAssetVoice either restarts the playlist with a
 * single prompt or appends to it, depending on the player's state. release frees the player and
 * clears the singleton, so the next getInstance builds a new one.
 */
package cn.fenvonix.westore.takeaway;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Plays the takeaway voice prompts ("asset:///..." files) one after another: a prompt asked for
 * while another plays is queued behind it.
 */
public class VoiceManager {
    private static VoiceManager instance;
    private final SimpleExoPlayer player;
    /**
     * The one playlist the player is given; it is cleared and refilled on a restart rather than
     * replaced.
     */
    private final ConcatenatingMediaSource playlist = new ConcatenatingMediaSource();
    private final ProgressiveMediaSource.Factory sourceFactory;

    /**
     * The application context is kept, so the singleton does not hold on to an activity.
     */
    public static synchronized VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context.getApplicationContext());
        }
        return instance;
    }

    private VoiceManager(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        // DefaultDataSourceFactory takes the string as its user agent.
        sourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "TakeApplication"));
    }

    public void playAssetVoice(String path) {
        int state = player.getPlaybackState();
        // A finished or never started playlist starts over with this prompt.
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            playlist.clear();
            playlist.addMediaSource(sourceFactory.createMediaSource(MediaItem.fromUri(path)));
            player.setMediaSource(playlist);
            player.prepare();
            player.setPlayWhenReady(true);
        } else {
            // While buffering or playing, the prompt goes to the end of the live playlist and
            // plays after the ones already queued.
            playlist.addMediaSource(sourceFactory.createMediaSource(MediaItem.fromUri(path)));
        }
    }

    public void release() {
        // Locks on the class, as the static synchronized getInstance does, so a release cannot
        // interleave with a getInstance.
        synchronized (VoiceManager.class) {
            player.release();
            // Clears the singleton only if it is still this instance, so releasing an old instance
            // does not drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }
}

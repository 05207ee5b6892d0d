/*
 * When playback ends, releases the finished player. It clears speechState.player only if that
 * field still refers to this player, so a newer player stored meanwhile is kept.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Releases the file player when its file has played.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SpeechState speechState;

    public PlaybackCompletionListener(SpeechState speechState) {
        this.speechState = speechState;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
        if (speechState.player == player) {
            speechState.player = null;
        }
    }
}

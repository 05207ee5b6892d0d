package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;

/**
 * Marks the speech engine ready when it reports in, then runs the checks that waited for it.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SpeechState speechState;

    public TtsInitListener(SpeechState speechState) {
        this.speechState = speechState;
    }

    @Override
    public void onInit(int status) {
        speechState.engineReady = status == TextToSpeech.SUCCESS;
        speechState.initialized = true;
        ArrayList pending = (ArrayList) speechState.pendingTasks;
        for (Object task : new ArrayList(pending)) {
            ((DeferredTask) task).replyAvailability();
        }
        pending.clear();
    }
}

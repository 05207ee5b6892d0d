package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.Locale;
import java.util.UUID;

/**
 * The speech engine and file player of the speech channel. Checks that come before the engine
 * reports in wait in pendingTasks.
 */
public final class SpeechState {
    public Object engine;
    public Object pendingTasks;
    public boolean initialized;
    public boolean engineReady;
    public Object activeUtterance;
    public Object player;

    /** Speaks the text in the language, dropping what was being said; false when it cannot. */
    public Boolean speak(String text, String language) {
        if (!engineReady) {
            return Boolean.FALSE;
        }
        TextToSpeech speaker = (TextToSpeech) engine;
        speaker.setLanguage(Locale.forLanguageTag(language));
        String utterance = UUID.randomUUID().toString();
        activeUtterance = utterance;
        return speaker.speak(text, TextToSpeech.QUEUE_FLUSH, null, utterance) == TextToSpeech.SUCCESS;
    }
}

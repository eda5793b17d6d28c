/*
 * Speaks text with Android's TextToSpeech in the locale a dictionary direction maps to, and
 * reports whether that locale is available. Each instance creates its own engine, which shutdown
 * releases.
 */
package common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;

import com.priverex.dict.derumt.free.R;

import java.util.Locale;

// Speaks words through Android's TextToSpeech in the language of a dictionary direction (1 or 2)
public class WordSpeaker {

    private final Context context;
    private final TextToSpeech speech;

    public WordSpeaker(Context context) {
        this.context = context;
        speech = new TextToSpeech(context, status -> { });
    }

    private Locale locale(Integer direction) {
        // Direction 1 picks direction1locale and any other value picks direction2locale. A null
        // direction fails when unboxed.
        return new Locale(context.getString(direction == 1 ? R.string.direction1locale : R.string.direction2locale));
    }

    public boolean hasSpeech(Integer direction) {
        // Negative results mean missing or unsupported, so any level from LANG_AVAILABLE up
        // counts.
        return speech.isLanguageAvailable(locale(direction)) >= TextToSpeech.LANG_AVAILABLE;
    }

    public void speak(String text, Integer direction, ImageButton button, Boolean dark) {
        speech.setLanguage(locale(direction));
        // QUEUE_FLUSH drops speech still queued, and the text doubles as the utterance id.
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }

    public void shutdown() {
        speech.shutdown();
    }
}

/*
 * Building a ResultFeedback plays a 150 ms beep on the notification stream at volume 80 of
 * ToneGenerator's 0 to 100 range.
 */
package siads;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Aviso sonoro curto ao fim de uma operação
 */
public class ResultFeedback {

    private static final int DURATION_MS = 150;

    public ResultFeedback() {
        final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, DURATION_MS);
        // The release waits twice the tone's length, 300 ms, so the beep ends before the generator
        // is freed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                tone.release();
            }
        }, DURATION_MS * 2);
    }
}

/*
 * Plays a short tone after a scan. prepare creates a ToneGenerator only while the ringer is in
 * normal mode, and playBeep stays silent until prepare has created one.
 */
package com.fenvetix.core.scanner.zxing;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 识别成功时的提示音；静音或振动模式下不响
 */
public final class BeepManager {

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void prepare() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        boolean ringing = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        // Calling prepare again after the ringer mode changes brings the generator in line: it is
        // created once when ringing and released when not.
        if (ringing && toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        } else if (!ringing && toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    public synchronized void playBeep() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
    }
}

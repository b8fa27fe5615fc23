/*
 * Plays one sound resource a given number of times through the shared SoundPlayer pool. Pool sound
 * ids are cached by resource id in SoundPlayer.sounds, so the resource is loaded only on its first
 * use.
 */
package audio;

import android.media.SoundPool;

import app.common.AppContext;

import java.util.HashMap;

public final class SoundRepeater implements Runnable {
    public final int count;
    public final int soundResId;

    public SoundRepeater(int count, int soundResId) {
        this.count = count;
        this.soundResId = soundResId;
    }

    @Override
    public final void run() {
        int iIntValue;
        int i = this.count;
        // plays the sound the given number of times, 150 ms apart, loading it on first use
        while (i > 0) {
            try {
                int i2 = this.soundResId;
                HashMap sounds = SoundPlayer.sounds;
                Integer numValueOf = (Integer) sounds.get(i2);
                if (numValueOf == null) {
                    SoundPool soundPool = SoundPlayer.soundPool;
                    // A null pool throws here when the sound is not cached yet; once it is cached,
                    // a null pool only skips playing.
                    soundPool.getClass();
                    iIntValue = soundPool.load(AppContext.getApp(), i2, 1);
                    sounds.put(i2, Integer.valueOf(iIntValue));
                } else {
                    iIntValue = numValueOf.intValue();
                }
                // The counter drops before playing, so a count of 3 gives three plays (3 to 2, 2
                // to 1, 1 to 0); a count of 0 or less plays nothing.
                i--;
                SoundPool soundPool2 = SoundPlayer.soundPool;
                if (soundPool2 != null) {
                    // Full volume on both channels, priority 0, no looping and normal rate.
                    soundPool2.play(iIntValue, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                Thread.sleep(150L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the loop at once and skips the remaining plays.
                i = 0;
            }
        }
    }
}

/*
 * Gives access to the device vibrator and plays vibration patterns written with '.', '-' and
 * spaces. The Vibrator is obtained lazily through a shared SynchronizedLazy, and whether one
 * exists is cached in vibratorState after the first check. playPattern turns a pattern string into
 * the alternating off/on timing array that Vibrator.vibrate expects. Failures are logged rather
 * than thrown.
 */
package app.alert;

import android.os.Vibrator;
import android.text.TextUtils;

import app.map.layer.ComponentFactory;
import app.request.SynchronizedLazy;
import app.text.MessageBuilder;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;
import java.util.List;

public abstract class VibratorHelper {

    /**
     * Created on the first getValue and shared by hasVibrator and playPattern.
     */
    public static final SynchronizedLazy vibratorService = new SynchronizedLazy(new ComponentFactory(27));
    /** {@link #vibratorService} under the name the map gesture handler reads. */
    public static final SynchronizedLazy vibrator = vibratorService;
    // -1 = not checked yet, 1 = vibrator present, 0 = no vibrator
    public static int vibratorState = -1;

    /**
     * Checks that the pattern is not empty and contains only '.', '-' and ' ' characters.
     */
    public static boolean isBlankPattern(final String patternString) {
        // A null pattern returns false as well.
        if (!TextUtils.isEmpty(patternString)) {
            int patternLength = patternString.length();
            for (int i = 0; i < patternLength; ++i) {
                char ch = patternString.charAt(i);
                if (ch != '-' && ch != ' ' && ch != '.') {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public static boolean hasVibrator() {
        if (vibratorState == -1) {
            // The service is checked only once and later calls read the cached state; a null
            // service counts as no vibrator.
            Vibrator vibrator = (Vibrator) vibratorService.getValue();
            vibratorState = vibrator != null && vibrator.hasVibrator() ? 1 : 0;
        }

        return vibratorState == 1;
    }

    /**
     * Vibrates by pattern: '.' is 200 ms, '-' is 500 ms, every space is 500 ms of silence
     * and directly following signals are separated by a 200 ms pause.
     */
    public static void playPattern(String patternString) {
        try {
            if (hasVibrator() && !TextUtils.isEmpty(patternString)) {
                int patternLength = patternString.length();
                List pattern = new ArrayList();
                // Vibrator.vibrate reads the array as alternating off and on durations starting
                // with off, so the leading 0 starts vibrating at once.
                pattern.add(0L);
                int i = 0;

                for(int vibrateTime = 0; i < patternLength; ++i) {
                    switch (patternString.charAt(i)) {
                        case '-':
                            pattern.add(500L);
                            // A 200 ms pause follows a signal only when another signal comes next;
                            // before a space, the space's silence is the gap.
                            if (i < patternLength - 1 && patternString.charAt(i + 1) != ' ') {
                                pattern.add(200L);
                            }
                            break;
                        case '.':
                            pattern.add(200L);
                            if (i < patternLength - 1 && patternString.charAt(i + 1) != ' ') {
                                pattern.add(200L);
                            }
                            break;
                        // Any other character adds silence; vibrateTime counts it and the spaces
                        // right after it, and i skips past them, so two spaces give one 1000 ms
                        // entry.
                        default:
                            vibrateTime = 1;

                            int silentTime;
                            for (silentTime = i + 1; silentTime < patternLength && patternString.charAt(silentTime) == ' '; ++silentTime) {
                                ++vibrateTime;
                            }

                            i += vibrateTime - 1;
                            pattern.add((long)(500 * vibrateTime));
                    }
                }

                if (pattern.size() < 2) {
                    return;
                }

                // For example, '..-' gives 0, 200, 200, 200, 200, 500, and '- -' gives 0, 500,
                // 500, 500.
                long[] timings = new long[pattern.size()];
                i = 0;

                for(int count = timings.length; i < count; ++i) {
                    Object timeValue = pattern.get(i);
                    timings[i] = ((Number)timeValue).longValue();
                }

                Vibrator vibrator = (Vibrator) vibratorService.getValue();
                // A repeat index of -1 plays the pattern once without looping.
                vibrator.vibrate(timings, -1);
            }

        } catch (Exception exception) {
            // Errors are logged together with the pattern text rather than passed to the caller.
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.getTag(category, null), MessageBuilder.join("playPattern(", patternString, ")"), exception);
            }
        }
    }
}

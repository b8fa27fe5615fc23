/*
 * Decides when to speak guidance for the navigator's current target point. actualizeState is
 * called repeatedly: when the target's style index changes it reloads the announce thresholds from
 * an expert preference and reruns itself, otherwise it consumes thresholds as the remaining value
 * drops and announces through the voice from obtainVoice. obtainVoice keeps one voice object that
 * matches the chosen voice preference and replaces it when the choice changes; speak plays a
 * single event through it. lastIndex, the threshold list, lastAnnounce and announced carry state
 * from one call to the next.
 */
package app.voice;


import kotlin.text.StringsKt;
import app.export2.VoiceEvent;
import audio.AudioFocusController;
import app.gis.GisUtils;
import app.mapping.ActionMappings;
import app.navigation2.TrackNavigator;
import app.veldevan.IntArrayList;
import app.request.SynchronizedLazy;
import app.text.StringOps;
import app.text.StringUtils;
import app.util5.AppHelper;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.dialogs.PrefNavigationChooseVoice;

import java.util.ArrayList;

import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.Point;

public final class VoiceNavigator {
    /**
     * Cached voice; null until first obtained or after releaseVoice.
     */
    public AudioFocusController voice;
    /**
     * Set after the close-range guidance and not cleared anywhere in this class, so that prompt is
     * given at most once per instance.
     */
    public boolean announced;
    /**
     * Time in milliseconds of the last threshold announcement; reset to 0 when the target changes.
     */
    public long lastAnnounce;
    public final TrackNavigator host;
    /**
     * Starts at -1 so the first valid target, whose index is never negative here, is treated as
     * new.
     */
    public int lastIndex = -1;
    /**
     * Announce thresholds, each a preference number times 1000, in preference order; the loop
     * reads the last entry as the largest and removes entries once passed.
     */
    public final IntArrayList distances = new IntArrayList(null);

    public VoiceNavigator(TrackNavigator trackNavigator) {
        this.host = trackNavigator;
    }

    /**
     * True when the remaining value j is positive, below threshold i, and more than half of i; for
     * i = 60000, j = 40000 is inside (gap 20000 < 30000) but j = 20000 is not.
     */
    public static boolean isWithinWindow(int i, long j) {
        long j2 = i;
        return j > 0 && j2 > j && ((double) (j2 - j)) < ((double) i) / 2.0d;
    }

    /** Same as actualizeState (the name the guidance track calls). */
    public final void updateState() {
        actualizeState();
    }

    public final synchronized void actualizeState() {
        try {
            Point targetPoint = this.host.targetPoint;
            if (targetPoint == null) {
                return;
            }
            int pointStyleIndex = GisUtils.getPointStyleIndex(targetPoint);
            if (pointStyleIndex < 0) {
                return;
            }
            if (this.lastIndex == pointStyleIndex) {
                long remaining = this.host.durationToTargetAverage;
                IntArrayList intArrayList = this.distances;
                int i = intArrayList.size - 1;
                int announcedNow = 0;
                // walk the configured thresholds from the largest one down
                for (; -1 < i; i--) {
                    int distance = intArrayList.get(i);
                    // When the next smaller threshold is also above remaining, this one is dropped
                    // without speaking; for the first entry the comparison uses 0.
                    if ((i > 0 ? intArrayList.get(i - 1) : 0) > remaining) {
                        intArrayList.removeAt(i);
                    } else {
                        // Remaining has not yet dropped below this threshold, and smaller ones
                        // cannot be reached either, so the walk stops.
                        if (remaining >= distance) {
                            break;
                        }
                        // Within 10 seconds of the last announcement, passed thresholds other than
                        // the first are dropped silently.
                        if (System.currentTimeMillis() - this.lastAnnounce < 10000L && i > 0) {
                            intArrayList.removeAt(i);
                        } else {
                            intArrayList.removeAt(i);
                            // Speaks only if remaining is still in the upper half of the threshold
                            // or no thresholds are left, and then stops the walk.
                            if (isWithinWindow(distance, remaining) || intArrayList.size == 0) {
                                AudioFocusController audioFocusControllerObtainVoice = obtainVoice();
                                if (audioFocusControllerObtainVoice != null) {
                                    audioFocusControllerObtainVoice.announce(this.host.speed > 30.0d);
                                }
                                this.lastAnnounce = System.currentTimeMillis();
                                announcedNow = 1;
                                break;
                            }
                            // Set even without speaking, which blocks the close-range prompt on
                            // this call.
                            announcedNow = 1;
                        }
                    }
                }
                if (announcedNow == 0 && !this.announced) {
                    PointRteAction pointExtraType = GisUtils.getPointExtraType(targetPoint);
                    int i3;
                    // Only actions that ActionMappings maps to cases 1 to 3 qualify for the
                    // close-range prompt.
                    switch (ActionMappings.$SwitchMap$locus$api$objects$extra$PointRteAction[pointExtraType.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                            i3 = 1;
                            break;
                        default:
                            i3 = 0;
                            break;
                    }
                    if (i3 != 0 && this.host.getDistanceRemaining() < 30.0d) {
                        AudioFocusController audioFocusControllerObtainVoice = obtainVoice();
                        if (audioFocusControllerObtainVoice != null) {
                            audioFocusControllerObtainVoice.announceGuidance(false);
                        }
                        this.announced = true;
                        return;
                    }
                }
                return;
            }
            this.lastIndex = pointStyleIndex;
            // Setting size to 0 empties the list in place before the new thresholds are added.
            this.distances.size = 0;
            SynchronizedLazy lazyInstance = PrefsExpert.lazyInstance;
            // The value is split on "|" and each part trimmed; non-integer parts are skipped, so
            // "1|2|x|5" gives 1000, 2000 and 5000.
            Iterable iterable = StringsKt.split((CharSequence) ((PrefString) PrefsExpert.navigationPref11.getValue()).get(), new String[]{"|"}, false, 0);
            ArrayList list = new ArrayList<>();
            for (String s : (Iterable<String>) iterable) {
                Integer integer = StringsKt.toIntOrNull(StringsKt.trim(s).toString());
                if (integer != null) {
                    list.add(integer);
                }
            }
            for (Number number : (ArrayList<Number>) list) {
                int intValue = number.intValue();
                this.distances.add(intValue * 1000);
            }
            this.lastAnnounce = 0L;
            // Runs once more with lastIndex now matching, so the fresh thresholds are checked at
            // once; the lock is reentrant, so this recursion does not block.
            actualizeState();
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), "actualizeState()", e);
            }
        }
    }

    public final void releaseVoice() {
        AudioFocusController audioFocusController = this.voice;
        if (audioFocusController != null) {
            audioFocusController.stop();
        }
        this.voice = null;
    }

    /**
     * "TTS" needs a TtsVoice and any other nonempty name a FileVoice; a mismatched voice is
     * released and rebuilt. A null or empty choice releases any voice and makes a muted TtsVoice.
     */
    public final AudioFocusController obtainVoice() {
        Prefs prefs = Prefs.instance;
        String selectedVoice = ((PrefNavigationChooseVoice) Prefs.navigationVoice.getValue()).selectedVoice;
        if (this.voice != null) {
            if (selectedVoice != null && selectedVoice.length() != 0) {
                boolean isTts = selectedVoice.equals("TTS");
                AudioFocusController audioFocusController = this.voice;
                if (isTts) {
                    if (!(audioFocusController instanceof TtsVoice)) {
                        releaseVoice();
                    }
                } else if (!(audioFocusController instanceof FileVoice)) {
                    releaseVoice();
                }
            } else {
                releaseVoice();
            }
        }
        if (this.voice == null) {
            TrackNavigator trackNavigator = this.host;
            // no selection means a muted TTS voice
            this.voice = selectedVoice != null && selectedVoice.length() != 0 ? selectedVoice.equals("TTS") ? new TtsVoice(trackNavigator, false) : new FileVoice(trackNavigator, selectedVoice) : new TtsVoice(trackNavigator, true);
        }
        return this.voice;
    }

    /**
     * A blank event text is skipped; otherwise the single item goes to announceItems with 0.0 as
     * its first argument.
     */
    public final void speak(VoiceEvent voiceEvent) {
        AudioFocusController audioFocusControllerObtainVoice = obtainVoice();
        if (audioFocusControllerObtainVoice != null) {
            ArrayList arrayList = new ArrayList<>();
            String text = audioFocusControllerObtainVoice.getEventText(voiceEvent);
            if (AppHelper.isNotBlankText(text)) {
                arrayList.add(text);
                audioFocusControllerObtainVoice.announceItems(0.0d, arrayList);
            }
        }
    }
}

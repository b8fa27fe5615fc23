/*
 * Speaks navigation prompts through text-to-speech, taking phrase texts from the version-1 TTS
 * generator and joining the collected items into one spoken command. With mute set it still builds
 * phrases but plays nothing, which is how an empty voice choice stays silent.
 */
package app.voice;

import app.export2.RouteVersion;
import app.export2.TtsGenerator;
import app.export2.VoiceEvent;
import audio.AudioFocusController;
import audio.SoundPlayer;
import app.navigation2.TrackNavigator;
import app.result.base.AppHelpers;

import java.util.ArrayList;

import locus.api.objects.extra.PointRteAction;

public final class TtsVoice extends AudioFocusController {
    public final boolean mute;
    public final TtsGenerator phrases;

    public TtsVoice(TrackNavigator navigator, boolean z) {
        super();
        // Throws NullPointerException for a null navigator.
        navigator.getClass();
        this.navigator = navigator;
        this.mute = z;
        this.phrases = AppHelpers.getOrCreateGenerator(RouteVersion.VERSION_1);
    }

    @Override
    public final String getActionText(PointRteAction action) {
        return this.phrases.turnText(action);
    }

    @Override
    public final String getEventText(VoiceEvent voiceEvent) {
        return this.phrases.eventText(voiceEvent);
    }

    @Override
    public final void playItems(ArrayList arrayList) {
        if (!this.mute) {
            SoundPlayer.playTtsCommand(12, SoundPlayer.joinWords(arrayList));
        }
    }

    @Override
    public final void appendInstruction(ArrayList arrayList, boolean z, boolean z2, double d, String str, String str2) {
        double d2;
        // When range is false the distance is replaced by 0 before the generator sees it.
        if (z2) {
            d2 = d;
        } else {
            d2 = 0.0d;
        }
        this.phrases.appendAnnouncement(arrayList, z, d2, str, str2);
    }

    /**
     * Nothing to stop: playback is handed to SoundPlayer and no player is kept here.
     */
    @Override
    public final void stop() {
    }
}

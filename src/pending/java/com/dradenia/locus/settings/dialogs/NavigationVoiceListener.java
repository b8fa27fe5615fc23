/*
 * Applies the voice chosen in the navigation voice dialog. Id 0 selects an empty voice and
 * confirms with a toast. Id 1 selects TTS and plays a VOICE_SET sample. Other rows are installed
 * from their VifFileSet: the .vif file name, lowercased and with the extension removed, goes to
 * installVoice, and on success the sample plays and a success toast shows. A missing file, a
 * failed install or an exception resets the voice to empty and shows a failure toast.
 */
package com.dradenia.locus.settings.dialogs;


import kotlin.text.StringsKt;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.internal.firebase_auth_api.gg_2;

import app.VifFileSet;
import app.export2.VoiceEvent;
import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.listitem.OnItemSelectListener;
import app.strings.Strings;
import app.toast.ToastUtils;
import app.voice.VoiceNavigator;

import java.io.File;
import java.util.Locale;

import locus.api.objects.geoData.Track;

public final class NavigationVoiceListener implements OnItemSelectListener {

    public final PrefNavigationChooseVoice prefs;
    public final PrefNavigationChooseVoice.VoiceFragment owner;

    public NavigationVoiceListener(PrefNavigationChooseVoice prefs, PrefNavigationChooseVoice.VoiceFragment owner) {
        this.prefs = prefs;
        this.owner = owner;
    }

    @Override
    public void onItemSelect(ItemListAdapter adapter, ListItemParams item, int position) {
        VoiceEvent samplePlayed = VoiceEvent.VOICE_SET;
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        long itemId = item.itemId;

        // Ids 0 and 1 are fixed entries; any other item needs a VifFileSet tag, and an untagged
        // one changes nothing before dismiss().
        if(itemId == 0L) {
            this.prefs.selectVoice("");
            ToastUtils.showShortResource(toastUtils, R.string.process_successful);
        } else if(itemId == 1L) {
            this.prefs.selectVoice("TTS");
            new VoiceNavigator(new gg_2(new Track(), 0).e()).speak(samplePlayed);
        } else {
            Object tag = item.tag;
            if(tag != null) {
                // This cast is outside the try, so a non-null tag that is not a VifFileSet throws
                // ClassCastException out of the method.
                VifFileSet set = (VifFileSet) tag;
                PrefNavigationChooseVoice prefNavigation = this.prefs;
                // Stays false unless installVoice succeeds, so every other outcome falls through
                // to the reset below.
                boolean installed = false;

                // validate voice
                File voiceFile = set.vifFile;
                if(voiceFile != null) {
                    try {
                        // A file that does not exist skips installing and leaves installed false.
                        if(voiceFile.exists()) {
                            String n = voiceFile.getName().toLowerCase(Locale.ROOT);
                            // Example: "Czech.VIF" lowercases to "czech.vif" and becomes "czech".
                            // The replace is case-sensitive, so the name is lowercased first, and
                            // it removes every ".vif" in the name, not only the suffix.
                            n = StringsKt.replace(n, ".vif", "", false);

                            if(prefNavigation.installVoice(n)) {
                                // The sample plays only after a successful install, which confirms
                                // the new voice to the user.
                                new VoiceNavigator(new gg_2(new Track(), 0).e()).speak(samplePlayed);
                                ToastUtils.showShortResource(toastUtils, R.string.process_successful);
                                installed = true;
                            }
                        }
                    } catch(Exception e) {
                        LogCategory category = LogCategory.DEFAULT;
                        // The error is logged only when the category's minimum priority admits 6.
                        // If no logger is configured, LoggerDefault is used.
                        if(category.minPriority.value <= 6) {
                            ILogger configured = Logger.logger;
                            (configured == null ? LoggerDefault.INSTANCE : configured)
                                    .logError(Logger.buildTag(category, null), Strings.concat(voiceFile, "prepareVoiceFile(", ", true)"), e);
                        }
                    }
                }

                if(!installed) {
                    prefNavigation.selectVoice("");
                    toastUtils.showProcessUnsuccessful();
                }
            }
        }

        // dismiss() runs on every path, including an untagged item.
        this.owner.dismiss();
    }
}

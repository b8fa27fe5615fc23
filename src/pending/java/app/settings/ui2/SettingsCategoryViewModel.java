/*
 * View model holding the root settings sections and a state flow of the selected category, which
 * starts at id 10 with no text. showCategory2, also reached through navigateTo, logs the request,
 * updates the flow and then sends a NavigateToEvent through sendAction.
 */
package app.settings.ui2;

import app.backup4.LocusWorkerBase;
import app.common.AppContext;
import app.dialog.EventViewModel;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsCategoryViewModel extends EventViewModel {
    public final SettingsSection[] rootSettings;
    public final MutableStateFlow selectedCategory;

    /** The same array as {@link #rootSettings}, under the name the settings content reads. */
    public final SettingsSection[] sections;

    /** The same flow as {@link #selectedCategory}: the last shown category. */
    public final MutableStateFlow searchResults;

    public SettingsCategoryViewModel() {
        super();
        this.rootSettings = ((LocusWorkerBase) AppContext.getApp()).getRepository().getSettings().getRootSettings();
        this.selectedCategory = StateFlowKt.MutableStateFlow(new SettingsCategoryId(10L, null));
        this.sections = this.rootSettings;
        this.searchResults = this.selectedCategory;
    }

    public final void showCategory2(SettingsCategoryId categoryId) {
        LogCategory logTag = LogCategory.DEFAULT;
        // Debug logging happens only when the default category's minimum priority is at most 3.
        // Without a configured logger, LoggerDefault is used.
        if (logTag.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(logTag, null), "showCategory(" + categoryId + ")");
        }

        MutableStateFlow stateFlow = this.selectedCategory;
        // A null argument writes the current value back, so the selection is kept.
        stateFlow.setValue(categoryId != null ? categoryId : (SettingsCategoryId) stateFlow.getValue());

        SettingsCategoryId eventId = categoryId;
        // The event never carries null: a null argument becomes id 0 with no text. Example:
        // showCategory2(null) while 10 is selected keeps 10 in the flow but navigates to 0.
        if (categoryId == null) {
            eventId = new SettingsCategoryId(0L, null);
        }

        sendAction(new NavigateToEvent(eventId));
    }

    /** Same as {@link #showCategory2(SettingsCategoryId)}. */
    public final void navigateTo(SettingsCategoryId categoryId) {
        showCategory2(categoryId);
    }
}

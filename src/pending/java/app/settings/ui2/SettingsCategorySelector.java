/*
 * Maps a user choice to a view-model navigation call on the captured activity. Variants 0 and 1
 * take a SettingsSection and call showCategory2 with a new SettingsCategoryId built from the
 * section's id and a null second argument. Any other variant takes a ready SettingsCategoryId and
 * passes it to navigateTo.
 */
package app.settings.ui2;

import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsActivity;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import kotlin.Unit;

public final class SettingsCategorySelector implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final SettingsActivity activity;

    public SettingsCategorySelector(SettingsActivity settingsActivity, int i) {
        this.variant = i;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit voidValue = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.variant) {
            case 0:
                SettingsSection settingsSection = (SettingsSection) obj;
                int defaultValue = SettingsActivity.DEFAULT_VALUE;
                // getClass throws NullPointerException for a null section, so a null choice never
                // reaches the view model.
                settingsSection.getClass();
                settingsActivity.getViewModel().showCategory2(new SettingsCategoryId(settingsSection.id, null));
                return voidValue;
            case 1:
                SettingsSection settingsSection2 = (SettingsSection) obj;
                int defaultValue2 = SettingsActivity.DEFAULT_VALUE;
                settingsSection2.getClass();
                settingsActivity.getViewModel().showCategory2(new SettingsCategoryId(settingsSection2.id, null));
                return voidValue;
            default:
                SettingsCategoryId settingsCategoryId = (SettingsCategoryId) obj;
                int defaultValue3 = SettingsActivity.DEFAULT_VALUE;
                // This is the same null check, applied to the id; unlike the first two variants,
                // this branch builds no new id.
                settingsCategoryId.getClass();
                settingsActivity.getViewModel().navigateTo(settingsCategoryId);
                return voidValue;
        }
    }
}

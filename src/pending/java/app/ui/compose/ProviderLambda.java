/*
 * Returns one value about a CacheDirRequest, picked by kind: 0 gives the entry at the last index
 * of entries, 1 reports whether both parts of currentValue equal DefaultFlags.DEFAULT, and any
 * other kind reads a value from the scaffold transition state.
 */
package app.ui.compose;

import app.gis.GisUtils;
import app.lambda.DefaultFlags;
import app.lambda.FlagState;
import app.lambda.FlagValue;

import com.dradenia.locus.settings.gui.SettingsActivity;

import kotlin.jvm.functions.Function0;

import app.route2.w0_2;

public final class ProviderLambda implements Function0 {
    public final int kind;
    public final CacheDirRequest owner;

    public ProviderLambda(CacheDirRequest self, int kind) {
        this.kind = kind;
        this.owner = self;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        CacheDirRequest self = this.owner;
        switch (i) {
            case 0:
                return self.entryAt(GisUtils.lastIndex(self.entries));
            case 1:
                // Reading the field makes sure SettingsActivity is initialised.
                int settingsValue = SettingsActivity.DEFAULT_VALUE;
            final FlagValue flagValue = self.currentValue().primary;
            final FlagState flagState = DefaultFlags.DEFAULT;
            // currentValue is called a second time only when primary matched, since && stops at
            // the first false.
            return Boolean.valueOf(flagValue.equals(flagState) && self.currentValue().secondary.equals(flagState));
            default:
                int settingsValue2 = SettingsActivity.DEFAULT_VALUE;
                return ((w0_2) self.scaffoldTransition.state).E.g();
        }
    }
}

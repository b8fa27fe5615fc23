/*
 * Draws one of two title variants of a LicenseSection as a composable body, called with a Composer
 * and an integer of changed bits. Index 0 draws the section's plain title string, and any other
 * index draws the title from its resource id. Both branches skip work when Compose reports the
 * inputs unchanged and the composer allows skipping. Every call returns the VoidValue singleton.
 */
package config;

import app.request.VoidValue;

import kotlin.jvm.functions.Function2;


import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class LicenseContentLambda implements Function2 {

    public LicenseContentLambda(LicenseSection state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        int index = this.index;
        VoidValue result = VoidValue.INSTANCE;
        LicenseSection section = this.state;
        switch (index) {
            case 0:
                Composer composer = (Composer) object;
                int intValue = ((Integer) object1).intValue();
                // Low two bits equal to 2 mean the arguments are unchanged. Any other value forces
                // drawing even when the composer could skip.
                boolean x = (intValue & 3) != 2 ? true : false;
                int k = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;

                if (x || !composerImpl.getSkipping()) {
                    StyledText labelSpec = new StyledText(section.title, 0);
                    ComposablesKt.configurableSurface(labelSpec, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 0, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            default:
                Composer composer2 = (Composer) object;
                int intValue2 = ((Integer) object1).intValue();
                boolean z = (intValue2 & 3) != 2 ? true : false;
                int k2 = intValue2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;

                if (z || !composerImpl2.getSkipping()) {
                    // Unboxes titleResId with no null check. LicenseSection only builds this
                    // variant, with index 1, when titleResId is set, so a null id would throw
                    // here.
                    StyledText labelSpec2 = new StyledText(section.titleResId.intValue(), new StyledText[0], 0L, 252);
                    ComposablesKt.configurableSurface(labelSpec2, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 0, 0, 32766);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                break;
        }
        return result;
    }
    public final int index;
    public final LicenseSection state;
}

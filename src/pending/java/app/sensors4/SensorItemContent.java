/*
 * Three-argument composable content that passes a lazy-list item scope, together with the stored
 * SensorPanelSpec, to the stored four-argument content. It first fills in the scope's changed
 * flags, then either calls the content or skips the group. The two kind branches run the same
 * steps.
 */
package app.sensors4;

import app.compose.lazy.c_2;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class SensorItemContent implements Function3 {

    public final Function4 content;
    public final SensorPanelSpec spec;
    public final int kind;

    public SensorItemContent(Function4 content, SensorPanelSpec spec, int i) {
        this.kind = i;
        this.content = content;
        this.spec = spec;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        Unit result = Unit.INSTANCE;
        int res;
        int i;

        switch (kind) {
            case 0: {
                c_2 scope = (c_2) obj;
                int i2 = ((Number) obj3).intValue();

                // When bits 0x06 are zero, the caller gave no state for the scope, so the scope is
                // compared here: 0x04 if it changed, 0x02 if it is the same.
                if ((i2 & 0x06) == 0x00) {
                    res = (((ComposerImpl) obj2).changed(scope))
                            ? 0x04
                            : 0x02;

                    i = (res | i2);
                } else {
                    i = i2;
                }
                boolean z = true;
                Composer composer = (Composer) obj2;
                // Skipping is possible only when the masked flags equal 0x12. For example, i =
                // 0x12 on a skipping composer skips, while i = 0x14 (scope changed) gives 0x10 and
                // runs the content.
                boolean z2 = ((i & 0x13) != 0x12) ? z : false;
                ComposerImpl composerImpl = (ComposerImpl) composer;

                if (z2 || !composerImpl.getSkipping()) {
                    // Shifting left by 3 and masking with 0x70 moves the scope's flag bits into
                    // the slot of the content's second parameter; for example, i = 0x04 becomes
                    // 0x20.
                    this.content.m(this.spec, scope, composerImpl, (i << 3)
                            & 0x70);
                } else {
                    composerImpl.skipToGroupEnd();
                }

                return result;
            }
            default: {
                c_2 scope = (c_2) obj;
                int i3 = ((Number) obj3).intValue();

                if ((i3 & 0x06) == 0x00) {
                    i = ((ComposerImpl) obj2).changed(scope) ? 0x04
                            : 0x02;
                    res = i | i3;
                } else {
                    res = i3;
                }
                boolean z = true;
                Composer composer = (Composer) obj2;
                boolean z2 = ((res & 0x13) != 0x12) ? z : false;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (z2 || !composerImpl.getSkipping()) {
                    this.content.m(this.spec, scope, composerImpl, (res << 3) & 0x70);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return result;
            }
        }
    }
}

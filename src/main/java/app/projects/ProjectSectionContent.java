/*
 * Compose content lambda that renders one text field of a SampleItem through
 * ComposablesKt.configurableSurface. Index 0 shows the holder's title, and any other index shows
 * its description. The composer and the change flags arrive as the two invoke arguments, and the
 * body is skipped when nothing changed.
 */
package app.projects;

import app.ui7.ComposablesKt;


import kotlin.Unit;
import androidx.compose.runtime.ComposerImpl;

public final class ProjectSectionContent implements kotlin.jvm.functions.Function2 {

    public final SampleItem holder;
    public final int index;

    public ProjectSectionContent(SampleItem fileRecord, int i) {
        this.index = i;
        this.holder = fileRecord;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        Unit voidValue;
        switch (this.index) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                intValue = (Integer) obj2;
                // Low two bits equal to 2 mean no argument changed; only then, and only if the
                // composer allows skipping, is the group skipped instead of redrawn.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    ComposablesKt.configurableSurface(this.holder.title, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 32766);
                } else {
                    composer.skipToGroupEnd();
                }
                voidValue = Unit.INSTANCE;
                return voidValue;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                intValue = (Integer) obj2;
                if ((intValue & 3) != 2 || !composer2.getSkipping()) {
                    ComposablesKt.configurableSurface(this.holder.description, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer2, 8, 0, 32766);
                } else {
                    composer2.skipToGroupEnd();
                }
                voidValue = Unit.INSTANCE;
                return voidValue;
        }
    }
}

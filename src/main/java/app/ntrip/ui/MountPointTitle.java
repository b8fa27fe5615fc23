/*
 * Renders one line of text for a custom mount point inside a Compose slot, and kind picks the
 * content. Kind 0 shows the mount point name; any other value shows its first message format,
 * followed by the country when one is set. Both branches read the change bits first, then either
 * draw through configurableSurface or skip the group when Compose reports that nothing changed.
 */
package app.ntrip.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.text.TextJoin;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class MountPointTitle implements Function2 {
    public final CustomMountPoint owner;

    /**
     * Picks the branch of invoke: 0 renders the name, and every other value renders the format and
     * country.
     */
    public final int kind;

    public MountPointTitle(final CustomMountPoint customMountPoint, final int n) {
        this.kind = n;
        this.owner = customMountPoint;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) object;
                final int b = ((Number) object2).intValue();
                // Low two bits equal to 2 mean no input changed, so with b = 2 the surface is
                // skipped when the composer allows it. With b = 1 or b = 0 it always redraws.
                final boolean b2 = (b & 0x3) != 2;
                final int n = b & 0x1;
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                if (b2 || !composerImpl.getSkipping()) {
                    final CustomMountPoint customMountPoint = this.owner;
                    final String name = customMountPoint.mountPoint.getName();
                    ComposablesKt.configurableSurface(new StyledText(name, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) object;
                final int b3 = ((Number) object2).intValue();
                final MountPointStr mountPoint = this.owner.mountPoint;
                final boolean b4 = (b3 & 0x3) != 2;
                final int n2 = b3 & 0x1;
                final ComposerImpl composerImpl2 = (ComposerImpl) composer;
                if (b4 || !composerImpl2.getSkipping()) {
                    // ArraysKt.first throws NoSuchElementException when the format array is empty.
                    Object format = kotlin.collections.ArraysKt.first(mountPoint.getMsgFormat().getFormats());
                    // A blank country such as "" or "   " gives an empty suffix, so only the
                    // format text is shown.
                    String suffix = !StringsKt.isBlank(mountPoint.getCountry())
                            ? TextJoin.join(" \u2022 ", mountPoint.getCountry()) : "";
                    String string = format + suffix;
                    ComposablesKt.configurableSurface(new StyledText(string, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 8, 0, 524286);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Implements a two-argument Kotlin function whose behaviour is picked by the type given at
 * construction, with one items list shared across calls. Types 0 to 2 append the second argument
 * as a feature, and type 3 renders an overflow menu from items inside Compose. Any other type
 * collects the names of ZIP entries that are not directories.
 */
package app.export4;

import app.attribute.AttributeValues;
import app.request.VoidValue;
import app.ui7.ComposablesKt;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.zip.ZipEntry;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;


/**
 * Two-argument callback; {@code type} selects how the arguments are handled, most variants collect into
 * {@code items}.
 */
public final class ExportFunction implements Function2 {
    /**
     * Fixed at construction. Values 0 to 3 have their own cases, and any other value selects ZIP
     * entry collection.
     */
    public final int type;
    /**
     * Raw list whose content depends on type: features, the list handed to OverflowMenu, or entry
     * name strings.
     */
    public final ArrayList items;

    public ExportFunction(int type, ArrayList items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.type) {
            case 0: {
                // Cases 0 to 2 behave the same: p1 is ignored, and p2 must be an AttributeValues
                // or the cast throws ClassCastException.
                AttributeValues feature = (AttributeValues) p2;
                this.items.add(feature);
                return voidValue;
            }
            case 1: {
                AttributeValues feature = (AttributeValues) p2;
                this.items.add(feature);
                return voidValue;
            }
            case 2: {
                AttributeValues feature = (AttributeValues) p2;
                this.items.add(feature);
                return voidValue;
            }
            case 3: {
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                // When the low two bits of the flags equal 2, changed is false. For example, flags
                // 2 with a skipping composer skips the group, while flags 3 renders the menu.
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (changed || !composerImpl.getSkipping()) {
                    ComposablesKt.OverflowMenu(null, this.items, false, null, composerImpl, 0, 247);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            default: {
                ZipEntry entry = (ZipEntry) p1;
                if (!entry.isDirectory()) {
                    String fileName = entry.getName();
                    this.items.add(fileName);
                }
                // Returns TRUE for every entry, directories included, while the other cases return
                // VoidValue.
                return Boolean.TRUE;
            }
        }
    }
}

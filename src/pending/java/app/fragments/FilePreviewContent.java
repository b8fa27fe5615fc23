/*
 * Composable content for one file, chosen by actionId. Case 0 shows the string k0 returns for the
 * file on a configurable surface. Any other value draws an avatar image from a bitmap decoded for
 * a dot-prefixed string from j0. Both branches follow the same skip rule on the changed flags and
 * return Unit.
 */
package app.fragments;

import android.graphics.Bitmap;

import app.colors.ButtonStyle;
import app.contentprovider.FileIconDecoder;
import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import java.io.File;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class FilePreviewContent implements kotlin.jvm.functions.Function2 {
    public final int actionId;
    public final File file;

    public FilePreviewContent(File file, int phase) {
        this.actionId = phase;
        this.file = file;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int flagsInt = ((Number) flags).intValue();
        ComposerImpl impl = (ComposerImpl) c;

        switch (actionId) {
            case 0: {
                // Draws only when impl.O allows it. It gets bit 0 of flags and whether the low two
                // bits differ from 2. Otherwise impl.skipToGroupEnd() is called.
                if ((flagsInt & 3) != 2 || !impl.getSkipping()) {
                    // The text is wrapped in a StyledText and passed with the composer; the other
                    // arguments are left at the values shown.
                    String fileName = d50.l_2.k0(file);
                    ComposablesKt.configurableSurface(
                            new StyledText(fileName, 0),
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, null, impl, 8, 0, 32766
                    );
                } else {
                    // skipToGroupEnd must still be called when skipping, so the composer moves
                    // past this group's stored content.
                    impl.skipToGroupEnd();
                }
                break;
            }
            default: {
                // Drawing is skipped only when both hold: the low two bits equal 2 and the
                // composer is skipping. Flags 6 (low bits 2) while skipping are skipped; flags 1
                // always draw.
                if ((flagsInt & 3) != 2 || !impl.getSkipping()) {
                    // A dot is prefixed, so a returned "abc" becomes ".abc" before the bitmap is
                    // decoded.
                    String ext = ".".concat(d50.l_2.j0(file));
                    Bitmap icon = FileIconDecoder.decodeBitmap(ext, ButtonStyle.DEFAULT);
                    StatusIconKt.drawAvatarImage(
                            new BitmapImageParams(icon, null, 6),
                            null, null, null, null, impl, 8, 30
                    );
                } else {
                    impl.skipToGroupEnd();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

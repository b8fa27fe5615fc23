/*
 * Draws a backup size line in Compose: arg 1 provides the theme's bodySmall text style and nests
 * an arg-0 instance with the same size, and arg 0 draws a surface whose text is the size label, ":
 * " and the size formatted by AppFormatter.formatBytes. Each branch skips its whole group when the
 * change flags and the composer allow it.
 */
package app.backup;

import app.common.AppFormatter;
import app.common.ResourceStrings;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import theme.AppTheme;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class BackupSizeContent implements kotlin.jvm.functions.Function2 {
    public final int arg;
    public final long size;

    /**
     * arg 0 draws the text and any other value wraps it in the small style; size is passed
     * unchanged to formatBytes.
     */
    public BackupSizeContent(int i, long j) {
        this.arg = i;
        this.size = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String concat3;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.arg;
        long j = this.size;
        switch (i) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                int intValue = ((Number) obj2).intValue();
                int i2 = BackupManagerActivity.ENTRY_INDEX;
                // recompose unless the group can be skipped
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    concat3 = app.ui.Utils.concat3(ResourceStrings.getString(R.string.size), ": ", AppFormatter.formatBytes(j, 6));
                    ComposablesKt.configurableSurface(new StyledText(concat3, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 32766);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                int intValue2 = ((Number) obj2).intValue();
                int i3 = BackupManagerActivity.ENTRY_INDEX;
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    // Wraps a new arg-0 instance carrying the same size in a composableLambda
                    // keyed 1438266070 with tracking on, so the inner text is composed under the
                    // bodySmall style read from AppTheme.typographyLocal.
                    androidx.compose.material3.TextKt.ProvideTextStyle(((androidx.compose.material3.Typography) composer2.consume(AppTheme.typographyLocal)).getBodySmall(), (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer2, 1438266070, true, new BackupSizeContent(0, j)), composer2, 48);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}

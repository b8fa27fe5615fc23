package app.backup;

import app.common.AppFormatter;
import app.common.ResourceStrings;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import theme.AppTheme;

/**
 * Composable size label. arg 0 draws the text, and any other arg applies theme typography l around
 * a nested BackupSizeContent(0, size).
 */
public final class BackupSizeContent implements kotlin.jvm.functions.Function2 {
    public final int arg;
    public final long size;

    public BackupSizeContent(int i, long j) {
        this.arg = i;
        this.size = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String concat3;
        s40.z_2 unit = s40.z_2.a;
        int i = this.arg;
        long j = this.size;
        switch (i) {
            case 0:
                k1.h0_2 composer = (k1.h0_2) obj;
                int intValue = ((Number) obj2).intValue();
                int i2 = BackupManagerActivity.ENTRY_INDEX;
                // recompose unless the group can be skipped
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    // Builds "Size" plus ": " plus the size formatted by AppFormatter; the unit
                    // text comes from that formatter.
                    concat3 = c1.j3_2.s(ResourceStrings.get(R.string.size), ": ", AppFormatter.formatBytes$default(AppFormatter.instance, j, 6));
                    ComposablesKt.configurableSurface(new StyledText(concat3, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524286);
                } else {
                    composer.R();
                }
                return unit;
            default:
                k1.h0_2 composer2 = (k1.h0_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                int i3 = BackupManagerActivity.ENTRY_INDEX;
                // Skip check as in case 0. For example, flags 2 or 6 give (intValue2 & 3) == 2,
                // which allows skipping, while 0, 1 or 3 force drawing.
                if (composer2.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The inner content is rebuilt with the same size on every composition of this
                    // branch.
                    c1.kb_2.a(((c1.bd) composer2.j(AppTheme.typographyLocal)).l, u1.h_2.d(1438266070, new BackupSizeContent(0, j), composer2), composer2, 48);
                } else {
                    composer2.R();
                }
                return unit;
        }
    }
}

/*
 * A Function2 reused for unrelated two-argument callbacks, chosen by kind. Kind 0 is a Compose
 * content lambda that emits nothing. Kinds 1 to 3 copy window insets from a WindowInsetsCompat
 * into margins of an InsetsLayoutParams, each writing a different set of edges. Any other kind
 * compares two MapStats records and returns -1, 0 or 1 for sorting. All the inset kinds read the
 * same ViewUtils2.insetTypes array.
 */
package app.export10;

import app.autozoom.MapStats;
import app.common.ResourceStrings;
import app.ui4.InsetsLayoutParams;
import app.ui4.ViewUtils2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.gui.attachments.DrawCanvasActivity;
import com.dradenia.locus.maps.utils.MapUsageCounter;

import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class MultiFunction implements Function2 {
    public final int kind;

    /**
     * kind selects the branch in invoke; any value above 3 makes this instance a MapStats
     * comparator.
     */
    public MultiFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object p0, final Object p1) {
        switch (this.kind) {
            case 0: {
                final Composer c = (Composer)p0;
                final int n = (int)p1;
                // Example: n = 6 gives 6 & 3 = 2, so b becomes false and the skip check runs; n =
                // 5 gives 1, so b stays true and nothing is called.
                final int n2 = n & 0x3;
                boolean b = true;
                if (n2 == 2) {
                    b = false;
                }
                // skipToGroupEnd is called only when the low bits equal 2 and the composer reports
                // skipping; both paths return Unit.
                if (!(b || !((ComposerImpl)c).getSkipping())) {
                    ((ComposerImpl)c).skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final InsetsLayoutParams insetsLayoutParams = (InsetsLayoutParams)p0;
                final WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat)p1;
                final int[] insetTypes = ViewUtils2.insetTypes;
                final int defaultCode = DrawCanvasActivity.DEFAULT_CODE;
                windowInsetsCompat.getClass();
                // Kind 1 sets left, right and bottom margins and leaves topMargin untouched.
                insetsLayoutParams.leftMargin = ViewUtils2.getLeftInset(windowInsetsCompat, insetTypes);
                insetsLayoutParams.rightMargin = ViewUtils2.getRightInset(windowInsetsCompat, insetTypes);

                insetsLayoutParams.bottomMargin = ViewUtils2.getBottomInset(windowInsetsCompat, insetTypes);
                return Unit.INSTANCE;
            }
            case 2: {
                final InsetsLayoutParams insetsLayoutParams2 = (InsetsLayoutParams)p0;
                final WindowInsetsCompat windowInsetsCompat2 = (WindowInsetsCompat)p1;
                final int[] insetTypes2 = ViewUtils2.insetTypes;
                final int defaultCode2 = DrawCanvasActivity.DEFAULT_CODE;
                windowInsetsCompat2.getClass();
                // Kind 2 sets left, top and right margins and leaves bottomMargin untouched.
                insetsLayoutParams2.leftMargin = ViewUtils2.getLeftInset(windowInsetsCompat2, insetTypes2);
                insetsLayoutParams2.topMargin = ViewUtils2.getTopInset(windowInsetsCompat2, insetTypes2);
                insetsLayoutParams2.rightMargin = ViewUtils2.getRightInset(windowInsetsCompat2, insetTypes2);

                return Unit.INSTANCE;
            }
            case 3: {
                final InsetsLayoutParams insetsLayoutParams3 = (InsetsLayoutParams)p0;
                final WindowInsetsCompat windowInsetsCompat3 = (WindowInsetsCompat)p1;
                final int[] insetTypes3 = ViewUtils2.insetTypes;
                final int defaultCode3 = DrawCanvasActivity.DEFAULT_CODE;
                windowInsetsCompat3.getClass();
                // Only the right margin changes here, padded by component_padding: a right inset
                // of 48 px with 16 px padding gives 64.
                insetsLayoutParams3.rightMargin = ViewUtils2.getRightInset(windowInsetsCompat3, insetTypes3) + ResourceStrings.getDimensionPixelSize(R.dimen.component_padding);
                return Unit.INSTANCE;
            }
            default: {
                // ascending by count, then most recently used first
                final MapStats mapStats = (MapStats)p0;
                final MapStats mapStats2 = (MapStats)p1;
                final MapUsageCounter instance = MapUsageCounter.instance;
                final int count = mapStats.count;
                final int count2 = mapStats2.count;
                // Example: counts 3 and 5 return -1. With equal counts, lastUsed 200 against 100
                // returns -1, so the first record sorts earlier, and equal values in both return
                // 0.
                if (count >= count2) {
                    if (count > count2) {
                        return 1;
                    }
                    final long lastUsed = mapStats.lastUsed;
                    final long lastUsed2 = mapStats2.lastUsed;
                    if (lastUsed >= lastUsed2) {
                        if (lastUsed > lastUsed2) {
                            return -1;
                        }
                        return 0;
                    }
                    else {
                        return 1;
                    }
                }
                else {
                    return -1;
                }
            }
        }
    }
}

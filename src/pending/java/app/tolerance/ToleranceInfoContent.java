/*
 * Renders one tolerance as composable text inside configurableSurface. Mode 0 shows its name, and
 * any other mode shows a block with horizontal accuracy, optional vertical accuracy and optional
 * maximum PDOP. Both branches follow the usual Compose rule of skipping to the group end when the
 * changed flags say nothing changed and the composer is skipping.
 */
package app.tolerance;

import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;

import app.common.ResourceStrings;
import common.UnitPreferences;


import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.units.UnitFormatter;
import androidx.compose.runtime.ComposerImpl;

/**
 * Content showing the name or the details of a tolerance.
 */
public final class ToleranceInfoContent implements kotlin.jvm.functions.Function2 {

    /**
     * 0 selects the name view, and any other value selects the details view.
     */
    public final int mode;
    public final Tolerance tolerance;

    public ToleranceInfoContent(Tolerance tolerance, int mode) {
        this.mode = mode;
        this.tolerance = tolerance;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Tolerance tolerance = this.tolerance;
        switch (mode) {
            case 0: {
                int changed = (Integer) changedFlags;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Content is emitted unless the low two bits equal 2 (parameters unchanged) and
                // the composer can skip; only then is the earlier output reused.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    StyledText styledText = new StyledText(tolerance.getName(), 0);
                    ComposablesKt.configurableSurface(styledText, 0L, 0L, null,
                            null, 0L, null, 0L, 0,
                            false, 0, 0, null, null,
                            null, composerImpl, 8,
                            0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int changed = (Integer) changedFlags;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    String horizontalAccLabel = ResourceStrings.getString(R.string.required_horizontal_accuracy_abbreviation);
                    // The horizontal accuracy is always present and is formatted as a distance in
                    // the user's preferred units.
                    SpannableStringBuilder horizontalAcc = UnitFormatter.formatDistance(UnitPreferences.getUnits(),
                            tolerance.getMaximumHorizontalAccuracy());
                    String horizontalAccText = horizontalAccLabel + ": " + horizontalAcc;

                    Double vAcc = tolerance.getMaximumVerticalAccuracy();
                    // An absent vertical accuracy stays "", which leaves its line in the block
                    // below blank before the e80 calls process the text.
                    String verticalAccText = "";
                    if (vAcc != null) {
                        verticalAccText = ResourceStrings.getString(R.string.required_vertical_accuracy_abbreviation)
                                + ": " + UnitFormatter.formatDistance(UnitPreferences.getUnits(), vAcc.doubleValue());
                    }

                    String pdopText = "";
                    Number maximumPdop = tolerance.getMaximumPdop();
                    if (maximumPdop != null) {
                        double pdop = maximumPdop.doubleValue();
                        // The PDOP value goes through Double's string form, so a value of 4 shows
                        // as "4.0".
                        pdopText = ResourceStrings.getString(R.string.maximum_pdop) + ": " + pdop;
                    }

                    // Each part goes on its own indented line between a leading and a trailing
                    // newline, and e80.q_2.p0 and then e80.p_2.t1 are applied to the result.
                    String detailsText = e80.p_2.t1(e80.q_2.p0(("\n" +
                            "                            " + horizontalAccText + "\n" +
                            "                            " + verticalAccText + "\n" +
                            "                            " + pdopText + "\n" +
                            "                        "
                    ))).toString();

                    StyledText styledText = new StyledText(detailsText, 0);
                    ComposablesKt.configurableSurface(styledText, 0L, 0L, null,
                            null, 0L, null, 0L, 0,
                            false, 0, 0, null, null,
                            null, composerImpl, 8,
                            0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}

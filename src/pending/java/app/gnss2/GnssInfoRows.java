/*
 * Builds one labelled line of GNSS details for a Location into an annotated text builder, with the
 * line chosen by the id given at construction. Each line appends a string resource label, a colon
 * and a space, then a value that the location returns for a numeric key. The value is one of: a
 * quality text under the minimum_solution label, the pdop and satellites numbers as plain text, or
 * the two accuracy values formatted as lengths in the user's units. A missing value prints N/A,
 * except on the quality line, which falls back to the NO_FIX indicator.
 */
package app.gnss2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import app.common.AppFormatter;
import app.gnss.QualityIndicators;
import app.ui7.AnnotatedTextBuilder;
import app.ui7.StyledText;
import app.units.UnitFormatter;

import kotlin.jvm.functions.Function1;

import locus.api.objects.extra.Location;

import app.request.VoidValue;

public final class GnssInfoRows implements Function1 {
    /**
     * Line selector, fixed for each instance; invoke maps it to a line.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * Source of every printed value, read on each invoke rather than cached.
     */
    public final Location location;

    /**
     * Only stores the id and the location; nothing is read until invoke.
     */
    public /* synthetic */ GnssInfoRows(int i, Location location) {
        this.$r8$classId = i;
        this.location = location;
    }

    /**
     * Appends to the builder passed as the argument and returns VoidValue, so callers use it only
     * for its effect on the text.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.$r8$classId;
        VoidValue voidValue = VoidValue.INSTANCE;
        Location location = this.location;
        switch (i) {
            case 0:
                AnnotatedTextBuilder annotatedTextBuilder = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder.getClass();
                // Label first, then a literal colon and space, so that every line reads as label:
                // value.
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder, R.string.minimum_solution, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder, ": ", 0L, 0L, null, 510);
                GnssQualityIndicator.Companion qualityIndicators = GnssQualityIndicator.Companion;
                // An absent entry falls back to the NO_FIX id, so the line still shows a quality
                // text instead of N/A.
                Short fixQuality = location.f((byte) 51);
                // For example, a stored 4 passes through as 4, while a missing entry becomes the
                // NO_FIX indicator's id.
                short shortValue = fixQuality != null ? fixQuality.shortValue() : GnssQualityIndicator.NO_FIX.getId();
                qualityIndicators.getClass();
                // byId turns the short into an indicator, and that indicator's text id becomes the
                // appended value.
                AnnotatedTextBuilder.appendText(annotatedTextBuilder, QualityIndicators.byId(shortValue).getTextId(), 0L, 0L, null, 510);
                break;
            case 1:
                AnnotatedTextBuilder annotatedTextBuilder2 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder2.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder2, R.string.gnss_pdop, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder2, ": ", 0L, 0L, null, 510);
                // Read as a Float under key 54: for example, 1.8f prints as 1.8 through
                // String.valueOf, and a missing entry prints N/A.
                Float pdop = location.c((byte) 54);
                String pdopText;
                if (pdop == null || (pdopText = String.valueOf(pdop.floatValue())) == null) {
                    pdopText = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder2, pdopText, 0L, 0L, null, 510);
                break;
            case 2:
                AnnotatedTextBuilder annotatedTextBuilder3 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder3.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder3, R.string.satellites, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder3, ": ", 0L, 0L, null, 510);
                // Read as a Short: for example, 12 prints as 12 and a missing entry as N/A.
                Short satellites = location.f((byte) 55);
                String satellitesText;
                if (satellites == null || (satellitesText = String.valueOf(satellites.shortValue())) == null) {
                    satellitesText = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder3, satellitesText, 0L, 0L, null, 510);
                break;
            case 3:
                AnnotatedTextBuilder annotatedTextBuilder4 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder4.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder4, R.string.gnss_accuracy_hor, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder4, ": ", 0L, 0L, null, 510);
                // Value shown after the gnss_accuracy_hor label, read as a Number under key 13.
                Number accuracyHor = location.c((byte) 13);
                String accuracyHorText;
                // The float conversion happens only after the null check, so an absent entry never
                // reaches the formatter.
                if (accuracyHor != null) {
                    float floatValue = accuracyHor.floatValue();
                    AppFormatter appFormatter = AppFormatter.INSTANCE;
                    // formatLength takes the app's current settings, so the unit and format follow
                    // the user's choice at call time rather than a fixed unit.
                    accuracyHorText = UnitFormatter.formatLength(AppFormatter.getSettings(), floatValue).toString();
                    if (accuracyHorText == null) {
                        accuracyHorText = "N/A";
                    }
                } else {
                    // No entry, so the line shows N/A rather than a zero length.
                    accuracyHorText = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder4, accuracyHorText, 0L, 0L, null, 510);
                break;
            case 4:
                AnnotatedTextBuilder annotatedTextBuilder5 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder5.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder5, R.string.gnss_accuracy_ver, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder5, ": ", 0L, 0L, null, 510);
                // Same path as the gnss_accuracy_hor line, but reads key 14 and prints it under
                // the gnss_accuracy_ver label.
                Number accuracyVer = location.c((byte) 14);
                String accuracyVerText;
                if (accuracyVer != null) {
                    float floatValue2 = accuracyVer.floatValue();
                    AppFormatter appFormatter2 = AppFormatter.INSTANCE;
                    accuracyVerText = UnitFormatter.formatLength(AppFormatter.getSettings(), floatValue2).toString();
                    if (accuracyVerText == null) {
                        accuracyVerText = "N/A";
                    }
                } else {
                    accuracyVerText = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder5, accuracyVerText, 0L, 0L, null, 510);
                break;
            // Ids 5 to 8 repeat ids 0 to 3 step for step.
            case 5:
                AnnotatedTextBuilder annotatedTextBuilder6 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder6.getClass();
                // Label and separator are built exactly as for id 0, followed by the same quality
                // lookup.
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder6, R.string.minimum_solution, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder6, ": ", 0L, 0L, null, 510);
                GnssQualityIndicator.Companion qualityIndicators2 = GnssQualityIndicator.Companion;
                Short fixQuality2 = location.f((byte) 51);
                short shortValue2 = fixQuality2 != null ? fixQuality2.shortValue() : GnssQualityIndicator.NO_FIX.getId();
                qualityIndicators2.getClass();
                AnnotatedTextBuilder.appendText(annotatedTextBuilder6, QualityIndicators.byId(shortValue2).getTextId(), 0L, 0L, null, 510);
                break;
            // Same as id 1: the pdop label and its float value, or N/A.
            case 6:
                AnnotatedTextBuilder annotatedTextBuilder7 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder7.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder7, R.string.gnss_pdop, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder7, ": ", 0L, 0L, null, 510);
                Float pdop2 = location.c((byte) 54);
                String pdopText2;
                if (pdop2 == null || (pdopText2 = String.valueOf(pdop2.floatValue())) == null) {
                    pdopText2 = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder7, pdopText2, 0L, 0L, null, 510);
                break;
            // Same as id 2: the satellites label and the short value, or N/A.
            case 7:
                AnnotatedTextBuilder annotatedTextBuilder8 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder8.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder8, R.string.satellites, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder8, ": ", 0L, 0L, null, 510);
                Short satellites2 = location.f((byte) 55);
                String satellitesText2;
                if (satellites2 == null || (satellitesText2 = String.valueOf(satellites2.shortValue())) == null) {
                    satellitesText2 = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder8, satellitesText2, 0L, 0L, null, 510);
                break;
            // Same as id 3: the key 13 value formatted through the user's length settings.
            case 8:
                AnnotatedTextBuilder annotatedTextBuilder9 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder9.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder9, R.string.gnss_accuracy_hor, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder9, ": ", 0L, 0L, null, 510);
                Number accuracyHor2 = location.c((byte) 13);
                String accuracyHorText2;
                if (accuracyHor2 != null) {
                    float floatValue3 = accuracyHor2.floatValue();
                    AppFormatter appFormatter3 = AppFormatter.INSTANCE;
                    accuracyHorText2 = UnitFormatter.formatLength(AppFormatter.getSettings(), floatValue3).toString();
                    if (accuracyHorText2 == null) {
                        accuracyHorText2 = "N/A";
                    }
                } else {
                    accuracyHorText2 = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder9, accuracyHorText2, 0L, 0L, null, 510);
                break;
            // Any id not matched above, negatives included, renders the same line as id 4: the
            // gnss_accuracy_ver value, or N/A.
            default:
                AnnotatedTextBuilder annotatedTextBuilder10 = (AnnotatedTextBuilder) obj;
                annotatedTextBuilder10.getClass();
                AnnotatedTextBuilder.appendResource(annotatedTextBuilder10, R.string.gnss_accuracy_ver, new StyledText[0], 0L, null, 508);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder10, ": ", 0L, 0L, null, 510);
                Number accuracyVer2 = location.c((byte) 14);
                String accuracyVerText2;
                if (accuracyVer2 != null) {
                    float floatValue4 = accuracyVer2.floatValue();
                    AppFormatter appFormatter4 = AppFormatter.INSTANCE;
                    accuracyVerText2 = UnitFormatter.formatLength(AppFormatter.getSettings(), floatValue4).toString();
                    if (accuracyVerText2 == null) {
                        accuracyVerText2 = "N/A";
                    }
                } else {
                    accuracyVerText2 = "N/A";
                }
                AnnotatedTextBuilder.appendText(annotatedTextBuilder10, accuracyVerText2, 0L, 0L, null, 510);
        }
        // Every branch breaks to here, so the return value never depends on the line chosen.
        return voidValue;
    }
}

/*
 * Compose content lambda that draws one piece of the audio recorder and GNSS status UI. The kind
 * given at construction chooses the piece, and composeState supplies the value it reads. Each call
 * receives the Composer and an int of change flags; when those flags report no change and the
 * composer is skipping, it jumps to the group end instead of drawing again. The pieces are a
 * delete or cancel icon, a microphone that blinks while recording, hint and on/off texts, a point
 * count, a tolerance summary, a GNSS quality summary, the sensor name and a status indicator. The
 * type held by composeState must match the kind, or the cast throws ClassCastException.
 */
package audio;

import android.text.SpannableStringBuilder;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import app.route2.Animations;
import animation.ChartRenderState;
import app.route2.ViewModelState;

import appending.StringAppender;

import builders.StringBuilders;

import app.common.AppFormatter;
import app.common.ResourceStrings;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import core.UnitValue;

import draw.AlphaModifiers;

import app.units.UnitFormatter;

import functions.Lambda2;

import app.info.InfoContainer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import layout.BoxLayouts;
import layout.FillModifier;
import layout.PaddingModifiers;
import layout.SizeModifiers;

import locals.LocalValueMap;

import measure.LayoutPolicy;

import node.NodeConstructor;
import node.UiNodeSetters;

import runtime.NodeUpdater;
import androidx.compose.runtime.Composer;

import strings.TextIndent;
import strings.TextTrim;

import text.Constants;

import theme.AppTheme;
import theme.Colors;

import app.kml2.Alignments;
import app.kml2.BaseModifier;
import app.kml2.ModifierMaterializer;
import app.kml2.UiModifier;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

public final class RecorderSectionContent implements Lambda2 {
    public final int kind;
    /**
     * Holds a Boolean for kinds 0, 1, 2, 9 and the default, an Integer icon resource for 3, a List
     * for 4, a possibly null SensorInfo for 5 and 8, a Tolerance for 6 and an InfoContainer for 7.
     */
    public final State composeState;

    public RecorderSectionContent(State composeState, int kind) {
        this.kind = kind;
        this.composeState = composeState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        // Every branch returns this single instance as the lambda's result.
        UnitValue unit = UnitValue.INSTANCE;
        State composeState = this.composeState;
        // kind selects which part of the recorder screen is drawn
        switch (kind) {
            case 0:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // When the low two bits equal 2 the caller reports nothing changed, and only
                    // then, and only while the composer is skipping, is drawing skipped. For
                    // example, flags 2 gives changed false, while flags 3 or 0 gives true.
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        // A true state selects the delete-outline icon and a false state selects
                        // the cross icon.
                        int icon = ((Boolean) composeState.getValue()).booleanValue() ? R.drawable.ic_delete_outline
                                : R.drawable.ic_cross_2;
                        StatusIconKt.drawIcon(new ResourceImage(icon, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        FillModifier fill = SizeModifiers.fillMaxSize;
                        // The box policy is aligned to top start, so both microphone icons, each
                        // filling the box, are drawn over the same area.
                        LayoutPolicy policy = BoxLayouts.measurePolicy(Alignments.topStart, false);
                        int hashCode = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        UiModifier modifier = ModifierMaterializer.materialize(fill, composer);
                        kotlin.jvm.functions.Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // Starts a reusable layout node that is created on first insertion and
                        // reused on later compositions; the endNode call at the end of this branch
                        // closes it.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // Each node setter is applied only while inserting or when the remembered
                        // value differs. This keeps unchanged measure policy, locals, key hash and
                        // modifier from causing node updates.
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), policy)) { composer.updateRememberedValue(policy); composer.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = hashCode;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        NodeUpdater.reconcile(composer, UiNodeSetters.keyHashApplier);
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), modifier)) { composer.updateRememberedValue(modifier); composer.apply(modifier, ComposeUiNode.Companion.getSetModifier()); }
                        ResourceImage microphone = new ResourceImage(R.drawable.ic_microphone, null, 6);
                        IconSize iconSize = IconSize.UNSPECIFIED;
                        // The outline microphone is always drawn, whether or not recording is on.
                        StatusIconKt.drawIcon(microphone, iconSize, null, null, fill, composer, 24624, 12);
                        if ((Boolean) composeState.getValue()) {
                            // The two branches use different group keys, the empty one included,
                            // so the composer can tell which branch ran and the animation's
                            // remembered state belongs only to the recording branch.
                            composer.startReplaceGroup(-938952332);
                            // filled microphone blinks on top while recording
                            ViewModelState alpha = Animations.animateFloat(Animations.rememberTransition(composer), 0.0F,
                                    1.0F, Animations.infiniteRepeat(Animations.tween(1000, 2, ChartRenderState.linear), 4),
                                    composer);
                            StatusIconKt.drawIcon(new ResourceImage(R.drawable.ic_microphone_filled, null, 6), iconSize,
                                    null, null, AlphaModifiers.alpha(fill, ((Number) alpha.getValue()).floatValue()),
                                    composer, 48, 12);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-938038421);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        // The hint flips with the recording state: save-to-finish while true,
                        // start-to-begin while false.
                        int hint = ((Boolean) composeState.getValue()).booleanValue()
                                ? R.string.tap_save_to_finish_audio_recording
                                : R.string.tap_start_to_begin_audio_recording;
                        StyledText[] args = new StyledText[0];
                        ComposablesKt.text(new StyledText(hint, args, 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, null, null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        // The icon resource id comes straight from the state, drawn at size 24
                        // after a padding of 8 on the first padding side.
                        ComposablesKt.resourceIcon((Integer) composeState.getValue(), 0L, 0L, 0,
                                SizeModifiers.size(PaddingModifiers.padding(BaseModifier.INSTANCE, 8.0F, 0.0F, 0.0F,
                                        0.0F, 14), 24.0F), composer, 24576, 14);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        Collection points = (List) composeState.getValue();
                        points.getClass();
                        // The size picks the plural form, and the same count as text fills its
                        // placeholder. For example, a list of 3 gives quantity 3 and argument "3",
                        // and an empty list gives 0 and "0". A null list throws at getClass().
                        int size = points.size();
                        StyledText[] args = new StyledText[1];
                        Collection points2 = (List) composeState.getValue();
                        points2.getClass();
                        String count = String.valueOf(points2.size());
                        args[0] = new StyledText(count, 0);
                        // The text color is read from the theme's colors composition local, so it
                        // follows the current theme.
                        ComposablesKt.text(new StyledText(R.plurals.points_count_X, size, args),
                                ((Colors) composer.consume(AppTheme.localColors)).textColor, 0L, null,
                                Constants.fontWeight, 0L, null, 0L, 0, false, 0, 0, null, null,
                                PaddingModifiers.padding(BaseModifier.INSTANCE, 8.0F, 0.0F, 0.0F, 0.0F, 14), composer,
                                196616, 100663296, 262108);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        // The OK icon is drawn only when no sensor is set; otherwise an empty
                        // group keeps the group structure consistent between both cases.
                        if ((SensorInfo) composeState.getValue() == null) {
                            composer.startReplaceGroup(1362739722);
                            StatusIconKt.drawOkIcon(0, composer);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1362783928);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        String nameLabel = ResourceStrings.getString(R.string.name);
                        String name = ((Tolerance) composeState.getValue()).getName();
                        String horizontalLabel = ResourceStrings.getString(R.string.required_horizontal_accuracy_abbreviation);
                        // The horizontal limit always exists and is formatted through
                        // UnitFormatter with the weight format set.
                        SpannableStringBuilder horizontal = UnitFormatter.formatSpannable(AppFormatter.getWeightFormats(),
                                ((Tolerance) composeState.getValue()).getMaximumHorizontalAccuracy());
                        Number maximumVerticalAccuracy = ((Tolerance) composeState.getValue()).getMaximumVerticalAccuracy();
                        // Missing vertical or PDOP limits leave these strings empty, so their
                        // lines are still appended but hold no text.
                        String pdopLine = "";
                        String verticalLine;
                        if (maximumVerticalAccuracy != null) {
                            double doubleValue = maximumVerticalAccuracy.doubleValue();
                            verticalLine = ResourceStrings.getString(R.string.required_vertical_accuracy_abbreviation)
                                    + ": " + UnitFormatter.formatSpannable(AppFormatter.getWeightFormats(), doubleValue);
                        } else {
                            verticalLine = "";
                        }
                        Number maximumPdop = ((Tolerance) composeState.getValue()).getMaximumPdop();
                        if (maximumPdop != null) {
                            double doubleValue = maximumPdop.doubleValue();
                            // PDOP is concatenated as a raw double and not through UnitFormatter,
                            // so a limit of 4 shows as "4.0".
                            pdopLine = ResourceStrings.getString(R.string.maximum_pdop) + ": " + doubleValue;
                        }
                        // The text is built from newline-and-indent separators and then passed
                        // through trimIndent and trim to get lines such as "Name: value", with the
                        // horizontal, vertical and PDOP lines following.
                        String text = TextTrim.trim(TextIndent.trimIndent(StringBuilders.buildFiveStrings(
                                "\n                                ", nameLabel, ": ", name,
                                "\n                                ").append(horizontalLabel).append(": ")
                                .append((Object) horizontal)
                                .append("\n                                ").append(verticalLine)
                                .append("\n                                ").append(pdopLine)
                                .append("\n                            ").toString())).toString();
                        ComposablesKt.text(new StyledText(text, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, null, null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = 1 & flags;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        Short qualityId = ((InfoContainer) composeState.getValue()).location.f((byte) 51);
                        String dash = "-";
                        String textId;
                        // The solution text is looked up only when the location returns a value
                        // and hasLocation is true; otherwise it stays "-".
                        if (qualityId != null
                                && (!((InfoContainer) composeState.getValue()).hasLocation ? null : qualityId) != null) {
                            // Linear search through the indicator entries for one whose id equals
                            // the location's value, which is read again on each step. When nothing
                            // matches or the match has no text id, "-" is shown.
                            Iterator iterator = GnssQualityIndicator.getEntries().iterator();
                            Object match;
                            GnssQualityIndicator indicator;
                            Short currentId;
                            do {
                                if (!iterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                match = iterator.next();
                                indicator = (GnssQualityIndicator) match;
                                currentId = ((InfoContainer) composeState.getValue()).location.f((byte) 51);
                            } while (currentId == null || indicator.getId() != currentId.shortValue());
                            GnssQualityIndicator found = (GnssQualityIndicator) match;
                            if (found != null) {
                                textId = found.getTextId();
                            } else {
                                textId = null;
                            }
                            if (textId == null) {
                                textId = "-";
                            }
                        } else {
                            textId = "-";
                        }
                        Number horizontalValue = ((InfoContainer) composeState.getValue()).location.getNumberParameter((byte) 13);
                        String horizontal;
                        // The accuracy is shown only when the value exists and hasLocation is
                        // true; either missing gives "-". The vertical value below follows the
                        // same rule.
                        if (horizontalValue != null) {
                            if (!((InfoContainer) composeState.getValue()).hasLocation) {
                                horizontalValue = null;
                            }
                            if (horizontalValue != null) {
                                float floatValue = horizontalValue.floatValue();
                                horizontal = UnitFormatter.formatWithDefaults(AppFormatter.getCoordinateFormats(),
                                        floatValue, false, 6);
                            } else {
                                horizontal = "-";
                            }
                        } else {
                            horizontal = "-";
                        }
                        Number verticalValue = ((InfoContainer) composeState.getValue()).location.getNumberParameter((byte) 14);
                        String vertical;
                        if (verticalValue != null) {
                            if (!((InfoContainer) composeState.getValue()).hasLocation) {
                                verticalValue = null;
                            }
                            if (verticalValue != null) {
                                float floatValue = verticalValue.floatValue();
                                vertical = UnitFormatter.formatWithDefaults(AppFormatter.getCoordinateFormats(),
                                        floatValue, false, 6);
                            } else {
                                vertical = "-";
                            }
                        } else {
                            vertical = "-";
                        }
                        String solutionLabel = ResourceStrings.getString(R.string.solution);
                        String satellitesLabel = ResourceStrings.getString(R.string.satellites);
                        // Satellites show as valueMajor/valueMinor, so 7 and 12 give "7/12"; a
                        // valueMinor of 0 or less gives "-".
                        int visible = ((InfoContainer) composeState.getValue()).valueMinor;
                        String satellites = visible > 0
                                ? ((InfoContainer) composeState.getValue()).valueMajor + "/"
                                        + ((InfoContainer) composeState.getValue()).valueMinor
                                : dash;
                        String horizontalLabel = ResourceStrings.getString(R.string.gnss_accuracy_hor);
                        String verticalLabel = ResourceStrings.getString(R.string.gnss_accuracy_ver);
                        StringBuilder builder = StringBuilders.buildFiveStrings("\n                                ",
                                solutionLabel, ": ", textId, "\n                                ");
                        StringAppender.appendFour(builder, satellitesLabel, ": ", satellites,
                                "\n                                ");
                        StringAppender.appendFour(builder, horizontalLabel, ": ", horizontal,
                                "\n                                ");
                        String text = TextIndent.trimIndent(builder.append(verticalLabel).append(": ").append(vertical)
                                .append("\n                            ").toString());
                        ComposablesKt.text(new StyledText(text, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, null, null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        SensorInfo sensor = (SensorInfo) composeState.getValue();
                        StyledText sensorText;
                        // A set sensor shows its own name; with none, the internal GNSS string
                        // resource is shown.
                        if (sensor != null) {
                            String name = sensor.getName();
                            sensorText = new StyledText(name, 0);
                        } else {
                            StyledText[] args = new StyledText[0];
                            sensorText = new StyledText(R.string.pref_gnss_internal, args, 0L, 252);
                        }
                        ComposablesKt.text(sensorText, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        // The label follows the recording state. requireNonNull throws if the
                        // string lookup returns null.
                        String label = ResourceStrings.getString(((Boolean) composeState.getValue()).booleanValue()
                                ? R.string.recording_on
                                : R.string.recording_off);
                        ComposablesKt.text(new StyledText(Objects.requireNonNull(label), 0), 0L, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer base = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    ComposerImpl composer = (ComposerImpl) base;
                    if (changed || !composer.getSkipping()) {
                        // The status indicator receives the Boolean state directly.
                        ComposablesKt.statusIndicator((Boolean) composeState.getValue(), null, false, null, composer,
                                48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}

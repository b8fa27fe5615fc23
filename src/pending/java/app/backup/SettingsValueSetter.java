/*
 * A one-argument callback bound to one ObservableState, where kind chooses what the argument
 * means. Most kinds null-check the argument with getClass and store it with setValue, differing
 * only in the type they cast to. A wrong type fails with ClassCastException before anything is
 * stored. Kind 13 flips a stored Boolean, kind 15 fills a ListItemParams and hands a kind 17
 * setter to it for the subtitle, and kinds 16 and 17 write a status line into an
 * AnnotatedTextBuilder.
 */
package app.backup;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import java.util.Objects;

import attribute.AttributeOption;
import attribute.AttributeSetting;
import app.attribute.AttributeStatus;
import app.colors.ColorPalette;
import app.common.ResourceStrings;
import app.ui.content.ObservableState;
import app.dashboard.ui.ToggleSettingAction;
import ui.listitem.ListItemParams;
import options.DrawingUnitPreset;
import options.DrawingUnitUnit;
import options.FeetPreference;
import options.InvalidRateTaskStatus;
import options.Type58ChoicesEnum;
import app.parallellines.Side;
import app.model.FileEntry;
import app.ui7.AnnotatedTextBuilder;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.ColorKt;

public final class SettingsValueSetter implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final ObservableState state;

    /**
     * Kinds 0 to 28 have their own branches; any other value falls to the default, which treats
     * the argument as a String.
     */
    public SettingsValueSetter(ObservableState observableState, int i) {
        this.kind = i;
        this.state = observableState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The status word defaults to disabled, and kinds 16 and 17 switch it to enabled only when
        // the state holds true.
        int i2 = R.string.disabled;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        ObservableState observableState = this.state;
        switch (i) {
            case 0:
                FileEntry fileEntry = (FileEntry) obj;
                int initMarker = BackupManagerActivity.initMarker;
                // A null FileEntry leaves the state as it was instead of clearing it or throwing.
                if (fileEntry != null) {
                    observableState.setValue(fileEntry);
                }
                return voidValue;
            case 1:
                Boolean p0 = (Boolean) obj;
                // getClass throws NullPointerException on null, so a null never reaches setValue
                // in the branches that call it.
                p0.getClass();
                int initMarker2 = BackupManagerActivity.initMarker;
                observableState.setValue(p0);
                return voidValue;
            case 2:
                String p02 = (String) obj;
                int initMarker3 = BackupManagerActivity.initMarker;
                p02.getClass();
                observableState.setValue(p02);
                return voidValue;
            case 3:
                Boolean p03 = (Boolean) obj;
                p03.getClass();
                int initMarker4 = BackupManagerActivity.initMarker;
                observableState.setValue(p03);
                return voidValue;
            case 4:
                String p04 = (String) obj;
                int initMarker5 = BackupManagerActivity.initMarker;
                p04.getClass();
                observableState.setValue(p04);
                return voidValue;
            case 5:
                String p05 = (String) obj;
                int initMarker6 = BackupManagerActivity.initMarker;
                p05.getClass();
                observableState.setValue(p05);
                return voidValue;
            case 6:
                String p06 = (String) obj;
                p06.getClass();
                observableState.setValue(p06);
                return voidValue;
            case 7:
                InvalidRateTaskStatus p07 = (InvalidRateTaskStatus) obj;
                p07.getClass();
                observableState.setValue(p07);
                return voidValue;
            case 8:
                Type58ChoicesEnum p08 = (Type58ChoicesEnum) obj;
                p08.getClass();
                observableState.setValue(p08);
                return voidValue;
            case 9:
                DrawingUnitPreset p09 = (DrawingUnitPreset) obj;
                p09.getClass();
                observableState.setValue(p09);
                return voidValue;
            case 10:
                DrawingUnitUnit p010 = (DrawingUnitUnit) obj;
                p010.getClass();
                observableState.setValue(p010);
                return voidValue;
            case 11:
                FeetPreference p011 = (FeetPreference) obj;
                p011.getClass();
                observableState.setValue(p011);
                return voidValue;
            case 12:
                GnssQualityIndicator p012 = (GnssQualityIndicator) obj;
                // Unlike its neighbours, this branch has no null check, so a null argument is
                // passed straight to setValue.
                observableState.setValue(p012);
                return voidValue;
            case 13:
                g2.b_2 p013 = (g2.b_2) obj;
                // The new value depends only on the current one: true becomes false and false
                // becomes true. The state must hold a non-null Boolean, or the cast or the
                // unboxing throws.
                observableState.setValue(Boolean.valueOf(!((Boolean) observableState.state.getValue()).booleanValue()));
                return voidValue;
            case 14:
                Boolean p014 = (Boolean) obj;
                p014.getClass();
                observableState.setValue(p014);
                return voidValue;
            case 15:
                ListItemParams p015 = (ListItemParams) obj;
                p015.getClass();
                // requireNonNull makes a missing string fail here with NullPointerException
                // instead of building a title from null.
                p015.title = new StyledText(Objects.requireNonNull(ResourceStrings.getString(R.string.pref_expert)), 0);
                // The subtitle comes from a new kind 17 setter over this same state. Its status
                // word is read from the state when that setter is invoked, not now.
                p015.subtitle = ComposablesKt.buildSpec(new SettingsValueSetter(observableState, 17));
                // The toggle action gets the same state, so the toggle and the subtitle share one
                // value.
                p015.action = new ToggleSettingAction(observableState, 2);
                return voidValue;
            case 16:
                AnnotatedTextBuilder p016 = (AnnotatedTextBuilder) obj;
                p016.getClass();
                // Builds text shaped as an opening bracket, the status word, a closing bracket
                // with a trailing space, then the description.
                AnnotatedTextBuilder.appendLine(p016, "(", 0L, 0L, null, 510);
                State enabledState = observableState.state;
                // The state is read separately for the word and for its colour. True picks
                // R.string.enabled with ColorPalette.active, and false picks R.string.disabled
                // with ColorPalette.disabled.
                String strV = ResourceStrings.getString(((Boolean) enabledState.getValue()).booleanValue() ? R.string.enabled : i2);
                strV.getClass();
                // The 506 argument differs from the 510 of the other calls by the 4 bit, and this
                // is the only call here that passes a colour.
                AnnotatedTextBuilder.appendLine(p016, strV, ColorKt.Color(((Boolean) enabledState.getValue()).booleanValue() ? ColorPalette.active : ColorPalette.disabled), 0L, null, 506);
                AnnotatedTextBuilder.appendLine(p016, ") ", 0L, 0L, null, 510);
                String strV2 = ResourceStrings.getString(R.string.pref_debug_logs_to_file_desc);
                strV2.getClass();
                AnnotatedTextBuilder.appendLine(p016, strV2, 0L, 0L, null, 510);
                return voidValue;
            case 17:
                AnnotatedTextBuilder p017 = (AnnotatedTextBuilder) obj;
                p017.getClass();
                // Same layout as kind 16; only the closing description changes, to
                // pref_expert_desc, which pairs with the title that kind 15 sets.
                AnnotatedTextBuilder.appendLine(p017, "(", 0L, 0L, null, 510);
                State enabledState2 = observableState.state;
                String strV3 = ResourceStrings.getString(((Boolean) enabledState2.getValue()).booleanValue() ? R.string.enabled : i2);
                strV3.getClass();
                AnnotatedTextBuilder.appendLine(p017, strV3, ColorKt.Color(((Boolean) enabledState2.getValue()).booleanValue() ? ColorPalette.active : ColorPalette.disabled), 0L, null, 506);
                AnnotatedTextBuilder.appendLine(p017, ") ", 0L, 0L, null, 510);
                String strV4 = ResourceStrings.getString(R.string.pref_expert_desc);
                strV4.getClass();
                AnnotatedTextBuilder.appendLine(p017, strV4, 0L, 0L, null, 510);
                return voidValue;
            // Kinds 18 to 28 and the default repeat the null-check-and-store pattern for strings,
            // sides and attribute values.
            case 18:
                String p018 = (String) obj;
                p018.getClass();
                observableState.setValue(p018);
                return voidValue;
            case 19:
                Side p019 = (Side) obj;
                p019.getClass();
                observableState.setValue(p019);
                return voidValue;
            case 20:
                String p020 = (String) obj;
                p020.getClass();
                observableState.setValue(p020);
                return voidValue;
            case 21:
                String p021 = (String) obj;
                p021.getClass();
                observableState.setValue(p021);
                return voidValue;
            case 22:
                String p022 = (String) obj;
                p022.getClass();
                observableState.setValue(p022);
                return voidValue;
            case 23:
                String p023 = (String) obj;
                p023.getClass();
                observableState.setValue(p023);
                return voidValue;
            case 24:
                AttributeSetting p024 = (AttributeSetting) obj;
                p024.getClass();
                observableState.setValue(p024);
                return voidValue;
            case 25:
                AttributeOption p025 = (AttributeOption) obj;
                p025.getClass();
                observableState.setValue(p025);
                return voidValue;
            case 26:
                AttributeStatus p026 = (AttributeStatus) obj;
                p026.getClass();
                observableState.setValue(p026);
                return voidValue;
            case 27:
                String p027 = (String) obj;
                p027.getClass();
                observableState.setValue(p027);
                return voidValue;
            case 28:
                String p028 = (String) obj;
                p028.getClass();
                observableState.setValue(p028);
                return voidValue;
            // Reached by any kind outside 0 to 28, negative values included.
            default:
                String p029 = (String) obj;
                p029.getClass();
                observableState.setValue(p029);
                return voidValue;
        }
    }
}

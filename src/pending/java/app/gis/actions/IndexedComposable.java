/*
 * Builds Compose modifier transforms for a three-argument call of modifier, composer and int:
 * invoke picks one of twenty branches by variant and, only while hintEnabled holds, derives a new
 * modifier from the incoming one. Every branch opens the same outer replace group, then a group
 * keyed for the enabled or the disabled path, and closes all it opened before returning, so the
 * composer's group stack ends balanced on both paths. Variants 0 and 1 attach a dismissible hint
 * with a remembered callback; the rest apply size, padding, inset or background modifiers.
 */
package app.gis.actions;

import com.dradenia.gis.t4gis.R;


import app.attributetable.ResetSelectionAction;
import app.ui4.DialogSize;
import app.ui4.ViewUtils2;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import app.ui.content.ObservableState;
import app.tasks.ModifierHelpers;



import theme.AppTheme;
import theme.Colors;

import x.h_2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

/**
 * Conditional modifier lambdas: each variant applies its own modifier to the incoming one
 * only when the flag is set, otherwise the incoming modifier is returned unchanged.
 */
public final class IndexedComposable implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the branch in invoke; values 0 to 18 each have their own case, and any other value,
     * negatives included, falls to the background branch.
     */
    public final int variant;
    /**
     * When false, every branch returns the incoming modifier as it came and only opens and closes
     * the disabled-path group.
     */
    public final boolean hintEnabled;

    /**
     * Arguments come as variant, then flag; both fields are final, so the branch and the flag
     * chosen here never change for this instance.
     */
    public IndexedComposable(int i, boolean z) {
        this.variant = i;
        this.hintEnabled = z;
    }

    /**
     * Expects obj to be a Modifier, obj2 a Composer that is a ComposerImpl, and obj3 a Number;
     * other types fail at the casts with ClassCastException, and a null modifier fails at
     * getClass. The return value is the resulting Modifier.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each case repeats one frame: cast the arguments, open group 37490165, then open
        // 1668310748 plus a case-specific key when enabled or 1668311161 when not, apply the
        // case's modifier, and end every opened group. Changing a case's group count or key
        // changes how the composer matches it against the previous composition.
        switch (this.variant) {
            case 0:
                // The casts and the int read happen before any group opens, so a failing cast
                // leaves the composer untouched.
                Modifier layoutModifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // getClass is called only to dereference the modifier, so a null one throws
                // NullPointerException here before any group is opened.
                layoutModifier.getClass();
                ComposerImpl modifier = (ComposerImpl) composer;
                // Outer group shared by all cases; it is closed last on both paths, after the
                // inner groups.
                modifier.startReplaceGroup(37490165);
                // The enabled path opens two more groups, the branch group and the callback group,
                // and must end both before the outer one.
                if (this.hintEnabled) {
                    modifier.startReplaceGroup(1668310748);
                    modifier.startReplaceGroup(-968480718);
                    // Remember pattern: on the first composition the slot holds
                    // Composer.Companion.getEmpty(), so HintDismissAction.INSTANCE is stored;
                    // later recompositions read the same singleton back instead of storing it
                    // again.
                    Object value = modifier.rememberedValue();
                    if (value == Composer.Companion.getEmpty()) {
                        value = HintDismissAction.INSTANCE;
                        modifier.updateRememberedValue(value);
                    }
                    // Wraps the incoming modifier with the remembered callback and three
                    // StyledText values from the hint, message and ive_got_it string resources.
                    // The last argument keeps only bits 1 to 3 of obj3 (mask 14) and ORs in a
                    // fixed constant; for example obj3 = 7 gives 7 & 14 = 6, and 6 | 0x209030 =
                    // 0x209036.
                    layoutModifier = ComposablesKt.loadingModifier(layoutModifier, (kotlin.jvm.functions.Function0) value, new StyledText(R.string.hint, new StyledText[0], 0L, 252), new StyledText(R.string.filter_activated_from_attribute_table_message, new StyledText[0], 0L, 252), new StyledText(R.string.ive_got_it, new StyledText[0], 0L, 252), modifier, (intValue & 14) | 0x209030);
                    // Both groups opened inside the enabled path close here in reverse order, the
                    // callback group first.
                    modifier.endReplaceGroup();
                    modifier.endReplaceGroup();
                } else {
                    // The disabled path still opens and closes its own keyed group, so both paths
                    // leave the same outer structure; the modifier passes through untouched.
                    modifier.startReplaceGroup(1668311161);
                    modifier.endReplaceGroup();
                }
                // Closes the outer group opened first; the return below hands back either the
                // wrapped or the original modifier.
                modifier.endReplaceGroup();
                return layoutModifier;
            // Same as case 0 except for the inner key, the remembered callback
            // ResetSelectionAction.ResetSelectionActioninstance, and the message resource
            // filter_activated_from_main_screen_message.
            case 1:
                Modifier layoutModifier2 = (Modifier) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                layoutModifier2.getClass();
                ComposerImpl modifier2 = (ComposerImpl) composer2;
                modifier2.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier2.startReplaceGroup(1668310748);
                    modifier2.startReplaceGroup(-1525420804);
                    Object value2 = modifier2.rememberedValue();
                    if (value2 == Composer.Companion.getEmpty()) {
                        // Stored once on the first composition and read back afterwards, as in
                        // case 0; the value is cast to Function0 when passed on.
                        value2 = ResetSelectionAction.ResetSelectionActioninstance;
                        modifier2.updateRememberedValue(value2);
                    }
                    // Same flag arithmetic as case 0, (intValue2 & 14) | 0x209030, so the caller's
                    // bits outside 1 to 3 never reach loadingModifier.
                    layoutModifier2 = ComposablesKt.loadingModifier(layoutModifier2, (kotlin.jvm.functions.Function0) value2, new StyledText(R.string.hint, new StyledText[0], 0L, 252), new StyledText(R.string.filter_activated_from_main_screen_message, new StyledText[0], 0L, 252), new StyledText(R.string.ive_got_it, new StyledText[0], 0L, 252), modifier2, (intValue2 & 14) | 0x209030);
                    modifier2.endReplaceGroup();
                    modifier2.endReplaceGroup();
                } else {
                    modifier2.startReplaceGroup(1668311161);
                    modifier2.endReplaceGroup();
                }
                modifier2.endReplaceGroup();
                return layoutModifier2;
            // From here on obj3 is converted to int but the value is discarded, so it only has to
            // be a Number; no remembered state is read or written.
            case 2:
                Modifier layoutModifier3 = (Modifier) obj;
                Composer composer3 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier3.getClass();
                ComposerImpl modifier3 = (ComposerImpl) composer3;
                modifier3.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier3.startReplaceGroup(1668310748);
                    modifier3.startReplaceGroup(-2124956535);
                    layoutModifier3 = h_2.k(layoutModifier3);
                    // The three ends in a row close the case key, the enabled group and the outer
                    // group, in reverse order of opening; the early return then skips the disabled
                    // path.
                    modifier3.endReplaceGroup();
                    modifier3.endReplaceGroup();
                    modifier3.endReplaceGroup();
                    return layoutModifier3;
                }
                modifier3.startReplaceGroup(1668311161);
                modifier3.endReplaceGroup();
                modifier3.endReplaceGroup();
                return layoutModifier3;
            // Cases 3 and 4 differ only in their inner group keys; both set a 16.0f height on the
            // incoming modifier through ModifierHelpers.height.
            case 3:
                Modifier layoutModifier4 = (Modifier) obj;
                Composer composer4 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier4.getClass();
                ComposerImpl modifier4 = (ComposerImpl) composer4;
                modifier4.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier4.startReplaceGroup(1668310748);
                    modifier4.startReplaceGroup(889664865);
                    layoutModifier4 = ModifierHelpers.height(layoutModifier4, 16.0f);
                    modifier4.endReplaceGroup();
                    modifier4.endReplaceGroup();
                    modifier4.endReplaceGroup();
                    return layoutModifier4;
                }
                modifier4.startReplaceGroup(1668311161);
                modifier4.endReplaceGroup();
                modifier4.endReplaceGroup();
                return layoutModifier4;
            // Copy of case 3 with inner key -226303261; the height stays 16.0f.
            case 4:
                Modifier layoutModifier5 = (Modifier) obj;
                Composer composer5 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier5.getClass();
                ComposerImpl modifier5 = (ComposerImpl) composer5;
                modifier5.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier5.startReplaceGroup(1668310748);
                    modifier5.startReplaceGroup(-226303261);
                    layoutModifier5 = ModifierHelpers.height(layoutModifier5, 16.0f);
                    modifier5.endReplaceGroup();
                    modifier5.endReplaceGroup();
                    modifier5.endReplaceGroup();
                    return layoutModifier5;
                }
                modifier5.startReplaceGroup(1668311161);
                modifier5.endReplaceGroup();
                modifier5.endReplaceGroup();
                return layoutModifier5;
            // Adds padding with 16.0f in the fourth padding slot and 0.0f in the other three,
            // passing 7 as the final argument; cases 16 and 18 make the same call with 12.0f.
            case 5:
                Modifier layoutModifier6 = (Modifier) obj;
                Composer composer6 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier6.getClass();
                ComposerImpl modifier6 = (ComposerImpl) composer6;
                modifier6.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier6.startReplaceGroup(1668310748);
                    modifier6.startReplaceGroup(898402821);
                    layoutModifier6 = ObservableState.padding(layoutModifier6, 0.0f, 0.0f, 0.0f, 16.0f, 7);
                    modifier6.endReplaceGroup();
                    modifier6.endReplaceGroup();
                    modifier6.endReplaceGroup();
                    return layoutModifier6;
                }
                modifier6.startReplaceGroup(1668311161);
                modifier6.endReplaceGroup();
                modifier6.endReplaceGroup();
                return layoutModifier6;
            // Applies withDefaultInsets with 15 and 2 directly to the incoming modifier; cases 8
            // and 10 pass the same numbers after filling the width.
            case 6:
                Modifier layoutModifier7 = (Modifier) obj;
                Composer composer7 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier7.getClass();
                ComposerImpl modifier7 = (ComposerImpl) composer7;
                modifier7.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier7.startReplaceGroup(1668310748);
                    modifier7.startReplaceGroup(1752841472);
                    // Passes the numbers 15 and 2 unchanged; the resulting modifier replaces the
                    // incoming one only on this enabled path.
                    layoutModifier7 = ViewUtils2.withDefaultInsets(layoutModifier7, 15, 2);
                    modifier7.endReplaceGroup();
                    modifier7.endReplaceGroup();
                    modifier7.endReplaceGroup();
                    return layoutModifier7;
                }
                modifier7.startReplaceGroup(1668311161);
                modifier7.endReplaceGroup();
                modifier7.endReplaceGroup();
                return layoutModifier7;
            // Cases 7, 9 and 12 are identical apart from their inner keys: each pads the incoming
            // modifier through ViewUtils2.withPadding with DialogSize.NORMAL, which is read before
            // the casts.
            case 7:
                DialogSize dialogSize = DialogSize.NORMAL;
                Modifier layoutModifier8 = (Modifier) obj;
                Composer composer8 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier8.getClass();
                ComposerImpl modifier8 = (ComposerImpl) composer8;
                modifier8.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier8.startReplaceGroup(1668310748);
                    modifier8.startReplaceGroup(278093032);
                    layoutModifier8 = ViewUtils2.withPadding(layoutModifier8, dialogSize);
                    modifier8.endReplaceGroup();
                    modifier8.endReplaceGroup();
                    modifier8.endReplaceGroup();
                    return layoutModifier8;
                }
                modifier8.startReplaceGroup(1668311161);
                modifier8.endReplaceGroup();
                modifier8.endReplaceGroup();
                return layoutModifier8;
            // The enabled path fills the width before adding the insets; the disabled path returns
            // the modifier with neither.
            case 8:
                Modifier layoutModifier9 = (Modifier) obj;
                Composer composer9 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier9.getClass();
                ComposerImpl modifier9 = (ComposerImpl) composer9;
                modifier9.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier9.startReplaceGroup(1668310748);
                    modifier9.startReplaceGroup(-1313920209);
                    // The calls nest, so SizeKt.fillMaxWidth(Modifier.Companion, 1.0f) with 1.0f runs first and the insets are added to
                    // its result. Case 10 is identical apart from the key.
                    layoutModifier9 = ViewUtils2.withDefaultInsets(SizeKt.fillMaxWidth(layoutModifier9, 1.0f), 15, 2);
                    modifier9.endReplaceGroup();
                    modifier9.endReplaceGroup();
                    modifier9.endReplaceGroup();
                    return layoutModifier9;
                }
                modifier9.startReplaceGroup(1668311161);
                modifier9.endReplaceGroup();
                modifier9.endReplaceGroup();
                return layoutModifier9;
            // Repeats case 7 with its own inner key -1938851676; DialogSize.NORMAL is read before
            // the arguments are cast, so it is fetched even when the flag is clear.
            case 9:
                DialogSize dialogSize2 = DialogSize.NORMAL;
                Modifier layoutModifier10 = (Modifier) obj;
                Composer composer10 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier10.getClass();
                ComposerImpl modifier10 = (ComposerImpl) composer10;
                modifier10.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier10.startReplaceGroup(1668310748);
                    modifier10.startReplaceGroup(-1938851676);
                    layoutModifier10 = ViewUtils2.withPadding(layoutModifier10, dialogSize2);
                    modifier10.endReplaceGroup();
                    modifier10.endReplaceGroup();
                    modifier10.endReplaceGroup();
                    return layoutModifier10;
                }
                modifier10.startReplaceGroup(1668311161);
                modifier10.endReplaceGroup();
                modifier10.endReplaceGroup();
                return layoutModifier10;
            case 10:
                Modifier layoutModifier11 = (Modifier) obj;
                Composer composer11 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier11.getClass();
                ComposerImpl modifier11 = (ComposerImpl) composer11;
                modifier11.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier11.startReplaceGroup(1668310748);
                    modifier11.startReplaceGroup(-928727685);
                    layoutModifier11 = ViewUtils2.withDefaultInsets(SizeKt.fillMaxWidth(layoutModifier11, 1.0f), 15, 2);
                    modifier11.endReplaceGroup();
                    modifier11.endReplaceGroup();
                    modifier11.endReplaceGroup();
                    return layoutModifier11;
                }
                modifier11.startReplaceGroup(1668311161);
                modifier11.endReplaceGroup();
                modifier11.endReplaceGroup();
                return layoutModifier11;
            // Cases 11 and 14 differ only in their inner keys; fillMaxHeight(1.0f) is built on
            // Modifier.Companion and chained after the incoming modifier with then, so the
            // incoming elements stay first in the chain.
            case 11:
                Modifier layoutModifier12 = (Modifier) obj;
                Composer composer12 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier12.getClass();
                ComposerImpl modifier12 = (ComposerImpl) composer12;
                modifier12.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier12.startReplaceGroup(1668310748);
                    modifier12.startReplaceGroup(-1540692391);
                    layoutModifier12 = layoutModifier12.then(SizeKt.fillMaxHeight(Modifier.Companion, 1.0f));
                    modifier12.endReplaceGroup();
                    modifier12.endReplaceGroup();
                    modifier12.endReplaceGroup();
                    return layoutModifier12;
                }
                modifier12.startReplaceGroup(1668311161);
                modifier12.endReplaceGroup();
                modifier12.endReplaceGroup();
                return layoutModifier12;
            // Third copy of the withPadding branch; only the inner key 706468106 sets it apart
            // from cases 7 and 9.
            case 12:
                DialogSize dialogSize3 = DialogSize.NORMAL;
                Modifier layoutModifier13 = (Modifier) obj;
                Composer composer13 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier13.getClass();
                ComposerImpl modifier13 = (ComposerImpl) composer13;
                modifier13.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier13.startReplaceGroup(1668310748);
                    modifier13.startReplaceGroup(706468106);
                    layoutModifier13 = ViewUtils2.withPadding(layoutModifier13, dialogSize3);
                    modifier13.endReplaceGroup();
                    modifier13.endReplaceGroup();
                    modifier13.endReplaceGroup();
                    return layoutModifier13;
                }
                modifier13.startReplaceGroup(1668311161);
                modifier13.endReplaceGroup();
                modifier13.endReplaceGroup();
                return layoutModifier13;
            // Width filling only; the fraction 1.0f asks for the full available width.
            case 13:
                Modifier layoutModifier14 = (Modifier) obj;
                Composer composer14 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier14.getClass();
                ComposerImpl modifier14 = (ComposerImpl) composer14;
                modifier14.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier14.startReplaceGroup(1668310748);
                    modifier14.startReplaceGroup(1909027809);
                    // Same SizeKt.fillMaxWidth(Modifier.Companion, 1.0f) call as the inner step of cases 8 and 10, but without the
                    // insets.
                    layoutModifier14 = SizeKt.fillMaxWidth(layoutModifier14, 1.0f);
                    modifier14.endReplaceGroup();
                    modifier14.endReplaceGroup();
                    modifier14.endReplaceGroup();
                    return layoutModifier14;
                }
                modifier14.startReplaceGroup(1668311161);
                modifier14.endReplaceGroup();
                modifier14.endReplaceGroup();
                return layoutModifier14;
            // Second copy of the fillMaxHeight branch from case 11, with inner key -1404120470.
            case 14:
                Modifier layoutModifier15 = (Modifier) obj;
                Composer composer15 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier15.getClass();
                ComposerImpl modifier15 = (ComposerImpl) composer15;
                modifier15.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier15.startReplaceGroup(1668310748);
                    modifier15.startReplaceGroup(-1404120470);
                    layoutModifier15 = layoutModifier15.then(SizeKt.fillMaxHeight(Modifier.Companion, 1.0f));
                    modifier15.endReplaceGroup();
                    modifier15.endReplaceGroup();
                    modifier15.endReplaceGroup();
                    return layoutModifier15;
                }
                modifier15.startReplaceGroup(1668311161);
                modifier15.endReplaceGroup();
                modifier15.endReplaceGroup();
                return layoutModifier15;
            // Cases 15 and 17 make the same call: 16.0f in the first and third padding slots, 0.0f
            // in the others, and 10 as the final argument.
            case 15:
                Modifier layoutModifier16 = (Modifier) obj;
                Composer composer16 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier16.getClass();
                ComposerImpl modifier16 = (ComposerImpl) composer16;
                modifier16.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier16.startReplaceGroup(1668310748);
                    modifier16.startReplaceGroup(-618869871);
                    // The padding is applied to the incoming modifier, so it is added on top of
                    // whatever the caller already set.
                    layoutModifier16 = ObservableState.padding(layoutModifier16, 16.0f, 0.0f, 16.0f, 0.0f, 10);
                    modifier16.endReplaceGroup();
                    modifier16.endReplaceGroup();
                    modifier16.endReplaceGroup();
                    return layoutModifier16;
                }
                modifier16.startReplaceGroup(1668311161);
                modifier16.endReplaceGroup();
                modifier16.endReplaceGroup();
                return layoutModifier16;
            // Same as case 18 and, apart from 12.0f in place of 16.0f, the same as case 5.
            case 16:
                Modifier layoutModifier17 = (Modifier) obj;
                Composer composer17 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier17.getClass();
                ComposerImpl modifier17 = (ComposerImpl) composer17;
                modifier17.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier17.startReplaceGroup(1668310748);
                    modifier17.startReplaceGroup(969206170);
                    layoutModifier17 = ObservableState.padding(layoutModifier17, 0.0f, 0.0f, 0.0f, 12.0f, 7);
                    modifier17.endReplaceGroup();
                    modifier17.endReplaceGroup();
                    modifier17.endReplaceGroup();
                    return layoutModifier17;
                }
                modifier17.startReplaceGroup(1668311161);
                modifier17.endReplaceGroup();
                modifier17.endReplaceGroup();
                return layoutModifier17;
            // Duplicate of case 15 apart from the inner key 1225270590.
            case 17:
                Modifier layoutModifier18 = (Modifier) obj;
                Composer composer18 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier18.getClass();
                ComposerImpl modifier18 = (ComposerImpl) composer18;
                modifier18.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier18.startReplaceGroup(1668310748);
                    modifier18.startReplaceGroup(1225270590);
                    layoutModifier18 = ObservableState.padding(layoutModifier18, 16.0f, 0.0f, 16.0f, 0.0f, 10);
                    modifier18.endReplaceGroup();
                    modifier18.endReplaceGroup();
                    modifier18.endReplaceGroup();
                    return layoutModifier18;
                }
                modifier18.startReplaceGroup(1668311161);
                modifier18.endReplaceGroup();
                modifier18.endReplaceGroup();
                return layoutModifier18;
            // Duplicate of case 16 apart from the inner key 1291817045.
            case 18:
                Modifier layoutModifier19 = (Modifier) obj;
                Composer composer19 = (Composer) obj2;
                ((Number) obj3).intValue();
                layoutModifier19.getClass();
                ComposerImpl modifier19 = (ComposerImpl) composer19;
                modifier19.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier19.startReplaceGroup(1668310748);
                    modifier19.startReplaceGroup(1291817045);
                    layoutModifier19 = ObservableState.padding(layoutModifier19, 0.0f, 0.0f, 0.0f, 12.0f, 7);
                    modifier19.endReplaceGroup();
                    modifier19.endReplaceGroup();
                    modifier19.endReplaceGroup();
                    return layoutModifier19;
                }
                modifier19.startReplaceGroup(1668311161);
                modifier19.endReplaceGroup();
                modifier19.endReplaceGroup();
                return layoutModifier19;
            // Reached for variant 19 and above and for every negative variant.
            default:
                Modifier layoutModifier20 = (Modifier) obj;
                Composer composer20 = (Composer) obj2;
                ((Number) obj3).intValue();
                // The modifier is still null-checked here even though the enabled path below does
                // not build on it.
                layoutModifier20.getClass();
                ComposerImpl modifier20 = (ComposerImpl) composer20;
                modifier20.startReplaceGroup(37490165);
                if (this.hintEnabled) {
                    modifier20.startReplaceGroup(1668310748);
                    modifier20.startReplaceGroup(-90339327);
                    // Reads the current theme colors from the composition local
                    // AppTheme.colorsLocal through consume, so the color follows the surrounding
                    // theme each time this runs.
                    long secondaryContainer = ((Colors) modifier20.consume(AppTheme.colorsLocal)).secondaryContainer;
                    // The value from o0.f_2.a(2.0f) is passed as the shape argument of the
                    // background call below.
                    o0.e_2 shape = o0.f_2.a(2.0f);
                    // Unlike every other case, the background is built on Modifier.Companion, so
                    // the incoming modifier is not part of the result when the flag is set; the
                    // incoming modifier comes back only when the flag is clear.
                    layoutModifier20 = ModifierHelpers.background(Modifier.Companion, secondaryContainer, shape);
                    modifier20.endReplaceGroup();
                    modifier20.endReplaceGroup();
                    modifier20.endReplaceGroup();
                    return layoutModifier20;
                }
                // Disabled path: the same closing sequence as the other cases, returning the
                // incoming modifier.
                modifier20.startReplaceGroup(1668311161);
                modifier20.endReplaceGroup();
                modifier20.endReplaceGroup();
                return layoutModifier20;
        }
    }
}
